/*
 * Gives typed access to the id-bearing views of the item_ecg_ch_exception_history_open layout and
 * to its two data variables, an exception-history item and an item navigator. The static inflate
 * and bind methods pass the layout resource to the data-binding runtime, which returns an instance
 * of a concrete subclass. That subclass implements the setters and supplies the resolved views
 * through the protected constructor. Callers first inflate or bind, then set the variables.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;
import com.telravex.pore.home.bean.EcgChExceptionHistory;

public abstract class ItemEcgChExceptionHistoryOpenBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView exRv;

  @NonNull
  public final AppCompatTextView exceptionStatus;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView measureTime;

  @NonNull
  public final AppCompatTextView time;

  @Bindable
  protected EcgChExceptionHistory mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * Receives views the subclass has already resolved from the inflated hierarchy, in this
   * parameter order. _localFieldCount tells the base class how many observable fields to track.
   */
  protected ItemEcgChExceptionHistoryOpenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView exRv, AppCompatTextView exceptionStatus, View line,
      AppCompatTextView measureTime, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exRv = exRv;
    this.exceptionStatus = exceptionStatus;
    this.line = line;
    this.measureTime = measureTime;
    this.time = time;
  }

  /**
   * Implemented by the subclass, which decides whether storing the item also marks bindings dirty
   * or requests a rebind.
   */
  public abstract void setItem(@Nullable EcgChExceptionHistory item);

  @Nullable
  public EcgChExceptionHistory getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  /**
   * Fills in the process-wide default component from DataBindingUtil. When attachToParent is
   * false, the parent only supplies layout parameters, which is what an adapter needs when it
   * creates rows.
   */
  @NonNull
  public static ItemEcgChExceptionHistoryOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_ecg_ch_exception_history_open, viewGroup, attachToParent, component)
   */
  @NonNull
  @Deprecated
  public static ItemEcgChExceptionHistoryOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemEcgChExceptionHistoryOpenBinding>inflateInternal(inflater, R.layout.item_ecg_ch_exception_history_open, viewGroup, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root gets layout parameters only from its
   * own attributes.
   */
  @NonNull
  public static ItemEcgChExceptionHistoryOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_ecg_ch_exception_history_open, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemEcgChExceptionHistoryOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEcgChExceptionHistoryOpenBinding>inflateInternal(inflater, R.layout.item_ecg_ch_exception_history_open, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout, such as one kept by a ViewHolder, using the
   * default component.
   */
  @NonNull
  public static ItemEcgChExceptionHistoryOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ItemEcgChExceptionHistoryOpenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind returns the general ViewDataBinding type, so the result is downcast
    // here.
    return (ItemEcgChExceptionHistoryOpenBinding)bind(component, view, R.layout.item_ecg_ch_exception_history_open);
  }
}
