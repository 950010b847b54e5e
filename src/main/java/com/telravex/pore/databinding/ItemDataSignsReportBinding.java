/*
 * Abstract base binding for item_data_signs_report, a layout whose binding exposes no views and no
 * variables. The inflate overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads, which inflate the layout. bind attaches a binding to a view that is
 * already inflated.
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

/**
 * Binding for item_data_signs_report, a list row with no views of its own.
 */
public abstract class ItemDataSignsReportBinding extends ViewDataBinding {
  /**
   * No view fields are passed down, since the layout exposes none.
   */
  protected ItemDataSignsReportBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDataSignsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the row is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDataSignsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_data_signs_report and returns the binding created for it.
    return ViewDataBinding.<ItemDataSignsReportBinding>inflateInternal(inflater, R.layout.item_data_signs_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDataSignsReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDataSignsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view.
    return ViewDataBinding.<ItemDataSignsReportBinding>inflateInternal(inflater, R.layout.item_data_signs_report, null, false, component);
  }

  @NonNull
  public static ItemDataSignsReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDataSignsReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_data_signs_report.
    return (ItemDataSignsReportBinding)bind(component, view, R.layout.item_data_signs_report);
  }
}
