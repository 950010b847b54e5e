/*
 * Declares the item_search_ecg binding: the equipItem text view plus the bindable Device and
 * navigator, whose setters a subclass supplies. Every static inflate and bind overload ends in a
 * ViewDataBinding helper called with R.layout.item_search_ecg. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import com.brirotro.sdk.model.Device;
import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;

/**
 * Binding for item_search_ecg: one device found by the scan, with the bindable Device and navigator.
 */
public abstract class ItemSearchEcgBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, so it always refers to the view given at construction.
   */
  @NonNull
  public final AppCompatTextView equipItem;

  /**
   * Protected so the subclass setter can store it. getItem returns it as last set, which may be
   * null.
   */
  @Bindable
  protected Device mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed through to
   * ViewDataBinding.
   */
  protected ItemSearchEcgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView equipItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equipItem = equipItem;
  }

  public abstract void setItem(@Nullable Device item);

  /**
   * Returns the stored field without triggering a rebind.
   */
  @Nullable
  public Device getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemSearchEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, as with LayoutInflater. With
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchEcgBinding>inflateInternal(inflater, R.layout.item_search_ecg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchEcgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchEcgBinding>inflateInternal(inflater, R.layout.item_search_ecg, null, false, component);
  }

  @NonNull
  public static ItemSearchEcgBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_search_ecg instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchEcgBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding result to this type.
    return (ItemSearchEcgBinding)bind(component, view, R.layout.item_search_ecg);
  }
}
