/*
 * Abstract binding for the activity_setting layout, exposing its text rows, the mute switch and
 * the nested toolbar binding tc as final fields. The layout binds no variables, so the class
 * carries only view references. The static inflate overloads build the view tree from
 * activity_setting, and the bind overloads wrap a view that is already inflated. The forms without
 * a component argument forward DataBindingUtil.getDefaultComponent().
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView accountLogout;

  @NonNull
  public final AppCompatTextView exception;

  @NonNull
  public final AppCompatTextView exit;

  @NonNull
  public final AppCompatTextView privacyPolicy;

  @NonNull
  public final SwitchCompat switchMute;

  /**
   * tc is a separate binding for the included include_toolbar layout, so the toolbar's views are
   * reached through it and not through fields of this class.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatTextView userServiceProtocol;

  @NonNull
  public final AppCompatTextView versionName;

  /**
   * Parameters come in alphabetical order of field name, not in layout order. Several of them
   * share the AppCompatTextView type, so passing them in the wrong order would still compile but
   * would wire the wrong views.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView accountLogout, AppCompatTextView exception, AppCompatTextView exit,
      AppCompatTextView privacyPolicy, SwitchCompat switchMute, IncludeToolbarBinding tc,
      AppCompatTextView userServiceProtocol, AppCompatTextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountLogout = accountLogout;
    this.exception = exception;
    this.exit = exit;
    this.privacyPolicy = privacyPolicy;
    this.switchMute = switchMute;
    this.tc = tc;
    this.userServiceProtocol = userServiceProtocol;
    this.versionName = versionName;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_setting, the layout id passed
    // here.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
