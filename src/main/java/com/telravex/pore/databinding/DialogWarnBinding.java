/*
 * Gives typed access to the title and confirm views of the dialog_warn layout. It is created by
 * inflating the layout, with or without a parent, or by binding a view already inflated from it.
 * Overloads without a component add the default component and forward, so every path builds the
 * binding for dialog_warn.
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
 * Binding for dialog_warn: the warning title and a confirm button.
 */
public abstract class DialogWarnBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView sure;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The parameter order is sure then title, which differs from the order of the views in the
   * layout; callers must follow the parameters.
   */
  protected DialogWarnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView sure,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sure = sure;
    this.title = title;
  }

  @NonNull
  public static DialogWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_warn and returns the binding that inflateInternal creates for it.
    return ViewDataBinding.<DialogWarnBinding>inflateInternal(inflater, R.layout.dialog_warn, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and has no container layout parameters.
    return ViewDataBinding.<DialogWarnBinding>inflateInternal(inflater, R.layout.dialog_warn, null, false, component);
  }

  @NonNull
  public static DialogWarnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWarnBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view from dialog_warn, because the layout id chooses the binding built.
    return (DialogWarnBinding)bind(component, view, R.layout.dialog_warn);
  }
}
