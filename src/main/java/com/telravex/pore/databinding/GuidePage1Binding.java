/*
 * Exposes guide_page1's background view and its two image views as final fields, and provides the
 * inflate and bind factories for that layout. Each overload that uses the default component
 * delegates to a deprecated overload taking an explicit component. That overload calls
 * ViewDataBinding.inflateInternal or bind with R.layout.guide_page1. No bindable variable is
 * declared, so callers set images and visibility through the fields.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

/**
 * Binding for guide_page1: a shaded background with a guide picture and its caption image.
 */
public abstract class GuidePage1Binding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatImageView newUserGuideText;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the three views
   * arrive already found in the inflated layout.
   */
  protected GuidePage1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      AppCompatImageView img,
      AppCompatImageView newUserGuideText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.img = img;
    this.newUserGuideText = newUserGuideText;
  }

  @NonNull
  public static GuidePage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidePage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return ViewDataBinding.<GuidePage1Binding>inflateInternal(inflater, R.layout.guide_page1, root, attachToRoot, component);
  }

  @NonNull
  public static GuidePage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidePage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<GuidePage1Binding>inflateInternal(inflater, R.layout.guide_page1, null, false, component);
  }

  @NonNull
  public static GuidePage1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidePage1Binding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated guide_page1 for the cast to hold.
    return (GuidePage1Binding)bind(component, view, R.layout.guide_page1);
  }
}
