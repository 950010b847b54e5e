/*
 * Declares the single equipItem text view of item_search_ble and its two bindable variables: a
 * DeviceInfo item and an ItemNavigator. The inflate factories create the binding for that layout
 * through inflateInternal, and bind wraps a view that is already inflated. The non-deprecated
 * overloads pass DataBindingUtil's default component. A generated subclass supplies equipItem
 * through the constructor and implements both setters.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirotro.model.DeviceInfo;
import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;

/**
 * Binding for item_search_ble: one temperature patch found by the scan.
 */
public abstract class ItemSearchBleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView equipItem;

  @Bindable
  protected DeviceInfo mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * _localFieldCount sizes the base class's table of observed fields; equipItem is the layout's
   * text view.
   */
  protected ItemSearchBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView equipItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equipItem = equipItem;
  }

  public abstract void setItem(@Nullable DeviceInfo item);

  @Nullable
  public DeviceInfo getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemSearchBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot keep their LayoutInflater
    // meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchBleBinding>inflateInternal(inflater, R.layout.item_search_ble, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned view is unattached.
    return ViewDataBinding.<ItemSearchBleBinding>inflateInternal(inflater, R.layout.item_search_ble, null, false, component);
  }

  @NonNull
  public static ItemSearchBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchBleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_search_ble; the result is cast to this binding type.
    return (ItemSearchBleBinding)bind(component, view, R.layout.item_search_ble);
  }
}
