package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

/**
 * Binding for the item_history_exception layout, with two text views and no variables.
 */
public abstract class ItemHistoryExceptionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView exception;

  @NonNull
  public final AppCompatTextView time;

  /**
   * exception and time are set once from the inflated views.
   */
  protected ItemHistoryExceptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView exception, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exception = exception;
    this.time = time;
  }

  @NonNull
  public static ItemHistoryExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_history_exception, viewGroup, attachToParent, component)
   */
  @NonNull
  @Deprecated
  public static ItemHistoryExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    // A non-null viewGroup is required when attachToParent is true.
    return ViewDataBinding.<ItemHistoryExceptionBinding>inflateInternal(inflater, R.layout.item_history_exception, viewGroup, attachToParent, component);
  }

  @NonNull
  public static ItemHistoryExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_history_exception, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemHistoryExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is returned unattached.
    return ViewDataBinding.<ItemHistoryExceptionBinding>inflateInternal(inflater, R.layout.item_history_exception, null, false, component);
  }

  @NonNull
  public static ItemHistoryExceptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ItemHistoryExceptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_history_exception hierarchy.
    return (ItemHistoryExceptionBinding)bind(component, view, R.layout.item_history_exception);
  }
}
