/*
 * Exposes the six views of the item_address layout as public final fields and keeps two bindable
 * values, an AddressBean item and an AddressItemNavigator, for a concrete subclass to apply.
 * Callers create it through the static inflate or bind methods. Each overload ends in either
 * inflateInternal or the parent's bind, using the item_address layout id. The overloads without a
 * component argument pass DataBindingUtil's default component. The setters are abstract, so the
 * getters here return only what a subclass last stored.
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

import com.telravex.pore.address.adapter.AddressItemNavigator;
import com.telravex.pore.mall.bean.AddressBean;

public abstract class ItemAddressBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView detailAddress;

  @NonNull
  public final AppCompatImageView edit;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * The subclass's setItem writes this field. It is read when views are rebound and again when a
   * click is handled.
   */
  @Bindable
  protected AddressBean mItem;

  @Bindable
  protected AddressItemNavigator mNavigator;

  /**
   * The subclass casts each view from its slot array before passing it in, and this constructor
   * only stores them.
   */
  protected ItemAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView detailAddress, AppCompatImageView edit, View line, View line1,
      AppCompatTextView phone, AppCompatTextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailAddress = detailAddress;
    this.edit = edit;
    this.line = line;
    this.line1 = line1;
    this.phone = phone;
    this.userName = userName;
  }

  public abstract void setItem(@Nullable AddressBean item);

  @Nullable
  public AddressBean getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable AddressItemNavigator navigator);

  @Nullable
  public AddressItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with LayoutInflater, attachToParent decides whether the inflated root is added to parent.
    return ItemAddressBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemAddressBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_address, parent, attachToParent, component);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return ItemAddressBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and attachToParent is false, so the returned root is not added to any
    // view group.
    return ViewDataBinding.<ItemAddressBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_address, null, false, component);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View view) {
    return ItemAddressBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The item_address layout id is passed to the parent's bind, and the result is cast to this
    // type.
    return (ItemAddressBinding)bind(component, view, com.telravex.pore.R.layout.item_address);
  }
}
