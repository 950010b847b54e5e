/*
 * Gives typed access to the RecyclerView of the pop_hospital_rela layout, the list of hospitals,
 * departments or doctors, and creates the binding by inflating R.layout.pop_hospital_rela or by
 * attaching to a view already inflated from it. Every inflate and bind overload ends in the
 * library's inflateInternal or bind with that one layout id, and the result is cast to this type.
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

/**
 * Binding for pop_hospital_rela: the list of hospitals, departments or doctors.
 */
public abstract class PopHospitalRelaBinding extends ViewDataBinding {
  /**
   * Only the widget is held; no adapter or layout manager is set here, so the caller must provide
   * both.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Receives the list the subclass found by id; the final field fixes it for the binding's life.
   */
  protected PopHospitalRelaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static PopHospitalRelaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopHospitalRelaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only provides layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<PopHospitalRelaBinding>inflateInternal(inflater, R.layout.pop_hospital_rela, root, attachToRoot, component);
  }

  @NonNull
  public static PopHospitalRelaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopHospitalRelaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root has no container layout parameters until it is attached.
    return ViewDataBinding.<PopHospitalRelaBinding>inflateInternal(inflater, R.layout.pop_hospital_rela, null, false, component);
  }

  @NonNull
  public static PopHospitalRelaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopHospitalRelaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a pop_hospital_rela root, since the library picks the binding by this
    // layout id before the cast.
    return (PopHospitalRelaBinding)bind(component, view, R.layout.pop_hospital_rela);
  }
}
