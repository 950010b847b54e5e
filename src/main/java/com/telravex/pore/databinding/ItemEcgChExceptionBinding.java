/*
 * Abstract base binding for item_ecg_ch_exception, exposing the exception and time text views. The
 * constructor stores both views once as final fields. The inflate overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads, which inflate the layout.
 * bind attaches a binding to a view that is already inflated. No bindable variables exist, so
 * callers set the texts on these views directly.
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
 * Binding for item_ecg_ch_exception: the name and the time of one ECG exception.
 */
public abstract class ItemEcgChExceptionBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never replaced.
   */
  @NonNull
  public final AppCompatTextView exception;

  @NonNull
  public final AppCompatTextView time;

  protected ItemEcgChExceptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView exception,
      AppCompatTextView time) {
    // Zero observable fields are passed through, and then both view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.exception = exception;
    this.time = time;
  }

  @NonNull
  public static ItemEcgChExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEcgChExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemEcgChExceptionBinding>inflateInternal(inflater, R.layout.item_ecg_ch_exception, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEcgChExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEcgChExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view.
    return ViewDataBinding.<ItemEcgChExceptionBinding>inflateInternal(inflater, R.layout.item_ecg_ch_exception, null, false, component);
  }

  @NonNull
  public static ItemEcgChExceptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEcgChExceptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_ecg_ch_exception.
    return (ItemEcgChExceptionBinding)bind(component, view, R.layout.item_ecg_ch_exception);
  }
}
