/*
 * Exposes the icon and name views of item_add_device and holds two bindable variables: the
 * AddDevice shown in the row and an ItemNavigator. The getters return the stored fields as they
 * stand. The setters are abstract, so the concrete subclass that inflateInternal or bind picks for
 * R.layout.item_add_device supplies them. Each factory overload without a component delegates to
 * the one that takes an explicit component.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;
import com.telravex.pore.home.bean.AddDevice;

/**
 * Binding for item_add_device: the icon and the name of one device type that can be added.
 */
public abstract class ItemAddDeviceBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, from views already found in the inflated row.
   */
  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final AppCompatTextView deviceName;

  @Bindable
  protected AddDevice mItem;

  /**
   * Kept next to the item so that both variables can be set on the same row binding.
   */
  @Bindable
  protected ItemNavigator mNavigator;

  protected ItemAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView deviceIcon,
      AppCompatTextView deviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
  }

  /**
   * Abstract: the concrete subclass stores the value in mItem and decides how the views are
   * refreshed from it.
   */
  public abstract void setItem(@Nullable AddDevice item);

  @Nullable
  public AddDevice getItem() {
    return mItem;
  }

  /**
   * Abstract like setItem; getNavigator returns mNavigator as it currently stands.
   */
  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only contributes layout parameters unless attachToRoot is true.
    return ViewDataBinding.<ItemAddDeviceBinding>inflateInternal(inflater, R.layout.item_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the row.
    return ViewDataBinding.<ItemAddDeviceBinding>inflateInternal(inflater, R.layout.item_add_device, null, false, component);
  }

  @NonNull
  public static ItemAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_add_device for the cast to hold.
    return (ItemAddDeviceBinding)bind(component, view, R.layout.item_add_device);
  }
}
