/*
 * Declares the typed binding for the item_spi_tab layout, exposing its single text view as
 * itemView plus bindable SpiTabBean item and ItemNavigator slots. The implementation subclass
 * provides the setters, which must go through the dirty-bit path so the view refreshes. The static
 * factories inflate or bind with this layout id and fall back to DataBindingUtil's default
 * component when none is given.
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
import com.telravex.pore.base.ItemNavigator;
import com.telravex.pore.mine.bean.SpiTabBean;

public abstract class ItemSpiTabBinding extends ViewDataBinding {
  /**
   * The row's only view, passed in by the implementation; it displays the tab's name and receives
   * clicks.
   */
  @NonNull
  public final AppCompatTextView itemView;

  /**
   * Exposed through getItem and changed through the abstract setItem, so each assignment is paired
   * with a rebind request.
   */
  @Bindable
  protected SpiTabBean mItem;

  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * The implementation passes 0 for _localFieldCount because it observes no fields.
   */
  protected ItemSpiTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView itemView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
  }

  public abstract void setItem(@Nullable SpiTabBean item);

  @Nullable
  public SpiTabBean getItem() {
    return mItem;
  }

  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemSpiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the row to root immediately or only borrowing root's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpiTabBinding>inflateInternal(inflater, R.layout.item_spi_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpiTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root-element layout parameters are dropped until the view is
    // placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpiTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpiTabBinding>inflateInternal(inflater, R.layout.item_spi_tab, null, false, component);
  }

  @NonNull
  public static ItemSpiTabBinding bind(@NonNull View view) {
    // Binds an existing view that must come from item_spi_tab, or the cast does not hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpiTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSpiTabBinding)bind(component, view, R.layout.item_spi_tab);
  }
}
