/*
 * Exposes fragment_belt_list as a binding whose only view handle is the RecyclerView rv. Instances
 * come from the inflate overloads, which build a new tree from the layout, or from bind, which
 * wraps an existing one. Each path ends in ViewDataBinding with the fragment_belt_list layout id.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telravex.pore.R;

public abstract class FragmentBeltListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * The single view argument is stored as rv after the superclass has been initialised with the
   * component, root and field count.
   */
  protected FragmentBeltListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static FragmentBeltListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBeltListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot false, root only lends layout parameters and the
    // returned tree stays detached.
    return ViewDataBinding.<FragmentBeltListBinding>inflateInternal(inflater, R.layout.fragment_belt_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBeltListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBeltListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the caller must attach binding.getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentBeltListBinding>inflateInternal(inflater, R.layout.fragment_belt_list, null, false, component);
  }

  public static FragmentBeltListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBeltListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from R.layout.fragment_belt_list, the id passed
    // here.
    return (FragmentBeltListBinding)bind(component, view, R.layout.fragment_belt_list);
  }
}
