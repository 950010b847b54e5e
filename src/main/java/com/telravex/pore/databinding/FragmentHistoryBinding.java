/*
 * Gives callers typed, non-null handles to the views of the fragment_history layout: a LineChart,
 * a Guideline, text views, divider views and constraint layouts. Instances come only from the
 * static inflate and bind factories. Each overload without a component argument supplies
 * DataBindingUtil's default component and delegates to the overload that takes one, and that
 * overload hands R.layout.fragment_history to the ViewDataBinding helpers. The constructor sets
 * all 31 view fields once, so they stay fixed for the life of the binding. No bindable variable is
 * declared, so this binding only exposes views.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.telravex.pore.R;

public abstract class FragmentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView avDailyDia;

  @NonNull
  public final AppCompatTextView avDailySys;

  @NonNull
  public final ConstraintLayout bleLayout;

  @NonNull
  public final AppCompatTextView bleTep;

  @NonNull
  public final ConstraintLayout bloodPressureLayout;

  @NonNull
  public final AppCompatTextView bpUnit1;

  @NonNull
  public final AppCompatTextView bpUnit2;

  /**
   * Chart view from the MPAndroidChart library; this binding holds only the reference and sets no
   * data or styling on it.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final AppCompatTextView dailyBp;

  @NonNull
  public final AppCompatTextView diaTips;

  @NonNull
  public final ConstraintLayout equipLayout;

  /**
   * ConstraintLayout guideline: a zero-size, invisible helper that other views in the constraint
   * layout can be positioned against.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatTextView highTemperature;

  @NonNull
  public final AppCompatTextView highestBpTip;

  @NonNull
  public final AppCompatTextView highestDia;

  @NonNull
  public final AppCompatTextView highestDiaSys;

  @NonNull
  public final AppCompatTextView highestSys;

  @NonNull
  public final AppCompatTextView highestSysDia;

  @NonNull
  public final View line;

  @NonNull
  public final View line3;

  @NonNull
  public final ConstraintLayout lineLayout;

  @NonNull
  public final AppCompatTextView maxDegree;

  @NonNull
  public final AppCompatTextView oxHearMaxBmp;

  @NonNull
  public final AppCompatTextView oxHearMinBmp;

  @NonNull
  public final AppCompatTextView oxHeartTip;

  @NonNull
  public final AppCompatTextView oximeterData;

  @NonNull
  public final ConstraintLayout oximeterLayout;

  @NonNull
  public final AppCompatTextView oximeterTip;

  /**
   * The subclass fills this from slot 0 of its mapped view array rather than from an id lookup.
   */
  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final AppCompatTextView sysTips;

  @NonNull
  public final AppCompatTextView times;

  /**
   * Only a subclass can call this, and it must pass the views in exactly this parameter order,
   * because each argument goes straight into the field of the same name with no id check.
   */
  protected FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView avDailyDia, AppCompatTextView avDailySys, ConstraintLayout bleLayout,
      AppCompatTextView bleTep, ConstraintLayout bloodPressureLayout, AppCompatTextView bpUnit1,
      AppCompatTextView bpUnit2, LineChart chart, AppCompatTextView dailyBp,
      AppCompatTextView diaTips, ConstraintLayout equipLayout, Guideline guideLine,
      AppCompatTextView highTemperature, AppCompatTextView highestBpTip,
      AppCompatTextView highestDia, AppCompatTextView highestDiaSys, AppCompatTextView highestSys,
      AppCompatTextView highestSysDia, View line, View line3, ConstraintLayout lineLayout,
      AppCompatTextView maxDegree, AppCompatTextView oxHearMaxBmp, AppCompatTextView oxHearMinBmp,
      AppCompatTextView oxHeartTip, AppCompatTextView oximeterData,
      ConstraintLayout oximeterLayout, AppCompatTextView oximeterTip,
      ConsecutiveScrollerLayout scrollView, AppCompatTextView sysTips, AppCompatTextView times) {
    // The superclass keeps the binding component, the root view and the number of observable local
    // fields to track; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avDailyDia = avDailyDia;
    this.avDailySys = avDailySys;
    this.bleLayout = bleLayout;
    this.bleTep = bleTep;
    this.bloodPressureLayout = bloodPressureLayout;
    this.bpUnit1 = bpUnit1;
    this.bpUnit2 = bpUnit2;
    this.chart = chart;
    this.dailyBp = dailyBp;
    this.diaTips = diaTips;
    this.equipLayout = equipLayout;
    this.guideLine = guideLine;
    this.highTemperature = highTemperature;
    this.highestBpTip = highestBpTip;
    this.highestDia = highestDia;
    this.highestDiaSys = highestDiaSys;
    this.highestSys = highestSys;
    this.highestSysDia = highestSysDia;
    this.line = line;
    this.line3 = line3;
    this.lineLayout = lineLayout;
    this.maxDegree = maxDegree;
    this.oxHearMaxBmp = oxHearMaxBmp;
    this.oxHearMinBmp = oxHearMinBmp;
    this.oxHeartTip = oxHeartTip;
    this.oximeterData = oximeterData;
    this.oximeterLayout = oximeterLayout;
    this.oximeterTip = oximeterTip;
    this.scrollView = scrollView;
    this.sysTips = sysTips;
    this.times = times;
  }

  /**
   * Follows LayoutInflater's rules for the parent: with attachToRoot true the new views are added
   * to root, with false root only supplies layout parameters. For example, inflate(inflater,
   * container, false) returns a binding whose root is not yet attached.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal returns the binding for the given layout id, and the cast narrows it to this
   * class.
   */
  @Deprecated
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentHistoryBinding)ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout parameters until something
   * adds it to a container.
   */
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentHistoryBinding)ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of building a new one.
   */
  public static FragmentHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding library which binding class to build around the view.
    return (FragmentHistoryBinding)bind(component, view, R.layout.fragment_history);
  }
}
