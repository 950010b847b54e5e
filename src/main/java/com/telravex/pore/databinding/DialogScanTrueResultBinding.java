/*
 * Exposes the three text views of dialog_scan_true_result: the result text and two action views.
 * It is built either by inflating that layout, with an optional parent, or by binding a view
 * already inflated from it. The overloads without a component fetch the default component and
 * forward to the ones that name the layout, so each path yields the concrete binding for that
 * layout.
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
 * Binding for dialog_scan_true_result: the result text with scan-again and confirm buttons.
 */
public abstract class DialogScanTrueResultBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView reScan;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * The views arrive in the order content, reScan, sure; the concrete binding must pass them in
   * this order or the fields get the wrong views.
   */
  protected DialogScanTrueResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView content,
      AppCompatTextView reScan,
      AppCompatTextView sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.reScan = reScan;
    this.sure = sure;
  }

  @NonNull
  public static DialogScanTrueResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view
    // stays unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScanTrueResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_scan_true_result and returns the binding created for it,
    // cast to this type.
    return ViewDataBinding.<DialogScanTrueResultBinding>inflateInternal(inflater, R.layout.dialog_scan_true_result, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScanTrueResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScanTrueResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent means the layout root gets no layout parameters from a container.
    return ViewDataBinding.<DialogScanTrueResultBinding>inflateInternal(inflater, R.layout.dialog_scan_true_result, null, false, component);
  }

  @NonNull
  public static DialogScanTrueResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScanTrueResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view came from dialog_scan_true_result, because the layout id
    // chooses the binding class.
    return (DialogScanTrueResultBinding)bind(component, view, R.layout.dialog_scan_true_result);
  }
}
