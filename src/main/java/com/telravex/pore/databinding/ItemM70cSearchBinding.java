/*
 * Gives typed access to the single text view of the item_m70c_search layout and to two data
 * variables, a BleDevice for the row and an ItemNavigator for its interactions. The static inflate
 * and bind factories give the layout resource to the data-binding runtime, which returns a
 * concrete subclass. That subclass implements both setters and receives the text view through the
 * protected constructor. Callers inflate or bind first, then set the device and navigator.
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

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;

public abstract class ItemM70cSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView equipItem;

  @Bindable
  protected BleDevice mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ItemM70cSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView equipItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equipItem = equipItem;
  }

  /**
   * Implemented by the subclass, which decides whether storing the device also schedules a rebind.
   */
  public abstract void setItem(@Nullable BleDevice item);

  @Nullable
  public BleDevice getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  /**
   * Uses the default component. When attachToParent is false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemM70cSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_m70c_search, viewGroup, attachToParent, component)
   */
  @NonNull
  @Deprecated
  public static ItemM70cSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemM70cSearchBinding>inflateInternal(inflater, R.layout.item_m70c_search, viewGroup, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ItemM70cSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_m70c_search, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemM70cSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemM70cSearchBinding>inflateInternal(inflater, R.layout.item_m70c_search, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, using the default component.
   */
  @NonNull
  public static ItemM70cSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ItemM70cSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind returns the general ViewDataBinding type, so the result is downcast.
    return (ItemM70cSearchBinding)bind(component, view, R.layout.item_m70c_search);
  }
}
