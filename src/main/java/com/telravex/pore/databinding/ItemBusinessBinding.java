/*
 * Abstract binding holder for the item_business layout, holding the dot view, a Guideline named
 * guide and the name text view, plus one bindable String item. The concrete subclass supplies
 * setItem, which stores the string and schedules a rebind that writes it into name. The static
 * inflate methods produce the view tree and binding together, and bind wraps a view already
 * inflated from the same layout.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ItemBusinessBinding extends ViewDataBinding {
  @NonNull
  public final View dot;

  /**
   * guide is a ConstraintLayout Guideline, a positioning helper that draws nothing.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final AppCompatTextView name;

  /**
   * The bound value is a plain String, passed straight to the text view with no conversion.
   */
  @Bindable
  protected String mItem;

  /**
   * Views arrive from the subclass in the order dot, guide, name.
   */
  protected ItemBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dot, Guideline guide, AppCompatTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dot = dot;
    this.guide = guide;
    this.name = name;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  @NonNull
  public static ItemBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, as each non-deprecated overload here does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBusinessBinding>inflateInternal(inflater, R.layout.item_business, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and carries no parent layout
    // parameters.
    return ViewDataBinding.<ItemBusinessBinding>inflateInternal(inflater, R.layout.item_business, null, false, component);
  }

  public static ItemBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    // Views not inflated from item_business are rejected by the layout-id lookup.
    return (ItemBusinessBinding)bind(component, view, R.layout.item_business);
  }
}
