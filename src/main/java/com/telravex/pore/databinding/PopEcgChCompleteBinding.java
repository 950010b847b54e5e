/*
 * Gives typed access to the confirm text view of the pop_ecg_ch_complete layout, shown with the
 * completion note, and creates the binding by inflating R.layout.pop_ecg_ch_complete or by
 * attaching to a view already inflated from it. Each inflate and bind overload ends in the
 * library's inflateInternal or bind with that layout id, and the result is cast to this type.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

/**
 * Binding for pop_ecg_ch_complete: the completion note and a confirm button.
 */
public abstract class PopEcgChCompleteBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView sure;

  /**
   * Takes the single view the subclass found by id; the field is final for the binding's life.
   */
  protected PopEcgChCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sure = sure;
  }

  @NonNull
  public static PopEcgChCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopEcgChCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only provides layout parameters and the new view stays
    // detached.
    return ViewDataBinding.<PopEcgChCompleteBinding>inflateInternal(inflater, R.layout.pop_ecg_ch_complete, root, attachToRoot, component);
  }

  @NonNull
  public static PopEcgChCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopEcgChCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent leaves the root without container layout parameters until it is
    // added to a parent.
    return ViewDataBinding.<PopEcgChCompleteBinding>inflateInternal(inflater, R.layout.pop_ecg_ch_complete, null, false, component);
  }

  @NonNull
  public static PopEcgChCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopEcgChCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from a pop_ecg_ch_complete inflation, because the library chooses the
    // binding by this layout id before the cast.
    return (PopEcgChCompleteBinding)bind(component, view, R.layout.pop_ecg_ch_complete);
  }
}
