/*
 * Binding class for the activity_account_logout layout, exposing its views with ids (choose,
 * logoutProtocol, sure) and the included toolbar's own binding as tc. Every static inflate or bind
 * overload ends in ViewDataBinding's inflateInternal or bind with that layout id, which creates
 * the concrete binding registered for it.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ActivityAccountLogoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView choose;

  @NonNull
  public final AppCompatTextView logoutProtocol;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * tc is a whole binding, not a view, so the toolbar's views are reached through its fields.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the concrete class passes
   * 1, for tc.
   */
  protected ActivityAccountLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView choose, AppCompatTextView logoutProtocol, AppCompatTextView sure,
      IncludeToolbarBinding tc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.choose = choose;
    this.logoutProtocol = logoutProtocol;
    this.sure = sure;
    this.tc = tc;
  }

  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingComponent that DataBindingUtil holds as default, which is null unless
    // one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only lends layout params.
    return ViewDataBinding.<ActivityAccountLogoutBinding>inflateInternal(inflater, R.layout.activity_account_logout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<ActivityAccountLogoutBinding>inflateInternal(inflater, R.layout.activity_account_logout, null, false, component);
  }

  public static ActivityAccountLogoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountLogoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_account_logout layout.
    return (ActivityAccountLogoutBinding)bind(component, view, R.layout.activity_account_logout);
  }
}
