/*
 * Holds typed references to the views of R.layout.activity_belt_report. These are text views, many
 * in value-and-tip pairs, along with LineChart and CircleProgressView widgets, a WaveLoadingView,
 * a ConsecutiveScrollerLayout and the included toolbar binding tc. Static inflate and bind
 * factories reach the layout through ViewDataBinding, whose returned subclass instance fills these
 * fields through the protected constructor. No @Bindable variable is declared, so the class writes
 * nothing into the views; it only hands them out.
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

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.telravex.pore.R;
import com.telravex.pore.view.CircleProgressView;

import me.itangqi.waveloadingview.WaveLoadingView;

@SuppressWarnings("unchecked")
public abstract class ActivityBeltReportBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actualSleepTime;

  @NonNull
  public final AppCompatTextView actualSleepTip;

  /**
   * Each av...Value field has a matching ...Tip field. The two are distinct views, so setting one
   * leaves the other untouched.
   */
  @NonNull
  public final AppCompatTextView avBrValue;

  @NonNull
  public final AppCompatTextView avBrValueTip;

  @NonNull
  public final AppCompatTextView avHrValue;

  @NonNull
  public final AppCompatTextView avHrValueTip;

  @NonNull
  public final AppCompatTextView avHumidityValue;

  @NonNull
  public final AppCompatTextView avHumidityValueTip;

  @NonNull
  public final AppCompatTextView avRtempValue;

  @NonNull
  public final AppCompatTextView avRtempValueTip;

  /**
   * One of four CircleProgressView fields, along with deepSleepPro, midSleepPro and
   * shallowSleepPro. None of their progress values is set in this class.
   */
  @NonNull
  public final CircleProgressView awakePro;

  /**
   * One of six LineChart fields. Nothing here configures or fills them, so each arrives exactly as
   * the layout defines it.
   */
  @NonNull
  public final LineChart brChart;

  @NonNull
  public final AppCompatTextView brTip;

  @NonNull
  public final CircleProgressView deepSleepPro;

  @NonNull
  public final LineChart hrChart;

  @NonNull
  public final AppCompatTextView hrTip;

  @NonNull
  public final LineChart humidityChart;

  @NonNull
  public final AppCompatTextView humidityTip;

  /**
   * line1 to line6 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final CircleProgressView midSleepPro;

  @NonNull
  public final AppCompatTextView percent;

  @NonNull
  public final AppCompatTextView pointTip;

  @NonNull
  public final LineChart rollOverChart;

  @NonNull
  public final AppCompatTextView rollOverTip;

  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final CircleProgressView shallowSleepPro;

  @NonNull
  public final AppCompatTextView sleepDuringTime;

  @NonNull
  public final AppCompatTextView sleepStateTip;

  @NonNull
  public final LineChart sleepStatusChart;

  @NonNull
  public final AppCompatTextView sleepTime;

  @NonNull
  public final AppCompatTextView sleepTimeTip;

  /**
   * Binding object of the included toolbar layout rather than a view, so the toolbar's views are
   * reached through tc's own fields.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final LineChart tempChart;

  @NonNull
  public final AppCompatTextView tempTip;

  @NonNull
  public final AppCompatTextView turnOverTime;

  @NonNull
  public final AppCompatTextView turnOverTimeTip;

  /**
   * Like every other field, it is final and assigned exactly once, in the constructor.
   */
  @NonNull
  public final WaveLoadingView waveView;

  /**
   * Parameters follow the alphabetical order of the fields and are stored one to one. Where
   * neighbours share a type, such as avBrValue and avBrValueTip or sleepTime and sleepTimeTip,
   * passing them out of order would compile and silently swap the views.
   */
  protected ActivityBeltReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actualSleepTime, AppCompatTextView actualSleepTip,
      AppCompatTextView avBrValue, AppCompatTextView avBrValueTip, AppCompatTextView avHrValue,
      AppCompatTextView avHrValueTip, AppCompatTextView avHumidityValue,
      AppCompatTextView avHumidityValueTip, AppCompatTextView avRtempValue,
      AppCompatTextView avRtempValueTip, CircleProgressView awakePro, LineChart brChart,
      AppCompatTextView brTip, CircleProgressView deepSleepPro, LineChart hrChart,
      AppCompatTextView hrTip, LineChart humidityChart, AppCompatTextView humidityTip, View line1,
      View line2, View line3, View line4, View line5, View line6, CircleProgressView midSleepPro,
      AppCompatTextView percent, AppCompatTextView pointTip, LineChart rollOverChart,
      AppCompatTextView rollOverTip, ConsecutiveScrollerLayout scrollView,
      CircleProgressView shallowSleepPro, AppCompatTextView sleepDuringTime,
      AppCompatTextView sleepStateTip, LineChart sleepStatusChart, AppCompatTextView sleepTime,
      AppCompatTextView sleepTimeTip, IncludeToolbarBinding tc, LineChart tempChart,
      AppCompatTextView tempTip, AppCompatTextView turnOverTime, AppCompatTextView turnOverTimeTip,
      WaveLoadingView waveView) {
    // _localFieldCount goes through unchanged as the number of observed slots that ViewDataBinding
    // allocates for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.actualSleepTime = actualSleepTime;
    this.actualSleepTip = actualSleepTip;
    this.avBrValue = avBrValue;
    this.avBrValueTip = avBrValueTip;
    this.avHrValue = avHrValue;
    this.avHrValueTip = avHrValueTip;
    this.avHumidityValue = avHumidityValue;
    this.avHumidityValueTip = avHumidityValueTip;
    this.avRtempValue = avRtempValue;
    this.avRtempValueTip = avRtempValueTip;
    this.awakePro = awakePro;
    this.brChart = brChart;
    this.brTip = brTip;
    this.deepSleepPro = deepSleepPro;
    this.hrChart = hrChart;
    this.hrTip = hrTip;
    this.humidityChart = humidityChart;
    this.humidityTip = humidityTip;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.midSleepPro = midSleepPro;
    this.percent = percent;
    this.pointTip = pointTip;
    this.rollOverChart = rollOverChart;
    this.rollOverTip = rollOverTip;
    this.scrollView = scrollView;
    this.shallowSleepPro = shallowSleepPro;
    this.sleepDuringTime = sleepDuringTime;
    this.sleepStateTip = sleepStateTip;
    this.sleepStatusChart = sleepStatusChart;
    this.sleepTime = sleepTime;
    this.sleepTimeTip = sleepTimeTip;
    this.tc = tc;
    this.tempChart = tempChart;
    this.tempTip = tempTip;
    this.turnOverTime = turnOverTime;
    this.turnOverTimeTip = turnOverTimeTip;
    this.waveView = waveView;
  }

  @NonNull
  public static ActivityBeltReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. With attachToRoot false, a non-null root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBeltReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads that take a root end here, with R.layout.activity_belt_report as the fixed
    // layout id.
    return ViewDataBinding.<ActivityBeltReportBinding>inflateInternal(inflater, R.layout.activity_belt_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBeltReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view comes back detached and without parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBeltReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBeltReportBinding>inflateInternal(inflater, R.layout.activity_belt_report, null, false, component);
  }

  public static ActivityBeltReportBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBeltReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from R.layout.activity_belt_report for the cast to hold.
    return (ActivityBeltReportBinding)bind(component, view, R.layout.activity_belt_report);
  }
}
