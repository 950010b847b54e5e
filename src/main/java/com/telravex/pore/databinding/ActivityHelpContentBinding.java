/*
 * Typed holder for the views of the activity_help_content layout: a text view and the binding of
 * an included toolbar layout. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id. The bind overloads wrap a view tree that is already inflated. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() instead. The concrete subclass
 * finds the views and hands them in through the protected constructor.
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

public abstract class ActivityHelpContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final IncludeToolbarBinding tc;

  /**
   * The subclass supplies views it has already located, so this constructor only stores them.
   * _localFieldCount tells ViewDataBinding how many observable slots to track for this layout.
   */
  protected ActivityHelpContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView content, IncludeToolbarBinding tc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tc = tc;
  }

  @NonNull
  public static ActivityHelpContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHelpContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, the inflater uses it to resolve the layout params of the inflated root
    // view, and attachToRoot decides whether the view is also added to root.
    return ViewDataBinding.<ActivityHelpContentBinding>inflateInternal(inflater, R.layout.activity_help_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHelpContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the view comes back detached and its root
    // layout params are not resolved against any container.
    return ViewDataBinding.<ActivityHelpContentBinding>inflateInternal(inflater, R.layout.activity_help_content, null, false, component);
  }

  public static ActivityHelpContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for this view tree. The cast holds
    // only when that id maps to this class.
    return (ActivityHelpContentBinding)bind(component, view, R.layout.activity_help_content);
  }
}
