/*
 * Abstract data-binding holder for the item_belt_history layout: it keeps the time text view plus
 * two bindable variables, a SleepBeltHistory item and an ItemNavigator, and leaves both setters to
 * a concrete subclass that marks the change and schedules a rebind. The static inflate methods
 * create the view tree and its binding in one step, while bind wraps a view that was already
 * inflated from this same layout. The overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the deprecated forms.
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

import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;
import com.telravex.pore.mine.bean.SleepBeltHistory;

public abstract class ItemBeltHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView time;

  /**
   * Backing field for getItem; the subclass setter writes it together with a dirty bit, so
   * assigning it any other way schedules no rebind.
   */
  @Bindable
  protected SleepBeltHistory mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * Called by the concrete subclass with the time view already found in the inflated tree; that
   * subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected ItemBeltHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.time = time;
  }

  public abstract void setItem(@Nullable SleepBeltHistory item);

  @Nullable
  public SleepBeltHistory getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemBeltHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only uses root for layout parameters
    // and leaves adding the view to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBeltHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_belt_history and returns the binding created for it,
    // typed as this class.
    return ViewDataBinding.<ItemBeltHistoryBinding>inflateInternal(inflater, R.layout.item_belt_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBeltHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBeltHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent-derived layout parameters until it
    // is added to one.
    return ViewDataBinding.<ItemBeltHistoryBinding>inflateInternal(inflater, R.layout.item_belt_history, null, false, component);
  }

  public static ItemBeltHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBeltHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is checked against the view's tag, so a view inflated from a different layout
    // is rejected rather than wrapped in the wrong binding.
    return (ItemBeltHistoryBinding)bind(component, view, R.layout.item_belt_history);
  }
}
