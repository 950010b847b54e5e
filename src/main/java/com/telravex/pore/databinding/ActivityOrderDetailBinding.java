/*
 * Declares the order detail screen's binding contract: final references to the order's goods,
 * price, address, contact, timing and payment views, their dividers and section layouts, the
 * included toolbar binding, and a bindable order view model. The constructor stores views already
 * found by the concrete subclass, and setVm is left to that subclass so it can mark its own dirty
 * state. Static inflate and bind helpers resolve the activity_order_detail layout through the data
 * binding library, using the default component unless one is given.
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

/**
 * Only the library-created subclass builds this, through the helpers below.
 */
public abstract class ActivityOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final AppCompatTextView commit;

  @NonNull
  public final AppCompatTextView completeTime;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatTextView createTime;

  @NonNull
  public final AppCompatTextView detailAddress;

  /**
   * The dividers and lines are plain View separators, so they have no text or image to set.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final AppCompatImageView goodsImg;

  /**
   * Groups the goods image, name, intro and price views.
   */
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
  public final View line4;

  /**
   * Section holding the order number, times and payment views.
   */
  @NonNull
  public final ConstraintLayout orderInfoLay;

  @NonNull
  public final AppCompatTextView orderInfoTip;

  @NonNull
  public final AppCompatTextView orderNum;

  @NonNull
  public final AppCompatTextView payTime;

  @NonNull
  public final AppCompatTextView payType;

  @NonNull
  public final AppCompatTextView payTypeTip;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView sendAddressTip;

  @NonNull
  public final AppCompatTextView sendTime;

  /**
   * Binding of the included toolbar layout, rather than a View; its views are reached through this
   * object.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  /**
   * Section holding the user name, phone and address views.
   */
  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Holds the order view model for the layout's expressions; written only by the subclass's setVm
   * and read back through getVm.
   */
  @Bindable
  protected OrderViewModel mVm;

  /**
   * The arguments arrive in alphabetical order of field name, and each is stored once in its
   * matching final field.
   */
  protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView address, AppCompatTextView commit, AppCompatTextView completeTime,
      AppCompatTextView count, AppCompatTextView createTime, AppCompatTextView detailAddress,
      View divider, View divider2, View divider3, AppCompatImageView goodsImg,
      ConstraintLayout goodsInfoLayout, AppCompatTextView goodsIntro, AppCompatTextView goodsName,
      AppCompatTextView goodsPriceTips, View line1, View line4, ConstraintLayout orderInfoLay,
      AppCompatTextView orderInfoTip, AppCompatTextView orderNum, AppCompatTextView payTime,
      AppCompatTextView payType, AppCompatTextView payTypeTip, AppCompatTextView phone,
      AppCompatTextView price, AppCompatTextView sendAddressTip, AppCompatTextView sendTime,
      IncludeToolbarBinding tc, ConstraintLayout userInfoLayout, AppCompatTextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.commit = commit;
    this.completeTime = completeTime;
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
    this.line4 = line4;
    this.orderInfoLay = orderInfoLay;
    this.orderInfoTip = orderInfoTip;
    this.orderNum = orderNum;
    this.payTime = payTime;
    this.payType = payType;
    this.payTypeTip = payTypeTip;
    this.phone = phone;
    this.price = price;
    this.sendAddressTip = sendAddressTip;
    this.sendTime = sendTime;
    this.tc = tc;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed.
   */
  public abstract void setVm(@Nullable OrderViewModel vm);

  @Nullable
  public OrderViewModel getVm() {
    // Returns null until setVm has been called.
    return mVm;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_order_detail into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the root view.
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, null, false, component);
  }

  public static ActivityOrderDetailBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_order_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_order_detail, since the binding is
    // looked up by that layout id.
    return (ActivityOrderDetailBinding)bind(component, view, R.layout.activity_order_detail);
  }
}
