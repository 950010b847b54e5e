/*
 * Holds typed references to the payment success layout's two action texts, its icon, its status
 * text and its included toolbar binding. Static factories either inflate activity_pay_success or
 * bind an existing view of that layout, and return the concrete binding for it.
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

public abstract class ActivityPaySuccessBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView backHome;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView lookOrder;

  @NonNull
  public final AppCompatTextView paySuccess;

  @NonNull
  public final IncludeToolbarBinding tc;

  /**
   * The concrete subclass passes the observed-slot count and the views it found; each field is
   * assigned once here and never reassigned.
   */
  protected ActivityPaySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView backHome, AppCompatImageView icon, AppCompatTextView lookOrder,
      AppCompatTextView paySuccess, IncludeToolbarBinding tc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backHome = backHome;
    this.icon = icon;
    this.lookOrder = lookOrder;
    this.paySuccess = paySuccess;
    this.tc = tc;
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the layout is added to root only if attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_pay_success and returns the binding created for that
    // layout id.
    return ViewDataBinding.<ActivityPaySuccessBinding>inflateInternal(inflater, R.layout.activity_pay_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view into a container.
    return ViewDataBinding.<ActivityPaySuccessBinding>inflateInternal(inflater, R.layout.activity_pay_success, null, false, component);
  }

  public static ActivityPaySuccessBinding bind(@NonNull View view) {
    // Uses the default component when binding a view that was already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaySuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_pay_success layout for this cast to succeed.
    return (ActivityPaySuccessBinding)bind(component, view, R.layout.activity_pay_success);
  }
}
