/*
 * Holds the five views of activity_logout_verify as public final fields. These include tc, typed
 * as an IncludeToolbarBinding for an included layout, and a VerifyCodeEditText. The static inflate
 * overloads end in inflateInternal with that layout id, and the bind overloads cast the base bind
 * result. The overloads without a component use DataBindingUtil.getDefaultComponent().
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

import com.jakode.verifycodeedittext.VerifyCodeEditText;
import com.telravex.pore.R;

public abstract class ActivityLogoutVerifyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView getCode;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatTextView sure;

  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final VerifyCodeEditText verifyView;

  /**
   * Stores each argument in the field of the same name, so a subclass must pass them in this
   * parameter order.
   */
  protected ActivityLogoutVerifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView getCode, AppCompatTextView phone,
      AppCompatTextView sure, IncludeToolbarBinding tc, VerifyCodeEditText verifyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getCode = getCode;
    this.phone = phone;
    this.sure = sure;
    this.tc = tc;
    this.verifyView = verifyView;
  }

  @NonNull
  public static ActivityLogoutVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLogoutVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach inflateInternal unchanged, along with a component that may be
    // null.
    return ViewDataBinding.<ActivityLogoutVerifyBinding>inflateInternal(inflater, R.layout.activity_logout_verify, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and not attached, so the caller adds the binding's root
    // view to a hierarchy itself.
    return ViewDataBinding.<ActivityLogoutVerifyBinding>inflateInternal(inflater, R.layout.activity_logout_verify, null, false, component);
  }

  public static ActivityLogoutVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogoutVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to produce for view.
    return (ActivityLogoutVerifyBinding)bind(component, view, R.layout.activity_logout_verify);
  }
}
