/*
 * Holds typed references to the views of the activity_ecg_ch_ver layout and offers static
 * factories that either inflate that layout or attach to a view tree already inflated from it.
 * Every factory ends in the base ViewDataBinding helpers with R.layout.activity_ecg_ch_ver. Those
 * helpers build the concrete ActivityEcgChVerBindingImpl, which fills the public final fields once
 * through the protected constructor. A caller then reaches views directly, for example
 * binding.hrSeekBar, and reaches the toolbar's views through the nested tc binding.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.telravex.pore.R;

public abstract class ActivityEcgChVerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatTextView battery;

  @NonNull
  public final View blueCircle;

  @NonNull
  public final AppCompatTextView clockTips;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final SwitchCompat ctrl;

  @NonNull
  public final AppCompatTextView deviceId;

  @NonNull
  public final AppCompatTextView deviceIdTips;

  @NonNull
  public final AppCompatTextView heartRateTip;

  @NonNull
  public final AppCompatTextView highTips;

  @NonNull
  public final RangeSeekBar hrSeekBar;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final AppCompatTextView lowTips;

  @NonNull
  public final View redCircle;

  @NonNull
  public final AppCompatTextView respirationRateTip;

  @NonNull
  public final RangeSeekBar rrSeekbar;

  @NonNull
  public final AppCompatTextView status;

  /**
   * Unlike the other fields, tc holds a binding for an included layout rather than a view, so its
   * views are reached as fields of tc, and its pending work is run as part of this binding's
   * rebinds.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final RangeSeekBar timeSeekBar;

  @NonNull
  public final AppCompatTextView ver;

  @NonNull
  public final AppCompatTextView verTips;

  @NonNull
  public final ConstraintLayout warnLayout;

  @NonNull
  public final AppCompatTextView warnTips;

  @NonNull
  public final AppCompatTextView warningSettingsTips;

  /**
   * Each argument is stored once in the field of the same name, and the fields never change
   * afterwards. _localFieldCount goes to the base class to size its table of observed fields. A
   * subclass must pass the views in exactly this parameter order.
   */
  protected ActivityEcgChVerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrow, AppCompatTextView battery, View blueCircle,
      AppCompatTextView clockTips, AppCompatTextView close, SwitchCompat ctrl,
      AppCompatTextView deviceId, AppCompatTextView deviceIdTips, AppCompatTextView heartRateTip,
      AppCompatTextView highTips, RangeSeekBar hrSeekBar, View line1, View line2, View line3,
      View line4, AppCompatTextView lowTips, View redCircle, AppCompatTextView respirationRateTip,
      RangeSeekBar rrSeekbar, AppCompatTextView status, IncludeToolbarBinding tc,
      RangeSeekBar timeSeekBar, AppCompatTextView ver, AppCompatTextView verTips,
      ConstraintLayout warnLayout, AppCompatTextView warnTips,
      AppCompatTextView warningSettingsTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.battery = battery;
    this.blueCircle = blueCircle;
    this.clockTips = clockTips;
    this.close = close;
    this.ctrl = ctrl;
    this.deviceId = deviceId;
    this.deviceIdTips = deviceIdTips;
    this.heartRateTip = heartRateTip;
    this.highTips = highTips;
    this.hrSeekBar = hrSeekBar;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.lowTips = lowTips;
    this.redCircle = redCircle;
    this.respirationRateTip = respirationRateTip;
    this.rrSeekbar = rrSeekbar;
    this.status = status;
    this.tc = tc;
    this.timeSeekBar = timeSeekBar;
    this.ver = ver;
    this.verTips = verTips;
    this.warnLayout = warnLayout;
    this.warnTips = warnTips;
    this.warningSettingsTips = warningSettingsTips;
  }

  @NonNull
  public static ActivityEcgChVerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component and no parent, so the returned root is not
    // attached anywhere until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEcgChVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the same default component as the single-argument form. With a parent and attachToRoot
    // false, the root gets that parent's layout params but is not added to it; with true, it is
    // added at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgChVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both four-argument overloads end here. inflateInternal inflates R.layout.activity_ecg_ch_ver
    // and returns the binding mapped to that layout, typed as this class.
    return ViewDataBinding.<ActivityEcgChVerBinding>inflateInternal(inflater, R.layout.activity_ecg_ch_ver, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityEcgChVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root without a parent, so the
    // caller must add it, for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityEcgChVerBinding>inflateInternal(inflater, R.layout.activity_ecg_ch_ver, null, false, component);
  }

  public static ActivityEcgChVerBinding bind(@NonNull View view) {
    // Wraps a view tree that was already inflated from activity_ecg_ch_ver, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcgChVerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.activity_ecg_ch_ver, the
    // layout id handed to the base bind.
    return (ActivityEcgChVerBinding)bind(component, view, R.layout.activity_ecg_ch_ver);
  }
}
