/*
 * Gives typed access to the single text view of the item_irt_temp layout and to two data
 * variables: a BluetoothLeDevice for the row and an ItemNavigator that receives its clicks. The
 * static inflate and bind factories hand the layout resource to the data-binding runtime, which
 * returns a concrete subclass. That subclass implements both setters and receives the text view
 * through the protected constructor. Callers set both variables after inflating.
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

import com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice;
import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;

public abstract class ItemIrtTempBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView equipItem;

  @Bindable
  protected BluetoothLeDevice mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * Takes the already resolved text view. _localFieldCount sizes observable-field tracking in the
   * base class.
   */
  protected ItemIrtTempBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView equipItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equipItem = equipItem;
  }

  /**
   * The subclass stores the device, sets its dirty bit, notifies property callbacks and requests a
   * rebind.
   */
  public abstract void setItem(@Nullable BluetoothLeDevice item);

  @Nullable
  public BluetoothLeDevice getItem() {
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
  public static ItemIrtTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_irt_temp, viewGroup, attachToParent, component)
   */
  @NonNull
  @Deprecated
  public static ItemIrtTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemIrtTempBinding>inflateInternal(inflater, R.layout.item_irt_temp, viewGroup, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ItemIrtTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_irt_temp, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemIrtTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIrtTempBinding>inflateInternal(inflater, R.layout.item_irt_temp, null, false, component);
  }

  /**
   * Binds a view that already holds this layout.
   */
  @NonNull
  public static ItemIrtTempBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ItemIrtTempBinding bind(@NonNull View view, @Nullable Object component) {
    // Downcasts from the base-class bind's general return type.
    return (ItemIrtTempBinding)bind(component, view, R.layout.item_irt_temp);
  }
}
