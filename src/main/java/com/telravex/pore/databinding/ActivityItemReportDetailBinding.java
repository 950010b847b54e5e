/*
 * Declares the view holder for activity_item_report_detail: each widget with an id, including a
 * ConsecutiveScrollerLayout named scrollView, becomes a final field, and a UserViewModel can be
 * attached as the layout variable mVm. The static inflate and bind methods hand the layout id to
 * ViewDataBinding, which returns the concrete binding for it. setVm is abstract, so storing the
 * model and scheduling a rebind fall to the subclass; until setVm runs, getVm returns null.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telravex.pore.R;
import com.telravex.pore.login.vm.UserViewModel;

public abstract class ActivityItemReportDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView baseHealthData;

  @NonNull
  public final AppCompatTextView collectDuringTips;

  @NonNull
  public final AppCompatTextView collectTimeTips;

  @NonNull
  public final AppCompatTextView diagnosisContent;

  @NonNull
  public final AppCompatTextView doctorDiagnosisTips;

  @NonNull
  public final AppCompatTextView during;

  @NonNull
  public final AppCompatTextView exceptionTips;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout introLayout;

  @NonNull
  public final AppCompatTextView introTips;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView look;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView nameTips;

  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @Bindable
  protected UserViewModel mVm;

  /**
   * Stores each view once; _localFieldCount tells the parent how many observable slots to reserve
   * for expressions in the layout.
   */
  protected ActivityItemReportDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView baseHealthData, AppCompatTextView collectDuringTips,
      AppCompatTextView collectTimeTips, AppCompatTextView diagnosisContent,
      AppCompatTextView doctorDiagnosisTips, AppCompatTextView during,
      AppCompatTextView exceptionTips, Guideline guideline, ConstraintLayout introLayout,
      AppCompatTextView introTips, View line1, View line2, View line3, AppCompatTextView look,
      AppCompatTextView name, AppCompatTextView nameTips, ConsecutiveScrollerLayout scrollView,
      AppCompatTextView time, AppCompatTextView title, Toolbar toolbar, View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseHealthData = baseHealthData;
    this.collectDuringTips = collectDuringTips;
    this.collectTimeTips = collectTimeTips;
    this.diagnosisContent = diagnosisContent;
    this.doctorDiagnosisTips = doctorDiagnosisTips;
    this.during = during;
    this.exceptionTips = exceptionTips;
    this.guideline = guideline;
    this.introLayout = introLayout;
    this.introTips = introTips;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.look = look;
    this.name = name;
    this.nameTips = nameTips;
    this.scrollView = scrollView;
    this.time = time;
    this.title = title;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * An implementation has to write vm into mVm and request a rebind so the bound views reflect the
   * new model.
   */
  public abstract void setVm(@Nullable UserViewModel vm);

  /**
   * Returns whatever setVm stored last, with no fallback value.
   */
  @Nullable
  public UserViewModel getVm() {
    return mVm;
  }

  /**
   * Default component, no parent, by way of the deprecated two-argument overload.
   */
  @NonNull
  public static ActivityItemReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use when layout parameters should come from root; with attachToRoot false, adding the view to
   * a hierarchy is left to the caller.
   */
  @NonNull
  public static ActivityItemReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityItemReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding for that layout id, cast here to
    // this type.
    return ViewDataBinding.<ActivityItemReportDetailBinding>inflateInternal(inflater, R.layout.activity_item_report_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityItemReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the returned root view is not yet part of any hierarchy.
    return ViewDataBinding.<ActivityItemReportDetailBinding>inflateInternal(inflater, R.layout.activity_item_report_detail, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout, for example one set as an activity's
   * content.
   */
  @NonNull
  public static ActivityItemReportDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityItemReportDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is chosen by the layout id, so the cast holds only when view was inflated from
    // activity_item_report_detail.
    return (ActivityItemReportDetailBinding)bind(component, view, R.layout.activity_item_report_detail);
  }
}
