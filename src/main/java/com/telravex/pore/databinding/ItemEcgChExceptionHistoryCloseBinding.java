/*
 * Abstract base binding for the folded ECG exception history row, exposing exceptionStatus,
 * measureTime and time text views. It also holds two bindable variables, the history entry and an
 * item navigator, each with an abstract setter and a plain getter. The inflate overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which inflate
 * item_ecg_ch_exception_history_close. bind attaches a binding to a view that is already inflated.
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
import com.telravex.pore.home.bean.EcgChExceptionHistory;

/**
 * Binding for the folded row of the ECG exception history: status, measuring time and date.
 */
public abstract class ItemEcgChExceptionHistoryCloseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView exceptionStatus;

  @NonNull
  public final AppCompatTextView measureTime;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Written by the subclass's setItem; getItem returns whatever was last stored, which may be
   * null.
   */
  @Bindable
  protected EcgChExceptionHistory mItem;

  /**
   * Written by setNavigator and returned by getNavigator.
   */
  @Bindable
  protected ItemNavigator mNavigator;

  protected ItemEcgChExceptionHistoryCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView exceptionStatus,
      AppCompatTextView measureTime,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exceptionStatus = exceptionStatus;
    this.measureTime = measureTime;
    this.time = time;
  }

  /**
   * An implementation decides whether setting the item also refreshes the views.
   */
  public abstract void setItem(@Nullable EcgChExceptionHistory item);

  @Nullable
  public EcgChExceptionHistory getItem() {
    return mItem;
  }

  /**
   * An implementation stores the navigator used by the row.
   */
  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemEcgChExceptionHistoryCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the row is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEcgChExceptionHistoryCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the folded-row layout and returns the binding created for it.
    return ViewDataBinding.<ItemEcgChExceptionHistoryCloseBinding>inflateInternal(inflater, R.layout.item_ecg_ch_exception_history_close, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEcgChExceptionHistoryCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEcgChExceptionHistoryCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view.
    return ViewDataBinding.<ItemEcgChExceptionHistoryCloseBinding>inflateInternal(inflater, R.layout.item_ecg_ch_exception_history_close, null, false, component);
  }

  @NonNull
  public static ItemEcgChExceptionHistoryCloseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEcgChExceptionHistoryCloseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_ecg_ch_exception_history_close.
    return (ItemEcgChExceptionHistoryCloseBinding)bind(component, view, R.layout.item_ecg_ch_exception_history_close);
  }
}
