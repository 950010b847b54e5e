/*
 * Typed handle for item_order_waiting_pay, an order row with an extra goPay text view and a second
 * bindable variable, an ItemNavigator. The constructor stores views handed in by the subclass in
 * parameter order. Every static inflate and bind overload resolves through
 * R.layout.item_order_waiting_pay, and the shorter ones supply
 * DataBindingUtil.getDefaultComponent(). Getters return the stored item and navigator directly.
 * The abstract setters leave storage and view refresh to the subclass.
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
import com.telravex.pore.base.ItemNavigator;
import com.telravex.pore.order.bean.OrderItemBean;

public abstract class ItemOrderWaitingPayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView allAmount;

  @NonNull
  public final AppCompatTextView allAmountTips;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatTextView des;

  @NonNull
  public final AppCompatTextView goPay;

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
   * Set through setItem; the subclass marks the binding dirty so that goodsName and des are
   * redrawn from this bean.
   */
  @Bindable
  protected OrderItemBean mItem;

  /**
   * Returned by getNavigator; the subclass setter only stores it and requests no rebind, so
   * changing it alone leaves the views as they are.
   */
  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * goPay sits between des and goodsImg in this parameter list, so the subclass must pass its slot
   * in that position.
   */
  protected ItemOrderWaitingPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView allAmount, AppCompatTextView allAmountTips, AppCompatTextView count,
      AppCompatTextView des, AppCompatTextView goPay, CircleImageView goodsImg,
      AppCompatTextView goodsName, AppCompatTextView status, AppCompatTextView time, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allAmount = allAmount;
    this.allAmountTips = allAmountTips;
    this.count = count;
    this.des = des;
    this.goPay = goPay;
    this.goodsImg = goodsImg;
    this.goodsName = goodsName;
    this.status = status;
    this.time = time;
    this.view = view;
  }

  public abstract void setItem(@Nullable OrderItemBean item);

  @Nullable
  public OrderItemBean getItem() {
    return mItem;
  }

  /**
   * Accepts null; the implementation stores the navigator without refreshing any view.
   */
  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemOrderWaitingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderWaitingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same layout id as every other overload here, so each path yields a binding for the
    // waiting-pay row.
    return ViewDataBinding.<ItemOrderWaitingPayBinding>inflateInternal(inflater, R.layout.item_order_waiting_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderWaitingPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderWaitingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add getRoot() to a container.
    return ViewDataBinding.<ItemOrderWaitingPayBinding>inflateInternal(inflater, R.layout.item_order_waiting_pay, null, false, component);
  }

  public static ItemOrderWaitingPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderWaitingPayBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id, then narrows it to this type.
    return (ItemOrderWaitingPayBinding)bind(component, view, R.layout.item_order_waiting_pay);
  }
}
