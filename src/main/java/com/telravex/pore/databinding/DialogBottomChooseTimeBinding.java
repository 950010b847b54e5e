/*
 * Gives typed access to the four text views of the dialog_bottom_choose_time layout. That access
 * comes either from inflating the layout or from attaching to a root that is already inflated.
 * Each factory without a component argument supplies DataBindingUtil's default component and
 * forwards to its overload, so every path ends in ViewDataBinding's inflateInternal or bind with
 * this layout's id.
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
 * Binding for dialog_bottom_choose_time: the repeat choices every day, Monday to Friday and custom days, and cancel.
 */
public abstract class DialogBottomChooseTimeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView customize;

  @NonNull
  public final AppCompatTextView everyDay;

  @NonNull
  public final AppCompatTextView firstToFifth;

  /**
   * Parameters come in the order cancel, customize, everyDay, firstToFifth. All four share one
   * type, so a subclass that swaps two still compiles but wires the wrong view to a field.
   */
  protected DialogBottomChooseTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel,
      AppCompatTextView customize,
      AppCompatTextView everyDay,
      AppCompatTextView firstToFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.customize = customize;
    this.everyDay = everyDay;
    this.firstToFifth = firstToFifth;
  }

  @NonNull
  public static DialogBottomChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only lends layout parameters and the caller adds the
    // returned root itself.
    return ViewDataBinding.<DialogBottomChooseTimeBinding>inflateInternal(inflater, R.layout.dialog_bottom_choose_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates a detached tree whose root gets no layout parameters from
    // a parent.
    return ViewDataBinding.<DialogBottomChooseTimeBinding>inflateInternal(inflater, R.layout.dialog_bottom_choose_time, null, false, component);
  }

  @NonNull
  public static DialogBottomChooseTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomChooseTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a dialog_bottom_choose_time tree, since the result is
    // cast to this type.
    return (DialogBottomChooseTimeBinding)bind(component, view, R.layout.dialog_bottom_choose_time);
  }
}
