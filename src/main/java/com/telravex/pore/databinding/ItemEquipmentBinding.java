/*
 * Gives typed access to the three id-bearing views of the item_equipment layout (two images and a
 * name label) and to one data variable holding an equipment-management bean. The static inflate
 * and bind factories pass the layout resource to the data-binding runtime, which builds a concrete
 * subclass. That subclass passes the resolved views to the protected constructor and implements
 * setItem. Callers inflate or bind first, then set the item.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;
import com.telravex.pore.mine.bean.EquipmentManageBean;

public abstract class ItemEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btStatusImg;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatTextView name;

  @Bindable
  protected EquipmentManageBean mItem;

  /**
   * Views arrive already resolved from the inflated hierarchy. Their order here must match the
   * order in the subclass's super call.
   */
  protected ItemEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btStatusImg, AppCompatImageView img, AppCompatTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btStatusImg = btStatusImg;
    this.img = img;
    this.name = name;
  }

  /**
   * Implemented by the subclass, which decides whether storing the bean also schedules a rebind.
   */
  public abstract void setItem(@Nullable EquipmentManageBean item);

  @Nullable
  public EquipmentManageBean getItem() {
    return mItem;
  }

  /**
   * Uses the default component. When attachToParent is false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_equipment, viewGroup, attachToParent, component)
   */
  @NonNull
  @Deprecated
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemEquipmentBinding>inflateInternal(inflater, R.layout.item_equipment, viewGroup, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_equipment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEquipmentBinding>inflateInternal(inflater, R.layout.item_equipment, null, false, component);
  }

  /**
   * Binds a view that already holds this layout, using the default component.
   */
  @NonNull
  public static ItemEquipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ItemEquipmentBinding bind(@NonNull View view, @Nullable Object component) {
    // A downcast is needed because the base-class bind returns the general ViewDataBinding type.
    return (ItemEquipmentBinding)bind(component, view, R.layout.item_equipment);
  }
}
