/*
 * Wraps the dialog_sure_no layout as a typed binding with three text views: the question and two
 * answer views. Callers inflate the layout, with or without a parent, or bind a view already
 * inflated from it. Overloads without a component add the default one and delegate, so all paths
 * build the binding for this layout and fill the fields through the protected constructor.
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
 * Binding for dialog_sure_no: a question with no and yes buttons.
 */
public abstract class DialogSureNoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView no;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * Field assignment follows parameter order content, no, sure, which the concrete binding relies
   * on when passing its views.
   */
  protected DialogSureNoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView content,
      AppCompatTextView no,
      AppCompatTextView sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.no = no;
    this.sure = sure;
  }

  @NonNull
  public static DialogSureNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSureNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding built for dialog_sure_no, cast to this type by inflateInternal.
    return ViewDataBinding.<DialogSureNoBinding>inflateInternal(inflater, R.layout.dialog_sure_no, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSureNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSureNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the layout root is returned detached, without container layout
    // parameters.
    return ViewDataBinding.<DialogSureNoBinding>inflateInternal(inflater, R.layout.dialog_sure_no, null, false, component);
  }

  @NonNull
  public static DialogSureNoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSureNoBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from dialog_sure_no yields a binding of this type; the layout id picks
    // which binding is made.
    return (DialogSureNoBinding)bind(component, view, R.layout.dialog_sure_no);
  }
}
