/*
 * Declares the three text views of item_report together with its two bindable variables, a
 * ReportBean item and an ItemNavigator. The inflate and bind factories create the binding for
 * R.layout.item_report, passing DataBindingUtil's default component in their non-deprecated forms.
 * A generated subclass supplies the views through the constructor and implements both setters.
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
import com.telravex.pore.mine.bean.ReportBean;

/**
 * Binding for item_report: a report's name, collection time and reported status.
 */
public abstract class ItemReportBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatTextView time;

  /**
   * The subclass's setItem writes this field; the texts the subclass binds are read from it.
   */
  @Bindable
  protected ReportBean mItem;

  /**
   * The subclass reads this field when the row is clicked, not when it binds, so it can be set at
   * any time.
   */
  @Bindable
  protected ItemNavigator mNavigator;

  /**
   * The views arrive by position: name, status, time. A subclass must keep this order.
   */
  protected ItemReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView name,
      AppCompatTextView status,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.status = status;
    this.time = time;
  }

  public abstract void setItem(@Nullable ReportBean item);

  @Nullable
  public ReportBean getItem() {
    return mItem;
  }

  /**
   * The implementation only stores the navigator; it does not request a rebind.
   */
  public abstract void setNavigator(@Nullable ItemNavigator navigator);

  @Nullable
  public ItemNavigator getNavigator() {
    return mNavigator;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_report and returns its binding; component may be null.
    return ViewDataBinding.<ItemReportBinding>inflateInternal(inflater, R.layout.item_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row is returned unattached.
    return ViewDataBinding.<ItemReportBinding>inflateInternal(inflater, R.layout.item_report, null, false, component);
  }

  @NonNull
  public static ItemReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_report for the cast to hold.
    return (ItemReportBinding)bind(component, view, R.layout.item_report);
  }
}
