/*
 * Gives typed access to the confirm text view of the pop_ecg_ch_not_enough layout, shown with the
 * too-short note, and creates the binding by inflating R.layout.pop_ecg_ch_not_enough or by
 * attaching to a view already inflated from it. Each inflate and bind overload reaches the
 * library's inflateInternal or bind with this single layout id, and the result is cast to this
 * type.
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
 * Binding for pop_ecg_ch_not_enough: the too-short note and a confirm button.
 */
public abstract class PopEcgChNotEnoughBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView sure;

  /**
   * Receives the one view the subclass found by id; the final field keeps it fixed for the
   * binding's life.
   */
  protected PopEcgChNotEnoughBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView sure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sure = sure;
  }

  @NonNull
  public static PopEcgChNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil on to the fuller overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopEcgChNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the new view is returned unattached and root only supplies layout
    // parameters.
    return ViewDataBinding.<PopEcgChNotEnoughBinding>inflateInternal(inflater, R.layout.pop_ecg_ch_not_enough, root, attachToRoot, component);
  }

  @NonNull
  public static PopEcgChNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopEcgChNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent, so it has no container layout parameters until added to
    // one.
    return ViewDataBinding.<PopEcgChNotEnoughBinding>inflateInternal(inflater, R.layout.pop_ecg_ch_not_enough, null, false, component);
  }

  @NonNull
  public static PopEcgChNotEnoughBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopEcgChNotEnoughBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a root inflated from pop_ecg_ch_not_enough, as the library chooses the
    // binding by this layout id before the cast.
    return (PopEcgChNotEnoughBinding)bind(component, view, R.layout.pop_ecg_ch_not_enough);
  }
}
