/*
 * Binds fragment_mall: a toolbar, a pull-to-refresh container and two RecyclerViews, plus a
 * MallViewModel variable. The binding is made by inflating the layout or by binding a view already
 * inflated from it. The shorter overloads add the default component and forward, so every path
 * builds the concrete binding. The concrete binding then reads the view model whenever
 * setViewModel or a change to its data marks the binding dirty.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telravex.pore.R;
import com.telravex.pore.mall.vm.MallViewModel;

/**
 * Binding for fragment_mall: the toolbar and, under pull-to-refresh, the health equipment and consumables grids, fed from the MallViewModel.
 */
public abstract class FragmentMallBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView equipmentConsumablesRv;

  @NonNull
  public final RecyclerView healthEquipmentRv;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected MallViewModel mViewModel;

  /**
   * Views are expected in the order equipmentConsumablesRv, healthEquipmentRv, refresh, toolbar;
   * the concrete binding passes them in that order.
   */
  protected FragmentMallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView equipmentConsumablesRv,
      RecyclerView healthEquipmentRv,
      SmartRefreshLayout refresh,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equipmentConsumablesRv = equipmentConsumablesRv;
    this.healthEquipmentRv = healthEquipmentRv;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete binding, which stores the model, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable MallViewModel viewModel);

  @Nullable
  public MallViewModel getViewModel() {
    // Returns the model last passed to setViewModel, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched once and passed on; it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_mall under root and returns the binding inflateInternal builds for it.
    return ViewDataBinding.<FragmentMallBinding>inflateInternal(inflater, R.layout.fragment_mall, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned root is detached.
    return ViewDataBinding.<FragmentMallBinding>inflateInternal(inflater, R.layout.fragment_mall, null, false, component);
  }

  @NonNull
  public static FragmentMallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMallBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from fragment_mall gives a binding of this type, because the layout id
    // picks the binding class.
    return (FragmentMallBinding)bind(component, view, R.layout.fragment_mall);
  }
}
