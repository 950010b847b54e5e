/*
 * Holds typed references to every id'd view of the awaiting-payment order layout,
 * activity_waitting_pay, plus a nested IncludeToolbarBinding, tc, for its toolbar. Unlike the
 * order confirmation binding, it also carries a bindable OrderViewModel variable, mVm. setVm is
 * left abstract for the concrete binding, and getVm reads back whatever is stored. The static
 * inflate and bind entry points all route to ViewDataBinding.inflateInternal or bind with this
 * layout's resource id, and the undeprecated overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;
import com.telravex.pore.order.vm.OrderViewModel;

public abstract class ActivityWaittingPayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatTextView aliPay;

  @NonNull
  public final AppCompatTextView commit;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatTextView createTime;

  @NonNull
  public final AppCompatTextView detailAddress;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final AppCompatImageView goodsImg;

  @NonNull
  public final ConstraintLayout goodsInfoLayout;

  @NonNull
  public final AppCompatTextView goodsIntro;

  @NonNull
  public final AppCompatTextView goodsName;

  @NonNull
  public final AppCompatTextView goodsPriceTips;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final ConstraintLayout orderInfoLay;

  @NonNull
  public final AppCompatTextView orderInfoTip;

  @NonNull
  public final AppCompatTextView orderNum;

  @NonNull
  public final ConstraintLayout payModeLayout;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView sendAddressTip;

  /**
   * A nested binding for the included toolbar rather than a plain view; its own fields are reached
   * through it.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final AppCompatTextView wxPay;

  /**
   * Protected so the concrete binding's setVm can write it. It stays null until setVm is called,
   * and the constructor never sets it.
   */
  @Bindable
  protected OrderViewModel mVm;

  /**
   * Arguments are matched by position, so this order must match the subclass's casts. mVm is not
   * among them and starts null.
   */
  protected ActivityWaittingPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView address, AppCompatTextView aliPay, AppCompatTextView commit,
      AppCompatTextView count, AppCompatTextView createTime, AppCompatTextView detailAddress,
      View divider, View divider2, View divider3, AppCompatImageView goodsImg,
      ConstraintLayout goodsInfoLayout, AppCompatTextView goodsIntro, AppCompatTextView goodsName,
      AppCompatTextView goodsPriceTips, View line1, View line2, View line3, View line4,
      ConstraintLayout orderInfoLay, AppCompatTextView orderInfoTip, AppCompatTextView orderNum,
      ConstraintLayout payModeLayout, AppCompatTextView phone, AppCompatTextView price,
      AppCompatTextView sendAddressTip, IncludeToolbarBinding tc,
      ConstraintLayout userInfoLayout, AppCompatTextView userName, AppCompatTextView wxPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.aliPay = aliPay;
    this.commit = commit;
    this.count = count;
    this.createTime = createTime;
    this.detailAddress = detailAddress;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.goodsImg = goodsImg;
    this.goodsInfoLayout = goodsInfoLayout;
    this.goodsIntro = goodsIntro;
    this.goodsName = goodsName;
    this.goodsPriceTips = goodsPriceTips;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.orderInfoLay = orderInfoLay;
    this.orderInfoTip = orderInfoTip;
    this.orderNum = orderNum;
    this.payModeLayout = payModeLayout;
    this.phone = phone;
    this.price = price;
    this.sendAddressTip = sendAddressTip;
    this.tc = tc;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
    this.wxPay = wxPay;
  }

  /**
   * Abstract so the concrete binding decides how a new view model is stored and when views are
   * rebound from it. Passing null is allowed.
   */
  public abstract void setVm(@Nullable OrderViewModel vm);

  /**
   * Returns the field as it stands, so the result is null before the first setVm call or after
   * setVm(null).
   */
  @Nullable
  public OrderViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only resolves the layout params of the inflated root. With true,
   * the new tree is added to root.
   */
  @NonNull
  public static ActivityWaittingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use it with caution.
   */
  @Deprecated
  @NonNull
  public static ActivityWaittingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument casts the result; a layout whose root maps to another binding class fails
    // at that cast.
    return ViewDataBinding.<ActivityWaittingPayBinding>inflateInternal(inflater, R.layout.activity_waitting_pay, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ActivityWaittingPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use it with caution.
   */
  @Deprecated
  @NonNull
  public static ActivityWaittingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWaittingPayBinding>inflateInternal(inflater, R.layout.activity_waitting_pay, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from activity_waitting_pay instead of creating a new one.
   */
  @NonNull
  public static ActivityWaittingPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use it with caution.
   */
  @Deprecated
  @NonNull
  public static ActivityWaittingPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding class to build for the view before the
    // result is cast to this type.
    return (ActivityWaittingPayBinding)bind(component, view, R.layout.activity_waitting_pay);
  }
}
