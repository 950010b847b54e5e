/*
 * Gives typed, final access to the views of the activity_sleep layout. Among them are hour and
 * minute WheelView pickers, a SwitchButton, a MaterialToolbar, a WaveTextView from the app's own
 * view package, several ConstraintLayout sections, and tip and value text views. The protected
 * constructor only stores views already resolved by a subclass. The inflate and bind factories
 * work as in ActivityReportyBinding but load R.layout.activity_sleep, and unlike that binding no
 * included layout binding is held here.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.kyleduo.switchbutton.SwitchButton;
import com.telravex.pore.R;
import com.telravex.pore.view.WaveTextView;

/**
 * Abstract, so instances come only through inflate or bind, which ask ViewDataBinding to build the
 * object for R.layout.activity_sleep.
 */
public abstract class ActivitySleepBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView autoModel;

  @NonNull
  public final AppCompatTextView autoTip;

  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatTextView br;

  @NonNull
  public final AppCompatTextView brTip;

  /**
   * control is a WaveTextView, a view class from the app's own view package rather than a stock
   * widget.
   */
  @NonNull
  public final WaveTextView control;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final AppCompatTextView hour;

  @NonNull
  public final AppCompatTextView hr;

  @NonNull
  public final AppCompatTextView hrTip;

  @NonNull
  public final AppCompatTextView humidity;

  @NonNull
  public final AppCompatTextView humidityTip;

  @NonNull
  public final AppCompatTextView minute;

  @NonNull
  public final AppCompatTextView monitoringTime;

  @NonNull
  public final AppCompatTextView realDataTip;

  @NonNull
  public final AppCompatTextView roomTemp;

  @NonNull
  public final AppCompatTextView roomTempTip;

  /**
   * The field root is a ConstraintLayout inside the layout. It is unrelated to the root parameter
   * of inflate, which is the parent to attach to.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView rule;

  @NonNull
  public final AppCompatTextView ruleTip;

  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final AppCompatTextView sleepStatusTips;

  @NonNull
  public final ConstraintLayout sleepingLayout;

  /**
   * sw is a SwitchButton from the kyleduo switchbutton library.
   */
  @NonNull
  public final SwitchButton sw;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * view, view2 and view3 are plain View references, so callers see only View methods on them
   * without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final ConstraintLayout wakeLayout;

  /**
   * wheelHour and wheelMin are WheelView pickers from the contrarywind library, not Android
   * widgets.
   */
  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMin;

  @NonNull
  public final ConstraintLayout wheelViewLayout;

  /**
   * Parameters come by position in alphabetical field order, and many share a type: three are
   * plain View and most are AppCompatTextView. Swapping two of the same type still compiles but
   * wires the wrong views to the fields.
   */
  protected ActivitySleepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView autoModel, AppCompatTextView autoTip, View bgView, AppCompatTextView br,
      AppCompatTextView brTip, WaveTextView control, AppCompatTextView emptyView,
      AppCompatTextView hour, AppCompatTextView hr, AppCompatTextView hrTip,
      AppCompatTextView humidity, AppCompatTextView humidityTip, AppCompatTextView minute,
      AppCompatTextView monitoringTime, AppCompatTextView realDataTip,
      AppCompatTextView roomTemp, AppCompatTextView roomTempTip, ConstraintLayout root,
      AppCompatTextView rule, AppCompatTextView ruleTip,
      ConsecutiveScrollerLayout scrollView, AppCompatTextView sleepStatusTips,
      ConstraintLayout sleepingLayout, SwitchButton sw, AppCompatTextView title,
      MaterialToolbar toolbar, View view, View view2, View view3, ConstraintLayout wakeLayout,
      WheelView wheelHour, WheelView wheelMin, ConstraintLayout wheelViewLayout) {
    // super records the component, the root view and _localFieldCount before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoModel = autoModel;
    this.autoTip = autoTip;
    this.bgView = bgView;
    this.br = br;
    this.brTip = brTip;
    this.control = control;
    this.emptyView = emptyView;
    this.hour = hour;
    this.hr = hr;
    this.hrTip = hrTip;
    this.humidity = humidity;
    this.humidityTip = humidityTip;
    this.minute = minute;
    this.monitoringTime = monitoringTime;
    this.realDataTip = realDataTip;
    this.roomTemp = roomTemp;
    this.roomTempTip = roomTempTip;
    this.root = root;
    this.rule = rule;
    this.ruleTip = ruleTip;
    this.scrollView = scrollView;
    this.sleepStatusTips = sleepStatusTips;
    this.sleepingLayout = sleepingLayout;
    this.sw = sw;
    this.title = title;
    this.toolbar = toolbar;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.wakeLayout = wakeLayout;
    this.wheelHour = wheelHour;
    this.wheelMin = wheelMin;
    this.wheelViewLayout = wheelViewLayout;
  }

  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent may be null when no default component was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_sleep under root and adds it to root only when attachToRoot is
    // true; otherwise root only supplies layout parameters.
    return ViewDataBinding.<ActivitySleepBinding>inflateInternal(inflater, R.layout.activity_sleep, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place binding.getRoot() in the view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root's layout_ attributes have no parent to resolve
    // against and become defaults when the view is added.
    return ViewDataBinding.<ActivitySleepBinding>inflateInternal(inflater, R.layout.activity_sleep, null, false, component);
  }

  public static ActivitySleepBinding bind(@NonNull View view) {
    // For an already inflated activity_sleep view tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySleepBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a ViewDataBinding, so the cast narrows it to this type.
    return (ActivitySleepBinding)bind(component, view, R.layout.activity_sleep);
  }
}
