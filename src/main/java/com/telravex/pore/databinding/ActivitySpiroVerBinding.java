/*
 * Exposes typed handles to the views of the activity_spiro_ver layout: text labels, a
 * SwitchCompat, three RangeSeekBar controls, divider views, a warning ConstraintLayout and the
 * binding of an included layout. The static inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts. Those hand
 * R.layout.activity_spiro_ver to ViewDataBinding so the library can build the concrete subclass.
 * All fields are final and set only by the protected constructor. blueCircle and redCircle are the
 * only fields marked nullable, so callers must check them before use.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.telravex.pore.R;

public abstract class ActivitySpiroVerBinding extends ViewDataBinding {
  public final AppCompatImageView arrow;

  public final AppCompatTextView battery;

  @Nullable
  public final View blueCircle;

  public final AppCompatTextView clockTips;

  public final AppCompatTextView close;

  public final SwitchCompat ctrl;

  public final AppCompatTextView deviceId;

  public final AppCompatTextView deviceIdTips;

  public final AppCompatTextView heartRateTip;

  public final AppCompatTextView highTips;

  /**
   * One of three RangeSeekBar fields, together with rrSeekbar and timeSeekBar; they share a type,
   * so the constructor order alone keeps them apart.
   */
  public final RangeSeekBar hrSeekBar;

  public final View line1;

  public final View line2;

  public final View line3;

  public final View line4;

  public final AppCompatTextView lowTips;

  /**
   * Nullable like blueCircle, so guard every access.
   */
  @Nullable
  public final View redCircle;

  public final AppCompatTextView respirationRateTip;

  public final RangeSeekBar rrSeekbar;

  public final AppCompatTextView status;

  /**
   * Typed as IncludeToolbarBinding rather than a View, so the views inside it are reached through
   * that object's own fields.
   */
  public final IncludeToolbarBinding tc;

  public final RangeSeekBar timeSeekBar;

  public final AppCompatTextView ver;

  public final AppCompatTextView verTips;

  /**
   * Kept as a ConstraintLayout rather than a View so callers can act on it as a container.
   */
  public final ConstraintLayout warnLayout;

  public final AppCompatTextView warnTips;

  public final AppCompatTextView warningSettingsTips;

  /**
   * Twenty-seven views are passed in this fixed order. Several share a type, such as the four line
   * views, the three seek bars and many text views, so a swapped argument still compiles but binds
   * the wrong widget. blueCircle and redCircle may arrive as null.
   */
  protected ActivitySpiroVerBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  /**
   * attachToRoot true places the inflated layout inside root; false only borrows root's layout
   * parameters.
   */
  public static ActivitySpiroVerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiroVerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivitySpiroVerBinding>inflateInternal(inflater, R.layout.activity_spiro_ver, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, leaving the caller to place the returned root in a
   * hierarchy.
   */
  public static ActivitySpiroVerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiroVerBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivitySpiroVerBinding>inflateInternal(inflater, R.layout.activity_spiro_ver, null, false, component);
  }

  public static ActivitySpiroVerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiroVerBinding bind(View view, Object component) {
    // The cast is valid only for a view inflated from activity_spiro_ver, since the library
    // resolves the binding class from that layout id.
    return (ActivitySpiroVerBinding)bind(component, view, R.layout.activity_spiro_ver);
  }
}
