/*
 * Base type for the data-ex screen's binding that exposes the included toolbar binding as tc and
 * offers static inflate and bind entry points. Each entry point resolves to the framework's
 * inflateInternal or bind with the activity_data_ex layout, and the result is cast to this type.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ActivityDataExBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarBinding tc;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding.
   */
  protected ActivityDataExBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding tc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tc = tc;
  }

  @NonNull
  public static ActivityDataExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDataExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // params.
    return ViewDataBinding.<ActivityDataExBinding>inflateInternal(inflater, R.layout.activity_data_ex, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDataExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDataExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated detached and without parent
    // layout params.
    return ViewDataBinding.<ActivityDataExBinding>inflateInternal(inflater, R.layout.activity_data_ex, null, false, component);
  }

  public static ActivityDataExBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDataExBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated activity_data_ex view tree instead of inflating a new one.
    return (ActivityDataExBinding)bind(component, view, R.layout.activity_data_ex);
  }
}
