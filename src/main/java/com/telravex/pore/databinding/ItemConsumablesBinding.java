/*
 * Exposes the image, layout and name views of the item_consumables layout as public final fields
 * and keeps a GoodsItem and an ItemNavigator for a concrete subclass to bind. Each static inflate
 * and bind overload ends in inflateInternal or the parent's bind, using the item_consumables
 * layout id. The overloads without a component use DataBindingUtil's default one. The setters are
 * abstract, so the getters return only what a subclass has stored.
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

import com.telravex.pore.base.ItemNavigator;
import com.telravex.pore.mall.bean.GoodsItem;

public abstract class ItemConsumablesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatTextView name;

  /**
   * The subclass's setItem stores this value. Its name fills the name view, and the item is handed
   * to the navigator when the row is clicked.
   */
  @Bindable
  protected GoodsItem mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * The subclass casts the views from its slot array before passing them in. There, itemLayout is
   * the layout root in slot 0.
   */
  protected ItemConsumablesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView img, ConstraintLayout itemLayout, AppCompatTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.itemLayout = itemLayout;
    this.name = name;
  }

  public abstract void setItem(@Nullable GoodsItem item);

  @Nullable
  public GoodsItem getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemConsumablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ItemConsumablesBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConsumablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // As with LayoutInflater, attachToParent chooses whether the new root is added to parent.
    return ViewDataBinding.<ItemConsumablesBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_consumables, parent, attachToParent, component);
  }

  @NonNull
  public static ItemConsumablesBinding inflate(@NonNull LayoutInflater inflater) {
    return ItemConsumablesBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConsumablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent, so it stays detached.
    return ViewDataBinding.<ItemConsumablesBinding>inflateInternal(inflater, com.telravex.pore.R.layout.item_consumables, null, false, component);
  }

  @NonNull
  public static ItemConsumablesBinding bind(@NonNull View view) {
    return ItemConsumablesBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConsumablesBinding bind(@NonNull View view, @Nullable Object component) {
    // The item_consumables layout id is passed to the parent's bind, and the result is cast to
    // this type.
    return (ItemConsumablesBinding)bind(component, view, com.telravex.pore.R.layout.item_consumables);
  }
}
