/*
 * Declares the views and the bindable item of the waiting-send row, together with the factories
 * that create the binding. Each inflate overload ends in inflateInternal with
 * R.layout.item_order_waiting_send, while bind wraps a view that is already inflated. The
 * non-deprecated overloads supply DataBindingUtil's default component. A generated subclass fills
 * the final view fields through the constructor and implements setItem.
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
import com.telravex.pore.order.bean.OrderItemBean;

/**
 * Binding for item_order_waiting_send: an order that is paid and waits to be shipped.
 */
public abstract class ItemOrderWaitingSendBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView allAmount;

  @NonNull
  public final AppCompatTextView allAmountTips;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatTextView des;

  @NonNull
  public final AppCompatImageView goodsImg;

  @NonNull
  public final AppCompatTextView goodsName;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final View view;

  @Bindable
  protected OrderItemBean mItem;

  /**
   * The views arrive by position, so a subclass must pass them in exactly this order.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ItemOrderWaitingSendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView allAmount,
      AppCompatTextView allAmountTips,
      AppCompatTextView count,
      AppCompatTextView des,
      AppCompatImageView goodsImg,
      AppCompatTextView goodsName,
      AppCompatTextView status,
      AppCompatTextView time,
      View view) {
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

  public abstract void setItem(@Nullable OrderItemBean item);

  @Nullable
  public OrderItemBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemOrderWaitingSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot keep their LayoutInflater
    // meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderWaitingSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout and returns the binding created for it; component
    // may be null.
    return ViewDataBinding.<ItemOrderWaitingSendBinding>inflateInternal(inflater, R.layout.item_order_waiting_send, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderWaitingSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderWaitingSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout_ attributes are not turned into LayoutParams until
    // the caller adds the view somewhere.
    return ViewDataBinding.<ItemOrderWaitingSendBinding>inflateInternal(inflater, R.layout.item_order_waiting_send, null, false, component);
  }

  @NonNull
  public static ItemOrderWaitingSendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderWaitingSendBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_order_waiting_send; the cast assumes the binding returned
    // for that layout is of this type.
    return (ItemOrderWaitingSendBinding)bind(component, view, R.layout.item_order_waiting_send);
  }
}
