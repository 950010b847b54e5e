/*
 * Holds typed references to every id'd view of the order confirmation layout, activity_sure_order,
 * for use by screen code. It also holds a nested IncludeToolbarBinding, tc, for the included
 * toolbar. The protected constructor only stores the references it receives;
 * ActivitySureOrderBindingImpl finds them through mapBindings and passes them in. Each static
 * inflate and bind entry point ends in ViewDataBinding.inflateInternal or bind with this layout's
 * resource id. The undeprecated overloads supply DataBindingUtil.getDefaultComponent().
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

/**
 * All fields are public final and set once in the constructor. They point at views owned by the
 * inflated tree, so they are valid for as long as that tree is.
 */
public abstract class ActivitySureOrderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatTextView aliPay;

  @NonNull
  public final AppCompatTextView commit;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatImageView decrease;

  @NonNull
  public final AppCompatTextView detailAddress;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final AppCompatImageView edit;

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
  public final AppCompatImageView increase;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView needPayTip;

  @NonNull
  public final LinearLayoutCompat opLayout;

  @NonNull
  public final ConstraintLayout payModeLayout;

  @NonNull
  public final AppCompatTextView payPrice;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView sendAddressTip;

  @NonNull
  public final AppCompatTextView shipping;

  @NonNull
  public final AppCompatTextView shippingTip;

  /**
   * A binding rather than a view. Its root and its own fields are reached through it, and the
   * subclass keeps its rebinds and lifecycle owner in step with this binding.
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
   * Parameter order must match the cast order in the subclass's super call, because arguments are
   * matched by position only. _localFieldCount sizes the base class's table of observed fields;
   * the subclass passes 1, for tc.
   */
  protected ActivitySureOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView address, AppCompatTextView aliPay, AppCompatTextView commit,
      AppCompatTextView count, AppCompatImageView decrease, AppCompatTextView detailAddress,
      View divider, View divider2, View divider3, AppCompatImageView edit,
      AppCompatImageView goodsImg, ConstraintLayout goodsInfoLayout, AppCompatTextView goodsIntro,
      AppCompatTextView goodsName, AppCompatTextView goodsPriceTips, AppCompatImageView increase,
      View line1, View line2, View line3, AppCompatTextView needPayTip,
      LinearLayoutCompat opLayout, ConstraintLayout payModeLayout, AppCompatTextView payPrice,
      AppCompatTextView phone, AppCompatTextView price, AppCompatTextView sendAddressTip,
      AppCompatTextView shipping, AppCompatTextView shippingTip, IncludeToolbarBinding tc,
      ConstraintLayout userInfoLayout, AppCompatTextView userName, AppCompatTextView wxPay) {
    // Must run first, as Java requires. The base class records the component and root before the
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.aliPay = aliPay;
    this.commit = commit;
    this.count = count;
    this.decrease = decrease;
    this.detailAddress = detailAddress;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.edit = edit;
    this.goodsImg = goodsImg;
    this.goodsInfoLayout = goodsInfoLayout;
    this.goodsIntro = goodsIntro;
    this.goodsName = goodsName;
    this.goodsPriceTips = goodsPriceTips;
    this.increase = increase;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.needPayTip = needPayTip;
    this.opLayout = opLayout;
    this.payModeLayout = payModeLayout;
    this.payPrice = payPrice;
    this.phone = phone;
    this.price = price;
    this.sendAddressTip = sendAddressTip;
    this.shipping = shipping;
    this.shippingTip = shippingTip;
    this.tc = tc;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
    this.wxPay = wxPay;
  }

  /**
   * With attachToRoot false, root is still used to resolve the layout's root layout params, but
   * the view is not added to it. With true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivitySureOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use it with caution.
   */
  @Deprecated
  @NonNull
  public static ActivitySureOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument casts the result. A layout whose root maps to another binding class would
    // fail at that cast.
    return ViewDataBinding.<ActivitySureOrderBinding>inflateInternal(inflater, R.layout.activity_sure_order, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root's layout params from XML are not resolved against
   * one, and the caller must attach the view itself.
   */
  @NonNull
  public static ActivitySureOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use it with caution.
   */
  @Deprecated
  @NonNull
  public static ActivitySureOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySureOrderBinding>inflateInternal(inflater, R.layout.activity_sure_order, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from activity_sure_order instead of inflating a
   * new one.
   */
  @NonNull
  public static ActivitySureOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use it with caution.
   */
  @Deprecated
  @NonNull
  public static ActivitySureOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding class to build for the view; the result is
    // then cast to this type.
    return (ActivitySureOrderBinding)bind(component, view, R.layout.activity_sure_order);
  }
}
