/*
 * Gives typed access to the logisticsName, logisticsNum and sure text views of the
 * dialog_logistics layout. Static factories inflate the layout or bind a root that is already
 * inflated. Those without a component argument supply DataBindingUtil's default component and
 * forward, so each path ends in inflateInternal or bind with this layout's id.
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
 * Binding for dialog_logistics: the carrier name, the tracking number and a confirm button.
 */
public abstract class DialogLogisticsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView logisticsName;

  @NonNull
  public final AppCompatTextView logisticsNum;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * The three views share one type and come in the order logisticsName, logisticsNum, sure. A swap
   * compiles but wires the wrong view to a field.
   */
  protected DialogLogisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView logisticsName,
      AppCompatTextView logisticsNum,
      AppCompatTextView sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logisticsName = logisticsName;
    this.logisticsNum = logisticsNum;
    this.sure = sure;
  }

  @NonNull
  public static DialogLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree joins root; with false, root only lends layout
    // parameters.
    return ViewDataBinding.<DialogLogisticsBinding>inflateInternal(inflater, R.layout.dialog_logistics, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLogisticsBinding>inflateInternal(inflater, R.layout.dialog_logistics, null, false, component);
  }

  @NonNull
  public static DialogLogisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLogisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a dialog_logistics tree, as the result is cast to this type.
    return (DialogLogisticsBinding)bind(component, view, R.layout.dialog_logistics);
  }
}
