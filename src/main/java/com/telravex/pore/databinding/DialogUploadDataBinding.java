/*
 * Provides typed access to the two action views of dialog_upload_data, cancel and commit. The
 * binding comes from inflating that layout, optionally under a parent, or from binding a view
 * already inflated from it. The variants without a component pass the default component to the
 * variants that name the layout, so every path ends in the same layout's binding.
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
 * Binding for dialog_upload_data: cancel and commit buttons for an upload.
 */
public abstract class DialogUploadDataBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView commit;

  /**
   * The two views must be passed as cancel then commit; the fields are assigned in that order.
   */
  protected DialogUploadDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel,
      AppCompatTextView commit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.commit = commit;
  }

  @NonNull
  public static DialogUploadDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when the app registered none; it is simply passed on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUploadDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_upload_data under root, attaching only if attachToRoot is true, and returns
    // its binding.
    return ViewDataBinding.<DialogUploadDataBinding>inflateInternal(inflater, R.layout.dialog_upload_data, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUploadDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUploadDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attach false returns a detached root without container layout parameters.
    return ViewDataBinding.<DialogUploadDataBinding>inflateInternal(inflater, R.layout.dialog_upload_data, null, false, component);
  }

  @NonNull
  public static DialogUploadDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUploadDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides the binding class, so the cast fits only views inflated from
    // dialog_upload_data.
    return (DialogUploadDataBinding)bind(component, view, R.layout.dialog_upload_data);
  }
}
