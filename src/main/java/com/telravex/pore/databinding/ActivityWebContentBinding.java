/*
 * Abstract binding for activity_web_content that exposes the included toolbar's binding and the
 * web view. Every static inflate and bind overload ends in a ViewDataBinding helper with that
 * layout id, which returns the concrete subclass.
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
import com.tencent.smtt.sdk.WebView;

public abstract class ActivityWebContentBinding extends ViewDataBinding {
  /**
   * A nested binding for the included toolbar layout, not a view; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  /**
   * The WebView type is the one from com.tencent.smtt.sdk, not android.webkit.
   */
  @NonNull
  public final WebView web;

  protected ActivityWebContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding tc, WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tc = tc;
    this.web = web;
  }

  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the inflated hierarchy is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebContentBinding>inflateInternal(inflater, R.layout.activity_web_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is not attached to anything and its layout params are not
    // resolved against a parent.
    return ViewDataBinding.<ActivityWebContentBinding>inflateInternal(inflater, R.layout.activity_web_content, null, false, component);
  }

  public static ActivityWebContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an activity_web_content hierarchy.
    return (ActivityWebContentBinding)bind(component, view, R.layout.activity_web_content);
  }
}
