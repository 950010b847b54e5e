/*
 * Declares the single text view and the bindable HosData item of item_pop_hospital_rela, along
 * with the factories that create the binding. The inflate overloads inflate that layout through
 * inflateInternal, and bind wraps a view that is already inflated. The generated subclass supplies
 * the view through the constructor and implements setItem.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;
import com.telravex.pore.login.bean.HosData;

/**
 * Binding for item_pop_hospital_rela: the name of one hospital, department or doctor.
 */
public abstract class ItemPopHospitalRelaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView itemName;

  @Bindable
  protected HosData mItem;

  /**
   * _localFieldCount sizes the base class's table of observed fields; itemName must be the
   * layout's text view.
   */
  protected ItemPopHospitalRelaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView itemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemName = itemName;
  }

  public abstract void setItem(@Nullable HosData item);

  @Nullable
  public HosData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPopHospitalRelaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; root and attachToRoot keep their
    // LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopHospitalRelaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopHospitalRelaBinding>inflateInternal(inflater, R.layout.item_pop_hospital_rela, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopHospitalRelaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopHospitalRelaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached, and its root
    // layout_ attributes are not applied yet.
    return ViewDataBinding.<ItemPopHospitalRelaBinding>inflateInternal(inflater, R.layout.item_pop_hospital_rela, null, false, component);
  }

  @NonNull
  public static ItemPopHospitalRelaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopHospitalRelaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_pop_hospital_rela; the result is cast to this binding type.
    return (ItemPopHospitalRelaBinding)bind(component, view, R.layout.item_pop_hospital_rela);
  }
}
