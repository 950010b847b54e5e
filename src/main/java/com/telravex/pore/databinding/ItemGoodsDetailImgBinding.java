/*
 * Declares the typed handle for the item_goods_detail_img layout: one image view field and a
 * nullable String item variable. Every static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that same layout resource. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass stores the item through the
 * abstract setter.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ItemGoodsDetailImgBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView img;

  /**
   * Holds the last value a subclass setItem assigned; getItem returns it unchanged, so it stays
   * null until a setter runs.
   */
  @Bindable
  protected String mItem;

  protected ItemGoodsDetailImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
  }

  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  @NonNull
  public static ItemGoodsDetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then follows LayoutInflater rules: with attachToRoot true
    // the inflated root is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoodsDetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGoodsDetailImgBinding>inflateInternal(inflater, R.layout.item_goods_detail_img, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGoodsDetailImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoodsDetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ItemGoodsDetailImgBinding>inflateInternal(inflater, R.layout.item_goods_detail_img, null, false, component);
  }

  public static ItemGoodsDetailImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGoodsDetailImgBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the binding is resolved for item_goods_detail_img, then narrows the
    // returned ViewDataBinding to this type.
    return (ItemGoodsDetailImgBinding)bind(component, view, R.layout.item_goods_detail_img);
  }
}
