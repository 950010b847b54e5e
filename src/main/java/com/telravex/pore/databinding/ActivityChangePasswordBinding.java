/*
 * Gives typed access to the views of activity_change_password: three edit fields, two text views,
 * and tc, the binding of the included toolbar. The inflate overloads load
 * R.layout.activity_change_password through ViewDataBinding.inflateInternal, and bind wraps an
 * existing tree. The overloads without a component argument supply DataBindingUtil's default
 * component. The protected constructor stores the views handed to it by a concrete subclass in
 * public final fields.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText bindPhone;

  @NonNull
  public final AppCompatEditText newPassword;

  @NonNull
  public final AppCompatTextView senCode;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * This is a nested binding, not a view; the subclass keeps its invalidation and rebinds tied to
   * this one.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatEditText verifyCode;

  /**
   * bindPhone, newPassword and verifyCode all share AppCompatEditText, so argument order alone
   * decides which field gets which input box, and a swap compiles silently.
   */
  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText bindPhone, AppCompatEditText newPassword,
      AppCompatTextView senCode, AppCompatTextView sure, IncludeToolbarBinding tc,
      AppCompatEditText verifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindPhone = bindPhone;
    this.newPassword = newPassword;
    this.senCode = senCode;
    this.sure = sure;
    this.tc = tc;
    this.verifyCode = verifyCode;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root, while false uses root only for layout parameters;
    // the default component fills the last argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the component mapping activity_change_password to a binding of this type.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree comes back detached, and without a parent the top view's XML layout parameters are
    // dropped.
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, component);
  }

  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    // For a tree already inflated from activity_change_password, this uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.activity_change_password, so the view must come from that
    // layout for the cast to hold.
    return (ActivityChangePasswordBinding)bind(component, view, R.layout.activity_change_password);
  }
}
