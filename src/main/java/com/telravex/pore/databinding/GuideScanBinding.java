/*
 * Gives guide_scan a binding type with no view fields and no variables, only factories that
 * inflate the layout or wrap an inflated root. Each overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.guide_scan. Callers reach the views only
 * through getRoot from the base class.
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
 * Binding for guide_scan, a shaded overlay with no views of its own.
 */
public abstract class GuideScanBinding extends ViewDataBinding {
  /**
   * Takes no views, because the layout names none for the binding to expose.
   */
  protected GuideScanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GuideScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads that take a component are where the layout id is actually passed;
    // the others forward to them.
    return ViewDataBinding.<GuideScanBinding>inflateInternal(inflater, R.layout.guide_scan, root, attachToRoot, component);
  }

  @NonNull
  public static GuideScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root to a container.
    return ViewDataBinding.<GuideScanBinding>inflateInternal(inflater, R.layout.guide_scan, null, false, component);
  }

  @NonNull
  public static GuideScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideScanBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated guide_scan for the cast to hold.
    return (GuideScanBinding)bind(component, view, R.layout.guide_scan);
  }
}
