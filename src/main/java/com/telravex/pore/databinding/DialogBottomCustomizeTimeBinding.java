/*
 * Gives typed access to the cancel text, the rv RecyclerView and the sure text of the
 * dialog_bottom_customize_time layout. Static factories either inflate the layout or bind a root
 * that is already inflated. Those without a component use DataBindingUtil's default one and
 * delegate, so each path reaches inflateInternal or bind with this layout's id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telravex.pore.R;

/**
 * Binding for dialog_bottom_customize_time: cancel and confirm buttons over the list of week days.
 */
public abstract class DialogBottomCustomizeTimeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * The order is cancel, rv, sure. Cancel and sure share a type, so swapping them would compile
   * yet wire each field to the other button.
   */
  protected DialogBottomCustomizeTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel,
      RecyclerView rv,
      AppCompatTextView sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.rv = rv;
    this.sure = sure;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static DialogBottomCustomizeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomCustomizeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBottomCustomizeTimeBinding>inflateInternal(inflater, R.layout.dialog_bottom_customize_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomCustomizeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomCustomizeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.<DialogBottomCustomizeTimeBinding>inflateInternal(inflater, R.layout.dialog_bottom_customize_time, null, false, component);
  }

  @NonNull
  public static DialogBottomCustomizeTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomCustomizeTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_bottom_customize_time tree, as the result is cast to
    // this type.
    return (DialogBottomCustomizeTimeBinding)bind(component, view, R.layout.dialog_bottom_customize_time);
  }
}
