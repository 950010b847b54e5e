/*
 * Typed handle for item_order_waiting_receive: the order-row views plus lookLogistics and
 * sureReceive text views, and one nullable OrderItemBean variable. The protected constructor
 * stores views a subclass has already resolved, in argument order. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_order_waiting_receive. The short forms use DataBindingUtil.getDefaultComponent().
 * The subclass that implements setItem decides how the item reaches the views.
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

public abstract class ItemOrderWaitingReceiveBinding extends ViewDataBinding {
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
  public final AppCompatTextView lookLogistics;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatTextView sureReceive;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final View view;

  /**
   * Written only by a subclass setItem; getItem returns it as is, and it is null until set.
   */
  @Bindable
  protected OrderItemBean mItem;

  /**
   * Takes eleven views, with the two extra ones in alphabetical position: lookLogistics after
   * goodsName and sureReceive after status.
   */
  protected ItemOrderWaitingReceiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView allAmount, AppCompatTextView allAmountTips,
      AppCompatTextView count, AppCompatTextView des, CircleImageView goodsImg,
      AppCompatTextView goodsName, AppCompatTextView lookLogistics, AppCompatTextView status,
      AppCompatTextView sureReceive, AppCompatTextView time, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allAmount = allAmount;
    this.allAmountTips = allAmountTips;
    this.count = count;
    this.des = des;
    this.goodsImg = goodsImg;
    this.goodsName = goodsName;
    this.lookLogistics = lookLogistics;
    this.status = status;
    this.sureReceive = sureReceive;
    this.time = time;
    this.view = view;
  }

  /**
   * The implementing subclass decides whether setting the item also schedules a rebind.
   */
  public abstract void setItem(@Nullable OrderItemBean item);

  @Nullable
  public OrderItemBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemOrderWaitingReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot true the inflated root is added to the
    // given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderWaitingReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderWaitingReceiveBinding>inflateInternal(inflater, R.layout.item_order_waiting_receive, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderWaitingReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderWaitingReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach false, so the root's layout params are not resolved against
    // a parent and the caller must attach getRoot().
    return ViewDataBinding.<ItemOrderWaitingReceiveBinding>inflateInternal(inflater, R.layout.item_order_waiting_receive, null, false, component);
  }

  public static ItemOrderWaitingReceiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderWaitingReceiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding for this row, and the result is then narrowed to this
    // type.
    return (ItemOrderWaitingReceiveBinding)bind(component, view, R.layout.item_order_waiting_receive);
  }
}
