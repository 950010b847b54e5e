/*
 * Abstract binding holder for the item_ble_sleep_belt layout, whose single view, the equipItem
 * text view, is also its root. It carries two bindable variables, a BleDevice item and an
 * ItemNavigator, whose setters are left to a concrete subclass that records the change and
 * schedules a rebind. The static inflate overloads create the view tree and binding together, and
 * bind wraps a view already inflated from this layout.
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

import com.pelrerex.sdk.domain.BleDevice;
import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;

public abstract class ItemBleSleepBeltBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView equipItem;

  /**
   * Read back through getItem; the subclass writes it inside setItem along with a dirty bit, so
   * setting it any other way schedules no text refresh.
   */
  @Bindable
  protected BleDevice mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * equipItem arrives already located in the inflated tree by the subclass constructor.
   */
  protected ItemBleSleepBeltBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView equipItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equipItem = equipItem;
  }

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

  @NonNull
  public static ItemBleSleepBeltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBleSleepBeltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBleSleepBeltBinding>inflateInternal(inflater, R.layout.item_ble_sleep_belt, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBleSleepBeltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBleSleepBeltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root text view gets no parent-derived layout parameters at inflation
    // time.
    return ViewDataBinding.<ItemBleSleepBeltBinding>inflateInternal(inflater, R.layout.item_ble_sleep_belt, null, false, component);
  }

  public static ItemBleSleepBeltBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBleSleepBeltBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_ble_sleep_belt; the layout id lets the
    // lookup reject views from other layouts.
    return (ItemBleSleepBeltBinding)bind(component, view, R.layout.item_ble_sleep_belt);
  }
}
