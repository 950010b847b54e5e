/*
 * Gives typed access to the one text view of the dialog_scan_error_result layout, either by
 * inflating that layout or by attaching to a view already inflated from it. The shorter entry
 * points add the default binding component and forward to the overloads that name the layout.
 * Every path therefore builds the binding for this same layout and fills content through the
 * protected constructor.
 */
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
 * Binding for dialog_scan_error_result: one text view for the scan error.
 */
public abstract class DialogScanErrorResultBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final afterwards; it holds the text view the concrete
   * binding found in the layout.
   */
  @NonNull
  public final AppCompatTextView content;

  /**
   * _localFieldCount is the number of observable values the concrete binding tracks; it goes
   * straight to the base class.
   */
  protected DialogScanErrorResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static DialogScanErrorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component registered app-wide, or null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScanErrorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogScanErrorResultBinding>inflateInternal(inflater, R.layout.dialog_scan_error_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScanErrorResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScanErrorResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogScanErrorResultBinding>inflateInternal(inflater, R.layout.dialog_scan_error_result, null, false, component);
  }

  @NonNull
  public static DialogScanErrorResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScanErrorResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view, so the cast holds only for
    // a view inflated from this layout.
    return (DialogScanErrorResultBinding)bind(component, view, R.layout.dialog_scan_error_result);
  }
}
