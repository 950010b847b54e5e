/*
 * Declares the typed binding for the item_spiro_device_search layout: one text view named
 * equipItem and bindable DeviceInfo and ItemNavigator slots. The slot setters are abstract and are
 * implemented to record dirty bits and request a rebind. The static inflate and bind overloads all
 * resolve to ViewDataBinding's inflateInternal or bind with this layout, and the overloads without
 * a component use DataBindingUtil's default component.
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

import com.zalsaren.spirobanksmartsdk.DeviceInfo;
import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;

public abstract class ItemSpiroDeviceSearchBinding extends ViewDataBinding {
  /**
   * The row's single view, given by the implementation constructor; it shows the device's
   * advertised name and takes clicks.
   */
  @NonNull
  public final AppCompatTextView equipItem;

  /**
   * Returned by getItem and read by the click handler; it is updated only via setItem so each
   * change schedules a rebind.
   */
  @Bindable
  protected DeviceInfo mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * _localFieldCount is the number of observed fields; the implementation supplies 0.
   */
  protected ItemSpiroDeviceSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView equipItem) {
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
  public static ItemSpiroDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only to build layout parameters and the caller must
    // add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpiroDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpiroDeviceSearchBinding>inflateInternal(inflater, R.layout.item_spiro_device_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpiroDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout parameters are not applied at inflation
    // time.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpiroDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpiroDeviceSearchBinding>inflateInternal(inflater, R.layout.item_spiro_device_search, null, false, component);
  }

  @NonNull
  public static ItemSpiroDeviceSearchBinding bind(@NonNull View view) {
    // Expects a view inflated from item_spiro_device_search; the cast to this type depends on
    // that.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpiroDeviceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSpiroDeviceSearchBinding)bind(component, view, R.layout.item_spiro_device_search);
  }
}
