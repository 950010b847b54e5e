/*
 * Gives typed, final access to the views of the activity_reporty layout. These include tip and
 * value text view pairs such as ahrTip and ahrValue, several icons, eight divider views named
 * line1 to line8, a scroller, and the binding of an included toolbar. The protected constructor
 * only stores views that a subclass has already resolved from the inflated tree, so this class
 * never searches the hierarchy itself. The inflate overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and defer to the deprecated overloads, which pass
 * R.layout.activity_reporty to ViewDataBinding.inflateInternal. bind does the same for a view tree
 * that already exists.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telravex.pore.R;

/**
 * Abstract, so instances come only through inflate or bind, which ask ViewDataBinding to build the
 * object for R.layout.activity_reporty.
 */
public abstract class ActivityReportyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView aO2Tip;

  @NonNull
  public final AppCompatTextView aO2Value;

  @NonNull
  public final AppCompatTextView aTempTip;

  @NonNull
  public final AppCompatTextView aTempValue;

  @NonNull
  public final AppCompatTextView abpTip;

  @NonNull
  public final AppCompatTextView abpValue;

  @NonNull
  public final AppCompatTextView ahrTip;

  @NonNull
  public final AppCompatTextView ahrValue;

  @NonNull
  public final AppCompatImageView bpIcon;

  @NonNull
  public final AppCompatTextView bpMeasureTime;

  @NonNull
  public final AppCompatTextView bpRangeTip;

  @NonNull
  public final AppCompatTextView bpRangeValue;

  @NonNull
  public final AppCompatTextView bpRemindTip;

  @NonNull
  public final AppCompatTextView bpTip;

  @NonNull
  public final AppCompatTextView ecgWareTime;

  @NonNull
  public final AppCompatTextView fhrTip;

  @NonNull
  public final AppCompatTextView fhrValue;

  @NonNull
  public final AppCompatTextView hbTip;

  @NonNull
  public final AppCompatTextView hbValue;

  @NonNull
  public final AppCompatImageView heartRateIcon;

  @NonNull
  public final AppCompatTextView heartRateTip;

  @NonNull
  public final AppCompatTextView hightO2Tips;

  @NonNull
  public final AppCompatTextView hightO2Value;

  @NonNull
  public final AppCompatTextView hightTempTips;

  @NonNull
  public final AppCompatTextView hightTempValue;

  @NonNull
  public final AppCompatTextView hrRangeTips;

  @NonNull
  public final AppCompatTextView hrStatusTip;

  @NonNull
  public final AppCompatTextView hrStatusValue;

  @NonNull
  public final AppCompatTextView lhrTip;

  @NonNull
  public final AppCompatTextView lhrValue;

  /**
   * line1 through line8 are typed as plain View, so only View methods are available on them
   * without a cast.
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
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final AppCompatTextView lowestO2Tip;

  @NonNull
  public final AppCompatTextView lowestO2Value;

  @NonNull
  public final AppCompatTextView lowestTempTip;

  @NonNull
  public final AppCompatTextView lowestTempValue;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView o2Icon;

  @NonNull
  public final AppCompatTextView o2RemindTip;

  @NonNull
  public final AppCompatTextView o2Tip;

  @NonNull
  public final AppCompatTextView o2WareTime;

  @NonNull
  public final LinearLayoutCompat reportResult;

  @NonNull
  public final AppCompatTextView reportTime;

  /**
   * Despite its name, scrollView is a ConsecutiveScrollerLayout from the consecutivescroller
   * library, not an Android ScrollView.
   */
  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  /**
   * tc is not a view but the binding object of the included toolbar layout: its own fields reach
   * the toolbar's views, and tc.getRoot() gives the included root.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatImageView tempRateIcon;

  @NonNull
  public final AppCompatTextView tempRemindTip;

  @NonNull
  public final AppCompatTextView tempTip;

  @NonNull
  public final AppCompatTextView tempWareTime;

  /**
   * Parameters arrive by position in alphabetical field order, and most share the type
   * AppCompatTextView. A subclass that passes two of them in swapped order still compiles but
   * wires the wrong views to the fields.
   */
  protected ActivityReportyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView aO2Tip, AppCompatTextView aO2Value, AppCompatTextView aTempTip,
      AppCompatTextView aTempValue, AppCompatTextView abpTip, AppCompatTextView abpValue,
      AppCompatTextView ahrTip, AppCompatTextView ahrValue, AppCompatImageView bpIcon,
      AppCompatTextView bpMeasureTime, AppCompatTextView bpRangeTip,
      AppCompatTextView bpRangeValue, AppCompatTextView bpRemindTip, AppCompatTextView bpTip,
      AppCompatTextView ecgWareTime, AppCompatTextView fhrTip, AppCompatTextView fhrValue,
      AppCompatTextView hbTip, AppCompatTextView hbValue, AppCompatImageView heartRateIcon,
      AppCompatTextView heartRateTip, AppCompatTextView hightO2Tips,
      AppCompatTextView hightO2Value, AppCompatTextView hightTempTips,
      AppCompatTextView hightTempValue, AppCompatTextView hrRangeTips,
      AppCompatTextView hrStatusTip, AppCompatTextView hrStatusValue, AppCompatTextView lhrTip,
      AppCompatTextView lhrValue, View line1, View line2, View line3, View line4, View line5,
      View line6, View line7, View line8, AppCompatTextView lowestO2Tip,
      AppCompatTextView lowestO2Value, AppCompatTextView lowestTempTip,
      AppCompatTextView lowestTempValue, AppCompatTextView name, AppCompatImageView o2Icon,
      AppCompatTextView o2RemindTip, AppCompatTextView o2Tip, AppCompatTextView o2WareTime,
      LinearLayoutCompat reportResult, AppCompatTextView reportTime,
      ConsecutiveScrollerLayout scrollView, IncludeToolbarBinding tc,
      AppCompatImageView tempRateIcon, AppCompatTextView tempRemindTip, AppCompatTextView tempTip,
      AppCompatTextView tempWareTime) {
    // _localFieldCount tells the base class how many observable local fields it must keep change
    // listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.aO2Tip = aO2Tip;
    this.aO2Value = aO2Value;
    this.aTempTip = aTempTip;
    this.aTempValue = aTempValue;
    this.abpTip = abpTip;
    this.abpValue = abpValue;
    this.ahrTip = ahrTip;
    this.ahrValue = ahrValue;
    this.bpIcon = bpIcon;
    this.bpMeasureTime = bpMeasureTime;
    this.bpRangeTip = bpRangeTip;
    this.bpRangeValue = bpRangeValue;
    this.bpRemindTip = bpRemindTip;
    this.bpTip = bpTip;
    this.ecgWareTime = ecgWareTime;
    this.fhrTip = fhrTip;
    this.fhrValue = fhrValue;
    this.hbTip = hbTip;
    this.hbValue = hbValue;
    this.heartRateIcon = heartRateIcon;
    this.heartRateTip = heartRateTip;
    this.hightO2Tips = hightO2Tips;
    this.hightO2Value = hightO2Value;
    this.hightTempTips = hightTempTips;
    this.hightTempValue = hightTempValue;
    this.hrRangeTips = hrRangeTips;
    this.hrStatusTip = hrStatusTip;
    this.hrStatusValue = hrStatusValue;
    this.lhrTip = lhrTip;
    this.lhrValue = lhrValue;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.lowestO2Tip = lowestO2Tip;
    this.lowestO2Value = lowestO2Value;
    this.lowestTempTip = lowestTempTip;
    this.lowestTempValue = lowestTempValue;
    this.name = name;
    this.o2Icon = o2Icon;
    this.o2RemindTip = o2RemindTip;
    this.o2Tip = o2Tip;
    this.o2WareTime = o2WareTime;
    this.reportResult = reportResult;
    this.reportTime = reportTime;
    this.scrollView = scrollView;
    this.tc = tc;
    this.tempRateIcon = tempRateIcon;
    this.tempRemindTip = tempRemindTip;
    this.tempTip = tempTip;
    this.tempWareTime = tempWareTime;
  }

  @NonNull
  public static ActivityReportyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns the DataBindingComponent set process-wide through
    // DataBindingUtil.setDefaultComponent, or null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_reporty with root as parent and attaches the
    // result only when attachToRoot is true. When attachToRoot is false, root still supplies the
    // layout parameters.
    return ViewDataBinding.<ActivityReportyBinding>inflateInternal(inflater, R.layout.activity_reporty, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportyBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: the layout is inflated detached, so the caller must add
    // binding.getRoot() to a parent or set it as content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view's layout_ attributes have no parent to be resolved
    // against, so the view gets default layout params when it is added later.
    return ViewDataBinding.<ActivityReportyBinding>inflateInternal(inflater, R.layout.activity_reporty, null, false, component);
  }

  public static ActivityReportyBinding bind(@NonNull View view) {
    // For a view tree that is already inflated, such as after setContentView with this layout;
    // view is expected to be the root of an inflated activity_reporty layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportyBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a ViewDataBinding, so the cast narrows it to this type.
    return (ActivityReportyBinding)bind(component, view, R.layout.activity_reporty);
  }
}
