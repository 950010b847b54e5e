/*
 * Gives typed access to the pop_business layout's RecyclerView of business messages and its
 * confirm text view, and creates the binding by inflating R.layout.pop_business or by attaching to
 * a view already inflated from it. All inflate and bind overloads end in the library's
 * inflateInternal or bind with that single layout id, and the result is cast to
 * PopBusinessBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telravex.pore.R;

/**
 * Binding for pop_business: the list of business messages and a confirm button.
 */
public abstract class PopBusinessBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * The subclass passes the views it found by id in this order, rv then sure; both fields are
   * final.
   */
  protected PopBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      AppCompatTextView sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.sure = sure;
  }

  @NonNull
  public static PopBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil, which may be none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root at once; otherwise root only
    // lends layout parameters.
    return ViewDataBinding.<PopBusinessBinding>inflateInternal(inflater, R.layout.pop_business, root, attachToRoot, component);
  }

  @NonNull
  public static PopBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view carries no container layout parameters until it is
    // attached.
    return ViewDataBinding.<PopBusinessBinding>inflateInternal(inflater, R.layout.pop_business, null, false, component);
  }

  @NonNull
  public static PopBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from pop_business, since the library looks up the binding by
    // this layout id before the cast.
    return (PopBusinessBinding)bind(component, view, R.layout.pop_business);
  }
}
