/*
 * Abstract binding holder for the item_bottom_equipment layout, giving typed access to a circular
 * image view img, the itemLayout constraint layout and the name text view, along with one bindable
 * BottomEquipmentBean item. setItem is left to a concrete subclass, which records the change and
 * schedules a rebind. Callers create the views and binding together through inflate, or wrap an
 * already inflated view through bind; both go through R.layout.item_bottom_equipment, so the view
 * tree must come from that layout.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinotor.circleimageview.CircleImageView;
import com.telravex.pore.R;
import com.telravex.pore.home.bean.BottomEquipmentBean;

public abstract class ItemBottomEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView img;

  /**
   * itemLayout is the root of this layout, so it is the view a caller attaches to a parent.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Holds whatever was last passed to setItem, including null; getItem returns this same
   * reference.
   */
  @Bindable
  protected BottomEquipmentBean mItem;

  /**
   * The subclass passes the three views in the order img, itemLayout, name.
   */
  protected ItemBottomEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView img, ConstraintLayout itemLayout, AppCompatTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.itemLayout = itemLayout;
    this.name = name;
  }

  public abstract void setItem(@Nullable BottomEquipmentBean item);

  @Nullable
  public BottomEquipmentBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemBottomEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBottomEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBottomEquipmentBinding>inflateInternal(inflater, R.layout.item_bottom_equipment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBottomEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBottomEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ItemBottomEquipmentBinding>inflateInternal(inflater, R.layout.item_bottom_equipment, null, false, component);
  }

  public static ItemBottomEquipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBottomEquipmentBinding bind(@NonNull View view, @Nullable Object component) {
    // bind picks the binding class from the layout id, so it yields an ItemBottomEquipmentBinding
    // only for views inflated from this layout.
    return (ItemBottomEquipmentBinding)bind(component, view, R.layout.item_bottom_equipment);
  }
}
