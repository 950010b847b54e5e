/*
 * Abstract binding for dialog_bottom_call that exposes three text views to the code that builds
 * the dialog. The inflate and bind overloads pass this layout id to the ViewDataBinding helpers
 * and return the concrete subclass, which supplies the views in the constructor's parameter order.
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
 * Binding for dialog_bottom_call: the service phone number with call and cancel buttons.
 */
public abstract class DialogBottomCallBinding extends ViewDataBinding {
  /**
   * Text view with id call, found by id when the layout is mapped.
   */
  @NonNull
  public final AppCompatTextView call;

  /**
   * Text view with id cancel.
   */
  @NonNull
  public final AppCompatTextView cancel;

  /**
   * Text view with id phone, holding the number shown.
   */
  @NonNull
  public final AppCompatTextView phone;

  /**
   * Parameters are ordered call, cancel, phone, and the subclass must pass the views in this same
   * order.
   */
  protected DialogBottomCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView call,
      AppCompatTextView cancel,
      AppCompatTextView phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.call = call;
    this.cancel = cancel;
    this.phone = phone;
  }

  @NonNull
  public static DialogBottomCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the dialog content is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomCallBinding>inflateInternal(inflater, R.layout.dialog_bottom_call, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach; the returned root is meant to be handed to the dialog as its
    // content.
    return ViewDataBinding.<DialogBottomCallBinding>inflateInternal(inflater, R.layout.dialog_bottom_call, null, false, component);
  }

  @NonNull
  public static DialogBottomCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a dialog_bottom_call hierarchy.
    return (DialogBottomCallBinding)bind(component, view, R.layout.dialog_bottom_call);
  }
}
