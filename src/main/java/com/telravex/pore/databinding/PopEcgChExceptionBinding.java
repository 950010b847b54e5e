/*
 * Gives typed access to the pop_ecg_ch_exception layout's exception text view and its confirm
 * button, and creates the binding by inflating R.layout.pop_ecg_ch_exception or by attaching to a
 * view already inflated from it. Every inflate and bind overload reaches the library's
 * inflateInternal or bind with that single layout id, and the result is cast to this type.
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
 * Binding for pop_ecg_ch_exception: the exception text and a confirm button.
 */
public abstract class PopEcgChExceptionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView sure;

  /**
   * Holds the view that shows the exception text; its content is not set here.
   */
  @NonNull
  public final AppCompatTextView title3;

  /**
   * The parameter order is sure then title3, which is not the order the subclass maps them in, so
   * callers must match by name, not slot.
   */
  protected PopEcgChExceptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView sure,
      AppCompatTextView title3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sure = sure;
    this.title3 = title3;
  }

  @NonNull
  public static PopEcgChExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopEcgChExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated root is returned detached, root only lending layout
    // parameters.
    return ViewDataBinding.<PopEcgChExceptionBinding>inflateInternal(inflater, R.layout.pop_ecg_ch_exception, root, attachToRoot, component);
  }

  @NonNull
  public static PopEcgChExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopEcgChExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no container layout parameters are applied to the root yet.
    return ViewDataBinding.<PopEcgChExceptionBinding>inflateInternal(inflater, R.layout.pop_ecg_ch_exception, null, false, component);
  }

  @NonNull
  public static PopEcgChExceptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopEcgChExceptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a root inflated from pop_ecg_ch_exception fits, since the library selects the binding
    // by this layout id before the cast.
    return (PopEcgChExceptionBinding)bind(component, view, R.layout.pop_ecg_ch_exception);
  }
}
