/*
 * Gives callers typed, non-null handles to the 72 views of the fragment_home layout, among them a
 * custom RTSEcgView, a CircleImageView and a ConsecutiveScrollerLayout. It also declares one
 * bindable UserViewModel variable. Instances come only from the static inflate and bind factories.
 * Each overload without a component argument fills in DataBindingUtil's default component and
 * delegates to the overload that passes R.layout.fragment_home to the ViewDataBinding helpers. The
 * constructor sets every view field once. mVm starts null, changes only through the abstract setVm
 * that a subclass implements, and is read back through getVm.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.brinotor.circleimageview.CircleImageView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telravex.pore.R;
import com.telravex.pore.login.vm.UserViewModel;
import com.telravex.pore.view.ecg.RTSEcgView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView add;

  @NonNull
  public final AppCompatTextView bloodOxygenData;

  @NonNull
  public final AppCompatTextView bloodOxygenTip;

  @NonNull
  public final AppCompatTextView bloodOxygenTip2;

  @NonNull
  public final AppCompatTextView bloodPressureData;

  @NonNull
  public final AppCompatTextView bloodPressureTip;

  @NonNull
  public final AppCompatTextView bloodPressureTip2;

  @NonNull
  public final AppCompatTextView bmpData;

  @NonNull
  public final AppCompatTextView bmpTip;

  @NonNull
  public final AppCompatTextView bmpTip2;

  @NonNull
  public final ConstraintLayout bpLayout;

  @NonNull
  public final AppCompatTextView bpMeasureEndTime;

  @NonNull
  public final AppCompatTextView bpStart;

  @NonNull
  public final AppCompatImageView bpStatusImg;

  @NonNull
  public final ConstraintLayout brLayout;

  @NonNull
  public final AppCompatTextView brStatus;

  @NonNull
  public final AppCompatImageView brStatusImg;

  @NonNull
  public final ConstraintLayout dailyQuestionLayout;

  @NonNull
  public final AppCompatImageView dataImg;

  @NonNull
  public final ConstraintLayout dataUploadLayout;

  @NonNull
  public final AppCompatTextView downTime;

  @NonNull
  public final AppCompatImageView downTimeIcon;

  @NonNull
  public final ConstraintLayout downTimeLayout;

  /**
   * A Space from androidx.legacy, an invisible view that only takes up room in the layout; it is
   * held so code can reach it like the other views.
   */
  @NonNull
  public final Space ecgChSpace;

  @NonNull
  public final AppCompatImageView ecgChStatus;

  @NonNull
  public final AppCompatTextView ecgChStatusStr;

  /**
   * Custom view of this app; the binding holds only the reference, and all drawing setup is left
   * to the code that uses it.
   */
  @NonNull
  public final RTSEcgView ecgView;

  @NonNull
  public final AppCompatImageView ecgViewImg;

  @NonNull
  public final AppCompatTextView ecgViewImgTips1;

  @NonNull
  public final ConstraintLayout ecgViewLayout;

  @NonNull
  public final AppCompatTextView ecgViewTips;

  @NonNull
  public final AppCompatImageView fillStatus;

  @NonNull
  public final AppCompatTextView heartRateData;

  @NonNull
  public final AppCompatTextView heartRateTip;

  @NonNull
  public final AppCompatTextView heartRateTip2;

  /**
   * Despite its name this is typed as a ConstraintLayout, so only layout and view methods are
   * available on it.
   */
  @NonNull
  public final ConstraintLayout highlightNameImg;

  @NonNull
  public final ConstraintLayout hrLayout;

  @NonNull
  public final AppCompatTextView hrStatus;

  @NonNull
  public final AppCompatImageView hrStatusImg;

  /**
   * A plain View with no more specific type, so only base View methods such as visibility changes
   * apply to it.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line5;

  @NonNull
  public final ConstraintLayout o2Layout;

  @NonNull
  public final AppCompatTextView o2Status;

  @NonNull
  public final AppCompatImageView o2StatusImg;

  @NonNull
  public final AppCompatImageView quesImg;

  @NonNull
  public final AppCompatTextView quesResult;

  @NonNull
  public final AppCompatTextView quesStatusStr;

  /**
   * Scrolling container from the ConsecutiveScrollerLayout library.
   */
  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final Space space1;

  @NonNull
  public final AppCompatImageView spiroStatus;

  @NonNull
  public final AppCompatTextView spiroStatusStr;

  @NonNull
  public final AppCompatImageView spirometerImg;

  @NonNull
  public final AppCompatTextView spirometerImgTips1;

  @NonNull
  public final ConstraintLayout spirometerLayout;

  @NonNull
  public final AppCompatTextView spirometerResult;

  @NonNull
  public final Space spirometerSpace;

  @NonNull
  public final ConstraintLayout tempLayout;

  @NonNull
  public final AppCompatTextView tempStatus;

  @NonNull
  public final AppCompatImageView tempStatusImg;

  @NonNull
  public final AppCompatTextView temperatureData;

  @NonNull
  public final AppCompatTextView temperatureTip;

  @NonNull
  public final AppCompatTextView temperatureTip2;

  @NonNull
  public final AppCompatTextView uploadDataTips1;

  @NonNull
  public final AppCompatTextView uploadResult;

  @NonNull
  public final AppCompatImageView uploadStatus;

  @NonNull
  public final AppCompatTextView uploadStatusStr;

  /**
   * Image view from the circleimageview library, typed as CircleImageView rather than an AppCompat
   * image view.
   */
  @NonNull
  public final CircleImageView userImg;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final AppCompatTextView writeQuesTips1;

  @Bindable
  protected UserViewModel mVm;

  /**
   * A subclass must pass the 72 views in exactly this order, since each argument goes straight
   * into the field of the same name with no id or type check beyond the declared parameter types.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView add, AppCompatTextView bloodOxygenData, AppCompatTextView bloodOxygenTip,
      AppCompatTextView bloodOxygenTip2, AppCompatTextView bloodPressureData,
      AppCompatTextView bloodPressureTip, AppCompatTextView bloodPressureTip2,
      AppCompatTextView bmpData, AppCompatTextView bmpTip, AppCompatTextView bmpTip2,
      ConstraintLayout bpLayout, AppCompatTextView bpMeasureEndTime, AppCompatTextView bpStart,
      AppCompatImageView bpStatusImg, ConstraintLayout brLayout, AppCompatTextView brStatus,
      AppCompatImageView brStatusImg, ConstraintLayout dailyQuestionLayout,
      AppCompatImageView dataImg, ConstraintLayout dataUploadLayout, AppCompatTextView downTime,
      AppCompatImageView downTimeIcon, ConstraintLayout downTimeLayout, Space ecgChSpace,
      AppCompatImageView ecgChStatus, AppCompatTextView ecgChStatusStr, RTSEcgView ecgView,
      AppCompatImageView ecgViewImg, AppCompatTextView ecgViewImgTips1,
      ConstraintLayout ecgViewLayout, AppCompatTextView ecgViewTips, AppCompatImageView fillStatus,
      AppCompatTextView heartRateData, AppCompatTextView heartRateTip,
      AppCompatTextView heartRateTip2, ConstraintLayout highlightNameImg,
      ConstraintLayout hrLayout, AppCompatTextView hrStatus, AppCompatImageView hrStatusImg,
      View line1, View line2, View line3, View line5, ConstraintLayout o2Layout,
      AppCompatTextView o2Status, AppCompatImageView o2StatusImg, AppCompatImageView quesImg,
      AppCompatTextView quesResult, AppCompatTextView quesStatusStr,
      ConsecutiveScrollerLayout scrollView, Space space1, AppCompatImageView spiroStatus,
      AppCompatTextView spiroStatusStr, AppCompatImageView spirometerImg,
      AppCompatTextView spirometerImgTips1, ConstraintLayout spirometerLayout,
      AppCompatTextView spirometerResult, Space spirometerSpace, ConstraintLayout tempLayout,
      AppCompatTextView tempStatus, AppCompatImageView tempStatusImg,
      AppCompatTextView temperatureData, AppCompatTextView temperatureTip,
      AppCompatTextView temperatureTip2, AppCompatTextView uploadDataTips1,
      AppCompatTextView uploadResult, AppCompatImageView uploadStatus,
      AppCompatTextView uploadStatusStr, CircleImageView userImg, ConstraintLayout userLayout,
      AppCompatTextView userName, AppCompatTextView writeQuesTips1) {
    // The count of observable local fields comes from the subclass and tells the superclass how
    // many field listeners to expect.
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.bloodOxygenData = bloodOxygenData;
    this.bloodOxygenTip = bloodOxygenTip;
    this.bloodOxygenTip2 = bloodOxygenTip2;
    this.bloodPressureData = bloodPressureData;
    this.bloodPressureTip = bloodPressureTip;
    this.bloodPressureTip2 = bloodPressureTip2;
    this.bmpData = bmpData;
    this.bmpTip = bmpTip;
    this.bmpTip2 = bmpTip2;
    this.bpLayout = bpLayout;
    this.bpMeasureEndTime = bpMeasureEndTime;
    this.bpStart = bpStart;
    this.bpStatusImg = bpStatusImg;
    this.brLayout = brLayout;
    this.brStatus = brStatus;
    this.brStatusImg = brStatusImg;
    this.dailyQuestionLayout = dailyQuestionLayout;
    this.dataImg = dataImg;
    this.dataUploadLayout = dataUploadLayout;
    this.downTime = downTime;
    this.downTimeIcon = downTimeIcon;
    this.downTimeLayout = downTimeLayout;
    this.ecgChSpace = ecgChSpace;
    this.ecgChStatus = ecgChStatus;
    this.ecgChStatusStr = ecgChStatusStr;
    this.ecgView = ecgView;
    this.ecgViewImg = ecgViewImg;
    this.ecgViewImgTips1 = ecgViewImgTips1;
    this.ecgViewLayout = ecgViewLayout;
    this.ecgViewTips = ecgViewTips;
    this.fillStatus = fillStatus;
    this.heartRateData = heartRateData;
    this.heartRateTip = heartRateTip;
    this.heartRateTip2 = heartRateTip2;
    this.highlightNameImg = highlightNameImg;
    this.hrLayout = hrLayout;
    this.hrStatus = hrStatus;
    this.hrStatusImg = hrStatusImg;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line5 = line5;
    this.o2Layout = o2Layout;
    this.o2Status = o2Status;
    this.o2StatusImg = o2StatusImg;
    this.quesImg = quesImg;
    this.quesResult = quesResult;
    this.quesStatusStr = quesStatusStr;
    this.scrollView = scrollView;
    this.space1 = space1;
    this.spiroStatus = spiroStatus;
    this.spiroStatusStr = spiroStatusStr;
    this.spirometerImg = spirometerImg;
    this.spirometerImgTips1 = spirometerImgTips1;
    this.spirometerLayout = spirometerLayout;
    this.spirometerResult = spirometerResult;
    this.spirometerSpace = spirometerSpace;
    this.tempLayout = tempLayout;
    this.tempStatus = tempStatus;
    this.tempStatusImg = tempStatusImg;
    this.temperatureData = temperatureData;
    this.temperatureTip = temperatureTip;
    this.temperatureTip2 = temperatureTip2;
    this.uploadDataTips1 = uploadDataTips1;
    this.uploadResult = uploadResult;
    this.uploadStatus = uploadStatus;
    this.uploadStatusStr = uploadStatusStr;
    this.userImg = userImg;
    this.userLayout = userLayout;
    this.userName = userName;
    this.writeQuesTips1 = writeQuesTips1;
  }

  /**
   * This class gives no body, so any rebinding when the model changes lives in the implementing
   * subclass.
   */
  public abstract void setVm(@Nullable UserViewModel vm);

  @Nullable
  public UserViewModel getVm() {
    // Returns mVm as it stands, which is null until something has assigned it.
    return mVm;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so this is the usual entry point, for example
    // inflate(inflater, container, false) inside a fragment's view creation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home under the given parent rules and returns the binding
    // for that layout id, which the cast narrows to this class.
    return (FragmentHomeBinding)ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent with attachToRoot false leaves the new views detached.
    return (FragmentHomeBinding)ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding library which binding class to construct around the view.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
