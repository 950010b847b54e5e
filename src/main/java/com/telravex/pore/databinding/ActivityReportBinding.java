/*
 * Abstract binding for the activity_report layout. It exposes the loading overlay, the empty-state
 * layout, the report RecyclerView and the toolbar as final fields, and it holds a UserViewModel in
 * the bindable mVm field. setVm is left to the concrete subclass, which also schedules the rebind
 * that pushes the view model's report list into the RecyclerView. The static inflate and bind
 * overloads resolve the activity_report layout. Their shorter forms pass
 * DataBindingUtil.getDefaultComponent() to the longer ones.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.telravex.pore.R;
import com.telravex.pore.login.vm.UserViewModel;

public abstract class ActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout loadLayout;

  @NonNull
  public final LinearLayoutCompat noDataLayout;

  @NonNull
  public final RecyclerView reportRv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Set by the subclass's setVm and read back by getVm and executeBindings; null until a view
   * model is assigned.
   */
  @Bindable
  protected UserViewModel mVm;

  /**
   * Receives the views in alphabetical order of field name, so the subclass must pass them in
   * exactly this order.
   */
  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout loadLayout, LinearLayoutCompat noDataLayout, RecyclerView reportRv,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadLayout = loadLayout;
    this.noDataLayout = noDataLayout;
    this.reportRv = reportRv;
    this.toolbar = toolbar;
  }

  /**
   * ActivityReportBindingImpl stores the value, raises its dirty flag and schedules a rebind;
   * passing null makes the next pass bind a null list.
   */
  public abstract void setVm(@Nullable UserViewModel vm);

  @Nullable
  public UserViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the layout is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so layout parameters from a parent are not applied
    // until the caller adds the view.
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, null, false, component);
  }

  public static ActivityReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_report, the layout id passed
    // here.
    return (ActivityReportBinding)bind(component, view, R.layout.activity_report);
  }
}
