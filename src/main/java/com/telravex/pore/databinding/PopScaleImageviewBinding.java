/*
 * Gives typed access to the single image view of the pop_scale_imageview layout and to the
 * factories that create this binding. Every inflate and bind overload ends in the base class's
 * inflateInternal or bind, called with this layout id. The overloads that take no component pass
 * DataBindingUtil's default one. The concrete subclass supplies photoView through the protected
 * constructor.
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
 * Binding for pop_scale_imageview: one full-screen image.
 */
public abstract class PopScaleImageviewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView photoView;

  protected PopScaleImageviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView photoView) {
    // The local field count is handed to the base class unchanged; PopScaleImageviewBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
  }

  @NonNull
  public static PopScaleImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopScaleImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopScaleImageviewBinding>inflateInternal(inflater, R.layout.pop_scale_imageview, root, attachToRoot, component);
  }

  @NonNull
  public static PopScaleImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopScaleImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, attachToRoot is false and the inflater has no parent to build the root's
    // layout params from.
    return ViewDataBinding.<PopScaleImageviewBinding>inflateInternal(inflater, R.layout.pop_scale_imageview, null, false, component);
  }

  @NonNull
  public static PopScaleImageviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopScaleImageviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a pop_scale_imageview layout for this cast to hold.
    return (PopScaleImageviewBinding)bind(component, view, R.layout.pop_scale_imageview);
  }
}
