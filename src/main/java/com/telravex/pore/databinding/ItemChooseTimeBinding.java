/*
 * Abstract base binding for item_choose_time, holding its single everyDay text view and a bindable
 * item field. The inflate overloads without a component pass DataBindingUtil's default component
 * to the deprecated overloads, which inflate R.layout.item_choose_time. bind attaches a binding to
 * a view that is already inflated. Subclasses supply setItem and the actual view updates.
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

import com.telravex.pore.R;
import com.telravex.pore.home.bean.ChooseTimeBean;

/**
 * Binding for item_choose_time: one week day that can be ticked.
 */
public abstract class ItemChooseTimeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView everyDay;

  /**
   * Written by the subclass's setItem and returned unchanged by getItem.
   */
  @Bindable
  protected ChooseTimeBean mItem;

  protected ItemChooseTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView everyDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.everyDay = everyDay;
  }

  /**
   * An implementation must store the item and schedule a rebind so everyDay shows its name.
   */
  public abstract void setItem(@Nullable ChooseTimeBean item);

  @Nullable
  public ChooseTimeBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated row is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChooseTimeBinding>inflateInternal(inflater, R.layout.item_choose_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<ItemChooseTimeBinding>inflateInternal(inflater, R.layout.item_choose_time, null, false, component);
  }

  @NonNull
  public static ItemChooseTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChooseTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_choose_time.
    return (ItemChooseTimeBinding)bind(component, view, R.layout.item_choose_time);
  }
}
