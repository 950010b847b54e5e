/*
 * Typed handle for the item_order_normal_layout row. It exposes the row's text views, a circular
 * goods image and a plain View named view as final fields, plus a nullable OrderItemBean variable.
 * The protected constructor only stores views a subclass has already located, so the subclass must
 * pass them in exactly this parameter order. Every static inflate and bind overload resolves
 * through R.layout.item_order_normal_layout, and the short forms supply
 * DataBindingUtil.getDefaultComponent(). Pushing the item into the views happens in the subclass
 * setter.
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

import com.brinotor.circleimageview.CircleImageView;
import com.telravex.pore.R;
import com.telravex.pore.order.bean.OrderItemBean;

public abstract class ItemOrderNormalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView allAmount;

  @NonNull
  public final AppCompatTextView allAmountTips;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatTextView des;

  @NonNull
  public final CircleImageView goodsImg;

  @NonNull
  public final AppCompatTextView goodsName;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final View view;

  /**
   * Backing value for getItem; the subclass setItem writes it and also marks the binding dirty, so
   * its name and description get redrawn.
   */
  @Bindable
  protected OrderItemBean mItem;

  /**
   * _localFieldCount is the number of observable fields the base class watches; the subclass
   * passes 0.
   */
  protected ItemOrderNormalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView allAmount, AppCompatTextView allAmountTips, AppCompatTextView count,
      AppCompatTextView des, CircleImageView goodsImg, AppCompatTextView goodsName,
      AppCompatTextView status, AppCompatTextView time, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allAmount = allAmount;
    this.allAmountTips = allAmountTips;
    this.count = count;
    this.des = des;
    this.goodsImg = goodsImg;
    this.goodsName = goodsName;
    this.status = status;
    this.time = time;
    this.view = view;
  }

  /**
   * The implementation stores the bean and schedules a rebind that copies its commodity name and
   * description into goodsName and des.
   */
  public abstract void setItem(@Nullable OrderItemBean item);

  @Nullable
  public OrderItemBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemOrderNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderNormalLayoutBinding>inflateInternal(inflater, R.layout.item_order_normal_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // container.
    return ViewDataBinding.<ItemOrderNormalLayoutBinding>inflateInternal(inflater, R.layout.item_order_normal_layout, null, false, component);
  }

  public static ItemOrderNormalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderNormalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for this row, and the returned ViewDataBinding is then
    // narrowed to this type.
    return (ItemOrderNormalLayoutBinding)bind(component, view, R.layout.item_order_normal_layout);
  }
}
