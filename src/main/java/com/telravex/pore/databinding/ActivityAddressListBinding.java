/*
 * Exposes the views of R.layout.activity_address_list and holds the OrderViewModel that the layout
 * binds to. Callers obtain an instance from inflate or bind, then supply the view model through
 * setViewModel. The concrete subclass implements setViewModel to store mViewModel, flag it dirty
 * and schedule a rebind. getViewModel just returns the stored reference, which is null until it is
 * set.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telravex.pore.R;
import com.telravex.pore.order.vm.OrderViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityAddressListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView add;

  @NonNull
  public final RecyclerView addressRv;

  @NonNull
  public final AppCompatImageView noAddressImg;

  /**
   * A ConstraintLayout Group, so changing its visibility changes every view it references
   * together.
   */
  @NonNull
  public final Group noData;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Binding object of the included toolbar, not a view.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatTextView toAdd;

  @NonNull
  public final View view;

  @Bindable
  protected OrderViewModel mViewModel;

  protected ActivityAddressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView add, RecyclerView addressRv, AppCompatImageView noAddressImg, Group noData,
      SmartRefreshLayout refresh, IncludeToolbarBinding tc, AppCompatTextView tips,
      AppCompatTextView toAdd, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.addressRv = addressRv;
    this.noAddressImg = noAddressImg;
    this.noData = noData;
    this.refresh = refresh;
    this.tc = tc;
    this.tips = tips;
    this.toAdd = toAdd;
    this.view = view;
  }

  /**
   * Abstract so that the subclass can mark its dirty bit and request a rebind after storing the
   * value. A null argument is allowed, and the list then binds to null.
   */
  public abstract void setViewModel(@Nullable OrderViewModel viewModel);

  @Nullable
  public OrderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent. With attachToRoot false, a non-null root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddressListBinding>inflateInternal(inflater, R.layout.activity_address_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddressListBinding>inflateInternal(inflater, R.layout.activity_address_list, null, false, component);
  }

  public static ActivityAddressListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from R.layout.activity_address_list for the cast to hold.
    return (ActivityAddressListBinding)bind(component, view, R.layout.activity_address_list);
  }
}
