/*
 * Abstract binding holder for the item_choose_device layout, exposing the deviceType text view, a
 * nested devicesRv RecyclerView and a line view, along with one bindable DeviceAdapterBean item.
 * setItem is abstract, so how the stored item is shown and refreshed depends on the concrete
 * subclass. inflate creates the views and binding from R.layout.item_choose_device, while bind
 * attaches a binding to a view already inflated from that layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telravex.pore.R;
import com.telravex.pore.home.bean.DeviceAdapterBean;

public abstract class ItemChooseDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView deviceType;

  /**
   * Exposed so holders of the binding can configure the nested list; this class sets nothing on
   * it.
   */
  @NonNull
  public final RecyclerView devicesRv;

  @NonNull
  public final View line;

  /**
   * Stored for getItem; only the subclass setter is declared to write it and request a rebind.
   */
  @Bindable
  protected DeviceAdapterBean mItem;

  /**
   * Views come from the subclass in the order deviceType, devicesRv, line.
   */
  protected ItemChooseDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView deviceType, RecyclerView devicesRv, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceType = deviceType;
    this.devicesRv = devicesRv;
    this.line = line;
  }

  public abstract void setItem(@Nullable DeviceAdapterBean item);

  @Nullable
  public DeviceAdapterBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChooseDeviceBinding>inflateInternal(inflater, R.layout.item_choose_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent.
    return ViewDataBinding.<ItemChooseDeviceBinding>inflateInternal(inflater, R.layout.item_choose_device, null, false, component);
  }

  public static ItemChooseDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChooseDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id guards the cast, because the lookup rejects views inflated from other layouts.
    return (ItemChooseDeviceBinding)bind(component, view, R.layout.item_choose_device);
  }
}
