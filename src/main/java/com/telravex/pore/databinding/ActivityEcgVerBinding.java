/*
 * Holds typed references to the views of the activity_ecg_ver layout: its text views, three
 * divider views and the nested toolbar binding tc. Static factories either inflate that layout or
 * attach to a view that already exists. The inflate and bind overloads that take no component fill
 * in DataBindingUtil's default component and delegate to the component-taking ones. Those call
 * ViewDataBinding with R.layout.activity_ecg_ver. Instances come only through those paths, because
 * the constructor is protected and a concrete subclass supplies every view.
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

public abstract class ActivityEcgVerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView battery;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final AppCompatTextView deviceId;

  @NonNull
  public final AppCompatTextView deviceIdTips;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatTextView ver;

  @NonNull
  public final AppCompatTextView verTips;

  /**
   * Each argument is stored once into a final field, so the view references stay fixed for the
   * binding's life. _localFieldCount goes to ViewDataBinding as the number of observed slots the
   * subclass will use.
   */
  protected ActivityEcgVerBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ActivityEcgVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, and the caller adds the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_ecg_ver, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEcgVerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false returns a tree with no parent and no parent-derived layout
    // parameters. This suits callers such as setContentView that attach it themselves.
    return ViewDataBinding.<ActivityEcgVerBinding>inflateInternal(inflater, R.layout.activity_ecg_ver, null, false, component);
  }

  public static ActivityEcgVerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcgVerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's three-argument bind finds or creates the binding for this view and layout
    // id. The cast narrows its general return type to this class.
    return (ActivityEcgVerBinding)bind(component, view, R.layout.activity_ecg_ver);
  }
}
