/*
 * Declares the typed binding for the item_switch_user layout, holding three views (a text view for
 * the name, a circular image view and a plain view) along with bindable MemberBean item and
 * ItemNavigator slots. The item and navigator setters are abstract, so a subclass decides how
 * assigning them refreshes the views. The static inflate and bind overloads all route to
 * ViewDataBinding with this layout id, and the overloads without a component supply
 * DataBindingUtil's default component.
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
import com.telravex.pore.mine.bean.MemberBean;

public abstract class ItemSwitchUserBinding extends ViewDataBinding {
  /**
   * The text view for the member's name; like the other two views it is supplied through the
   * constructor and never reassigned.
   */
  @NonNull
  public final AppCompatTextView name;

  /**
   * Circular image view for the member's picture, exposed so callers can load an image into it
   * directly.
   */
  @NonNull
  public final CircleImageView userImg;

  /**
   * A plain View from the layout, exposed without any typed behaviour.
   */
  @NonNull
  public final View view;

  /**
   * Returned by getItem; assignments go through the abstract setItem so the subclass can pair them
   * with a rebind.
   */
  @Bindable
  protected MemberBean mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * The three view arguments are stored in the public final fields in the order name, userImg,
   * view, so a subclass must pass them in that order.
   */
  protected ItemSwitchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView name, CircleImageView userImg, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.userImg = userImg;
    this.view = view;
  }

  public abstract void setItem(@Nullable MemberBean item);

  @Nullable
  public MemberBean getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemSwitchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false only uses root for the row's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwitchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSwitchUserBinding>inflateInternal(inflater, R.layout.item_switch_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSwitchUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root-element layout parameters are not applied until the view is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwitchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSwitchUserBinding>inflateInternal(inflater, R.layout.item_switch_user, null, false, component);
  }

  @NonNull
  public static ItemSwitchUserBinding bind(@NonNull View view) {
    // The view must have been inflated from item_switch_user for the cast in the component
    // overload to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSwitchUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSwitchUserBinding)bind(component, view, R.layout.item_switch_user);
  }
}
