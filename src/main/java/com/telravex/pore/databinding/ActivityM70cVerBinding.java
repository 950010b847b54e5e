/*
 * Typed holder for the views of the activity_m70c_ver layout: seven text views, three plain View
 * elements and the binding of an included toolbar. The inflate overloads route to
 * ViewDataBinding.inflateInternal with the layout id, and the bind overloads wrap a tree that is
 * already inflated. Calls without a component receive DataBindingUtil.getDefaultComponent(). A
 * concrete subclass finds the views and passes them to the protected constructor.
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

public abstract class ActivityM70cVerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView battery;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final AppCompatTextView deviceId;

  @NonNull
  public final AppCompatTextView deviceIdTips;

  /**
   * These are typed as plain View, so only View methods are reachable through these fields without
   * a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView status;

  /**
   * This field holds the binding object of the included toolbar layout, not a view. Its own fields
   * reach the toolbar's views.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatTextView ver;

  @NonNull
  public final AppCompatTextView verTips;

  /**
   * The arguments follow the fields' alphabetical order, from battery to verTips, with tc between
   * status and ver. A subclass must supply its mapped slots in this order.
   */
  protected ActivityM70cVerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView battery, AppCompatTextView close, AppCompatTextView deviceId,
      AppCompatTextView deviceIdTips, View line1, View line2, View line3, AppCompatTextView status,
      IncludeToolbarBinding tc, AppCompatTextView ver, AppCompatTextView verTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battery = battery;
    this.close = close;
    this.deviceId = deviceId;
    this.deviceIdTips = deviceIdTips;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.status = status;
    this.tc = tc;
    this.ver = ver;
    this.verTips = verTips;
  }

  @NonNull
  public static ActivityM70cVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityM70cVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies the layout params of the inflated view, and attachToRoot controls
    // whether the view is also added to root.
    return ViewDataBinding.<ActivityM70cVerBinding>inflateInternal(inflater, R.layout.activity_m70c_ver, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityM70cVerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityM70cVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and the false attach flag return a detached view whose layout params are not
    // resolved against any container.
    return ViewDataBinding.<ActivityM70cVerBinding>inflateInternal(inflater, R.layout.activity_m70c_ver, null, false, component);
  }

  public static ActivityM70cVerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityM70cVerBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding that matches the layout id. The cast holds only if that id
    // maps to this class.
    return (ActivityM70cVerBinding)bind(component, view, R.layout.activity_m70c_ver);
  }
}
