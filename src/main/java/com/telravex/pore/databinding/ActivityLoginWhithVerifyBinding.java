/*
 * Holds the views of the activity_login_whith_verify layout as public final fields and offers the
 * static ways to get an instance. Every inflate overload ends in inflateInternal with that layout
 * id. Every bind overload casts the result of the base bind for an existing view. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so callers normally use
 * those.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.telravex.pore.R;

public abstract class ActivityLoginWhithVerifyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatImageView choose;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView login;

  @NonNull
  public final AppCompatImageView loginLogo;

  @NonNull
  public final AppCompatTextView loginTip1;

  @NonNull
  public final AppCompatTextView loginTip2;

  @NonNull
  public final AppCompatTextView loginTip3;

  @NonNull
  public final AppCompatTextView loginTip4;

  @NonNull
  public final AppCompatTextView loginTip5;

  @NonNull
  public final AppCompatTextView passwordTips;

  /**
   * phone and verifyCode are the two editable fields. The other fields are text, image, layout,
   * toolbar or plain views.
   */
  @NonNull
  public final AppCompatEditText phone;

  @NonNull
  public final AppCompatTextView sendVerifyCode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatEditText verifyCode;

  @NonNull
  public final AppCompatTextView verifyLoginTip;

  /**
   * _localFieldCount goes to ViewDataBinding and sizes its observed-field slots. Each view
   * argument is assigned to the field of the same name, so a subclass must pass the views in
   * exactly this parameter order.
   */
  protected ActivityLoginWhithVerifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView appName, AppCompatImageView choose,
      ConstraintLayout layout, View line1, View line2, AppCompatTextView login,
      AppCompatImageView loginLogo, AppCompatTextView loginTip1, AppCompatTextView loginTip2,
      AppCompatTextView loginTip3, AppCompatTextView loginTip4, AppCompatTextView loginTip5,
      AppCompatTextView passwordTips, AppCompatEditText phone, AppCompatTextView sendVerifyCode,
      MaterialToolbar toolbar, AppCompatEditText verifyCode, AppCompatTextView verifyLoginTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.choose = choose;
    this.layout = layout;
    this.line1 = line1;
    this.line2 = line2;
    this.login = login;
    this.loginLogo = loginLogo;
    this.loginTip1 = loginTip1;
    this.loginTip2 = loginTip2;
    this.loginTip3 = loginTip3;
    this.loginTip4 = loginTip4;
    this.loginTip5 = loginTip5;
    this.passwordTips = passwordTips;
    this.phone = phone;
    this.sendVerifyCode = sendVerifyCode;
    this.toolbar = toolbar;
    this.verifyCode = verifyCode;
    this.verifyLoginTip = verifyLoginTip;
  }

  @NonNull
  public static ActivityLoginWhithVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the shortest form: no parent, not attached, and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginWhithVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginWhithVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is accepted and handed on with the layout id.
    return ViewDataBinding.<ActivityLoginWhithVerifyBinding>inflateInternal(inflater, R.layout.activity_login_whith_verify, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLoginWhithVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and without attaching, so the caller must add the
    // binding's root view to a hierarchy itself.
    return ViewDataBinding.<ActivityLoginWhithVerifyBinding>inflateInternal(inflater, R.layout.activity_login_whith_verify, null, false, component);
  }

  public static ActivityLoginWhithVerifyBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginWhithVerifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which layout's binding to create for view. The cast is
    // correct only for a view of this layout.
    return (ActivityLoginWhithVerifyBinding)bind(component, view, R.layout.activity_login_whith_verify);
  }
}
