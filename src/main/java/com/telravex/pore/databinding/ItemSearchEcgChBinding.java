/*
 * Declares the typed binding for the item_search_ecg_ch layout: one text view plus bindable
 * ChScanResult and ItemNavigator slots whose setters are abstract. The implementation subclass
 * fills in the setters so they mark dirty bits and request a rebind. Every static inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout id, and the
 * overloads without a component pass DataBindingUtil's default component.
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

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;

public abstract class ItemSearchEcgChBinding extends ViewDataBinding {
  /**
   * The row's only view, handed in by the implementation constructor; it shows the scan result's
   * name and is the click target.
   */
  @NonNull
  public final AppCompatTextView equipItem;

  /**
   * Read by getItem and by the click handler in the implementation; it is changed through setItem
   * so that each change also schedules a rebind.
   */
  @Bindable
  protected ChScanResult mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected ItemSearchEcgChBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView equipItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equipItem = equipItem;
  }

  public abstract void setItem(@Nullable ChScanResult item);

  @Nullable
  public ChScanResult getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemSearchEcgChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new row is added to root; with false, root only supplies layout
    // parameters for the row's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchEcgChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchEcgChBinding>inflateInternal(inflater, R.layout.item_search_ecg_ch, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchEcgChBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters declared on the root element are not
    // applied until the caller adds the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchEcgChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchEcgChBinding>inflateInternal(inflater, R.layout.item_search_ecg_ch, null, false, component);
  }

  @NonNull
  public static ItemSearchEcgChBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_search_ecg_ch; the cast assumes that layout produced
    // the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchEcgChBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchEcgChBinding)bind(component, view, R.layout.item_search_ecg_ch);
  }
}
