/*
 * Typed holder for the views of the activity_input_info layout: a text view, an editable text
 * field and the binding of an included toolbar layout. The inflate overloads resolve to
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads attach to a tree
 * that is already inflated. Overloads that omit the component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass locates the views and passes them
 * through the protected constructor.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ActivityInputInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView next;

  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatEditText userName;

  /**
   * The parameters follow the fields' alphabetical order (next, tc, userName), so the subclass has
   * to pass its mapped views in exactly this order.
   */
  protected ActivityInputInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView next, IncludeToolbarBinding tc, AppCompatEditText userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
    this.tc = tc;
    this.userName = userName;
  }

  @NonNull
  public static ActivityInputInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInputInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated root view. Whether the view is also
    // added to root depends on attachToRoot.
    return ViewDataBinding.<ActivityInputInfoBinding>inflateInternal(inflater, R.layout.activity_input_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInputInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInputInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null and attach is false, the returned view stays detached and has no
    // parent-derived layout params.
    return ViewDataBinding.<ActivityInputInfoBinding>inflateInternal(inflater, R.layout.activity_input_info, null, false, component);
  }

  public static ActivityInputInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library creates for the view. The cast relies on
    // that id mapping to this class.
    return (ActivityInputInfoBinding)bind(component, view, R.layout.activity_input_info);
  }
}
