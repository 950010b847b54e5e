/*
 * Gives item_abnormal a binding type with no view fields and no variables, only factories that
 * inflate the layout or wrap an inflated root. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_abnormal, and the concrete subclass
 * is chosen from that id. Callers reach the row's views only through getRoot.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

/**
 * Binding for item_abnormal, a list row with no views of its own.
 */
public abstract class ItemAbnormalBinding extends ViewDataBinding {
  /**
   * No views are passed, because the layout exposes none to the binding.
   */
  protected ItemAbnormalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row is added to root or only takes its layout parameters
    // from it.
    return ViewDataBinding.<ItemAbnormalBinding>inflateInternal(inflater, R.layout.item_abnormal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's layout_ attributes are not resolved until the caller
    // adds it to a container.
    return ViewDataBinding.<ItemAbnormalBinding>inflateInternal(inflater, R.layout.item_abnormal, null, false, component);
  }

  @NonNull
  public static ItemAbnormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAbnormalBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_abnormal for the cast to hold.
    return (ItemAbnormalBinding)bind(component, view, R.layout.item_abnormal);
  }
}
