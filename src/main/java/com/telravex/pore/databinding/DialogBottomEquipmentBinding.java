/*
 * Gives typed access to the cancel text, the equipRv RecyclerView and the scan image of the
 * dialog_bottom_equipment layout. Static factories inflate the layout or bind a root that is
 * already inflated. Those without a component argument supply DataBindingUtil's default component
 * and forward, so each path ends in inflateInternal or bind with this layout's id.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telravex.pore.R;

/**
 * Binding for dialog_bottom_equipment: cancel, the scan button and the equipment list.
 */
public abstract class DialogBottomEquipmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final RecyclerView equipRv;

  @NonNull
  public final AppCompatImageView scan;

  /**
   * The parameters are cancel, equipRv and scan, and each has its own type. A mismatch therefore
   * shows up as a compile error or a failed cast rather than as a silently wrong view.
   */
  protected DialogBottomEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel,
      RecyclerView equipRv,
      AppCompatImageView scan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.equipRv = equipRv;
    this.scan = scan;
  }

  @NonNull
  public static DialogBottomEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogBottomEquipmentBinding>inflateInternal(inflater, R.layout.dialog_bottom_equipment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is detached and has no parent layout parameters until the
    // caller adds it.
    return ViewDataBinding.<DialogBottomEquipmentBinding>inflateInternal(inflater, R.layout.dialog_bottom_equipment, null, false, component);
  }

  @NonNull
  public static DialogBottomEquipmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomEquipmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting the result requires the view to be the root of a dialog_bottom_equipment tree.
    return (DialogBottomEquipmentBinding)bind(component, view, R.layout.dialog_bottom_equipment);
  }
}
