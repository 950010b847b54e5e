/*
 * Declares typed handles for the views of fragment_ecg_history and the static entry points that
 * create the binding. Instances come from the inflate overloads, which build a new tree from
 * R.layout.fragment_ecg_history, or from bind, which wraps a tree that is already inflated. Both
 * routes end in ViewDataBinding and yield an object whose final fields were filled by the
 * protected constructor. The handles cover a LineChart, a RecyclerView, a NestedScrollView,
 * several ConstraintLayout containers, text views for maximum, minimum and tip values, and a
 * noDataText label.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.telravex.pore.R;

public abstract class FragmentEcgHistoryBinding extends ViewDataBinding {
  /**
   * This is the chart library's LineChart type, so callers configure it and feed it data through
   * that library's API.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final AppCompatTextView ecgException;

  @NonNull
  public final ConstraintLayout ecgLayout;

  /**
   * Typed as RecyclerView, so callers must give it an adapter and a layout manager before it shows
   * any rows.
   */
  @NonNull
  public final RecyclerView exRv;

  @NonNull
  public final AppCompatTextView healthWave;

  @NonNull
  public final AppCompatTextView heartMaxBmp;

  @NonNull
  public final AppCompatTextView heartMinBmp;

  @NonNull
  public final AppCompatTextView heartRateTip;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout lineLayout;

  @NonNull
  public final AppCompatTextView noDataText;

  @NonNull
  public final AppCompatTextView respirationMaxBmp;

  @NonNull
  public final AppCompatTextView respirationMinBmp;

  @NonNull
  public final AppCompatTextView respirationRateTip;

  /**
   * A NestedScrollView handle, kept so callers can read or change the scroll position.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout tabLayout;

  /**
   * Parameters follow the alphabetical order of the fields and are stored unchanged. A subclass
   * must match this order exactly, because several neighbouring parameters are AppCompatTextView
   * and a swap would still compile.
   */
  protected FragmentEcgHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart chart, AppCompatTextView ecgException, ConstraintLayout ecgLayout,
      RecyclerView exRv, AppCompatTextView healthWave, AppCompatTextView heartMaxBmp,
      AppCompatTextView heartMinBmp, AppCompatTextView heartRateTip, View line2,
      ConstraintLayout lineLayout, AppCompatTextView noDataText, AppCompatTextView respirationMaxBmp,
      AppCompatTextView respirationMinBmp, AppCompatTextView respirationRateTip,
      NestedScrollView scrollView, ConstraintLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.ecgException = ecgException;
    this.ecgLayout = ecgLayout;
    this.exRv = exRv;
    this.healthWave = healthWave;
    this.heartMaxBmp = heartMaxBmp;
    this.heartMinBmp = heartMinBmp;
    this.heartRateTip = heartRateTip;
    this.line2 = line2;
    this.lineLayout = lineLayout;
    this.noDataText = noDataText;
    this.respirationMaxBmp = respirationMaxBmp;
    this.respirationMinBmp = respirationMinBmp;
    this.respirationRateTip = respirationRateTip;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentEcgHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil and delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEcgHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. With attachToRoot false, root only provides layout parameters and the tree
    // is returned unattached.
    return ViewDataBinding.<FragmentEcgHistoryBinding>inflateInternal(inflater, R.layout.fragment_ecg_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEcgHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEcgHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the tree detached, and the caller adds binding.getRoot() to
    // a hierarchy.
    return ViewDataBinding.<FragmentEcgHistoryBinding>inflateInternal(inflater, R.layout.fragment_ecg_history, null, false, component);
  }

  public static FragmentEcgHistoryBinding bind(@NonNull View view) {
    // Wraps an already inflated view with the default component, without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEcgHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.fragment_ecg_history, the layout id
    // passed to the superclass.
    return (FragmentEcgHistoryBinding)bind(component, view, R.layout.fragment_ecg_history);
  }
}
