/*
 * Gives typed access to the backHome and sure text views of pop_warning, and to the factories that
 * inflate or bind that layout. The overloads that take no component fill in DataBindingUtil's
 * default and call the deprecated versions, which pass R.layout.pop_warning to ViewDataBinding.
 * The Impl subclass passes both views in through the protected constructor.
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
 * Binding for pop_warning: the warning note with back-home and confirm buttons.
 */
public abstract class PopWarningBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView backHome;

  @NonNull
  public final AppCompatTextView sure;

  protected PopWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView backHome,
      AppCompatTextView sure) {
    // Both views are kept in final fields, so they stay the same objects for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backHome = backHome;
    this.sure = sure;
  }

  @NonNull
  public static PopWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopWarningBinding>inflateInternal(inflater, R.layout.pop_warning, root, attachToRoot, component);
  }

  @NonNull
  public static PopWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopWarningBinding>inflateInternal(inflater, R.layout.pop_warning, null, false, component);
  }

  @NonNull
  public static PopWarningBinding bind(@NonNull View view) {
    // The view must be the root of a pop_warning layout for the cast in the two-argument bind to
    // succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopWarningBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopWarningBinding)bind(component, view, R.layout.pop_warning);
  }
}
