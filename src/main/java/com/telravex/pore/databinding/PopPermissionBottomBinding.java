/*
 * Gives typed access to the three text views of the pop_permission_bottom layout, the permission
 * text with its cancel and confirm buttons, and creates the binding by inflating
 * R.layout.pop_permission_bottom or by attaching to a view already inflated from it. Every inflate
 * and bind overload ends in the library's inflateInternal or bind with this layout id, and the
 * result is cast to PopPermissionBottomBinding.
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

/**
 * Binding for pop_permission_bottom: the permission text with cancel and confirm buttons.
 */
public abstract class PopPermissionBottomBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancel;

  /**
   * Holds the view for the permission text; its words are not set here.
   */
  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * A subclass must pass the views in this order, cancel, content, sure; as all three share one
   * type, a wrong order would still compile and only show at runtime.
   */
  protected PopPermissionBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel,
      AppCompatTextView content,
      AppCompatTextView sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.content = content;
    this.sure = sure;
  }

  @NonNull
  public static PopPermissionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopPermissionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated root is returned detached and root only lends layout
    // parameters.
    return ViewDataBinding.<PopPermissionBottomBinding>inflateInternal(inflater, R.layout.pop_permission_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static PopPermissionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopPermissionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root lacks container layout parameters until the caller attaches
    // it.
    return ViewDataBinding.<PopPermissionBottomBinding>inflateInternal(inflater, R.layout.pop_permission_bottom, null, false, component);
  }

  @NonNull
  public static PopPermissionBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopPermissionBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a pop_permission_bottom inflation, since the library selects
    // the binding by this layout id before the cast.
    return (PopPermissionBottomBinding)bind(component, view, R.layout.pop_permission_bottom);
  }
}
