/*
 * Exposes the toolbar of include_toolbar and the title text view inside it, and provides the
 * factories that inflate the layout or wrap an inflated root. As in the other bindings, the
 * overloads without a component fall back to DataBindingUtil.getDefaultComponent. The component
 * overloads call ViewDataBinding.inflateInternal or bind with R.layout.include_toolbar. No
 * bindable variable is declared, so the title text is set through the title field.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.telravex.pore.R;

public abstract class IncludeToolbarBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, from the view the subclass finds by id.
   */
  @NonNull
  public final AppCompatTextView title;

  /**
   * The MaterialToolbar is the root view of the layout, so it is the same object as getRoot.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The subclass passes title from binding slot 1 and toolbar from slot 0, matching this parameter
   * order.
   */
  protected IncludeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only contributes layout parameters unless attachToRoot is true.
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, R.layout.include_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller adds the toolbar to its container.
    return ViewDataBinding.<IncludeToolbarBinding>inflateInternal(inflater, R.layout.include_toolbar, null, false, component);
  }

  public static IncludeToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root MaterialToolbar of an inflated include_toolbar for the cast to hold.
    return (IncludeToolbarBinding)bind(component, view, R.layout.include_toolbar);
  }
}
