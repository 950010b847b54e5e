/*
 * Holds typed references to the order list layout's tab indicator, its included toolbar binding
 * and its ViewPager2. Static factories either inflate activity_order_list or bind an existing
 * view, and both paths return the binding created for that layout.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.telravex.pore.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityOrderListBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator tab;

  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final ViewPager2 vp;

  /**
   * _localFieldCount is the number of observed slots the concrete subclass needs; the views are
   * passed in after mapBindings has located them.
   */
  protected ActivityOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator tab, IncludeToolbarBinding tc, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.tc = tc;
    this.vp = vp;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, and attaches to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_order_list and returns the binding created for that layout
    // id; the result is non-null.
    return ViewDataBinding.<ActivityOrderListBinding>inflateInternal(inflater, R.layout.activity_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ActivityOrderListBinding>inflateInternal(inflater, R.layout.activity_order_list, null, false, component);
  }

  public static ActivityOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_order_list layout for the cast to hold.
    return (ActivityOrderListBinding)bind(component, view, R.layout.activity_order_list);
  }
}
