/*
 * Declares the view holder for the activity_irt_temp_ver layout: each widget the layout gives an
 * id becomes a final field, and the static factories either inflate that layout or attach to a
 * view already inflated from it. Both kinds of factory go through ViewDataBinding with
 * R.layout.activity_irt_temp_ver. The class is abstract, so a subclass maps the inflated views
 * onto the constructor arguments, and callers then read the fields directly instead of looking
 * views up. No layout variables are declared, so the binding carries views only.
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

public abstract class ActivityIrtTempVerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatTextView battery;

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
  public final AppCompatTextView highTips;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View redCircle;

  @NonNull
  public final AppCompatTextView status;

  /**
   * Holds the binding of the included toolbar layout, so the toolbar's own views are reached
   * through this object rather than as fields of this class.
   */
  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final RangeSeekBar tempSeekBar;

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
   * Takes every view already looked up and stores it once; _localFieldCount tells ViewDataBinding
   * how many observable slots to reserve for change tracking.
   */
  protected ActivityIrtTempVerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrow, AppCompatTextView battery, AppCompatTextView clockTips,
      AppCompatTextView close, SwitchCompat ctrl, AppCompatTextView deviceId,
      AppCompatTextView deviceIdTips, AppCompatTextView highTips, View line1, View line2,
      View line3, View line4, View redCircle, AppCompatTextView status, IncludeToolbarBinding tc,
      RangeSeekBar tempSeekBar, RangeSeekBar timeSeekBar, AppCompatTextView ver,
      AppCompatTextView verTips, ConstraintLayout warnLayout, AppCompatTextView warnTips,
      AppCompatTextView warningSettingsTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.battery = battery;
    this.clockTips = clockTips;
    this.close = close;
    this.ctrl = ctrl;
    this.deviceId = deviceId;
    this.deviceIdTips = deviceIdTips;
    this.highTips = highTips;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.redCircle = redCircle;
    this.status = status;
    this.tc = tc;
    this.tempSeekBar = tempSeekBar;
    this.timeSeekBar = timeSeekBar;
    this.ver = ver;
    this.verTips = verTips;
    this.warnLayout = warnLayout;
    this.warnTips = warnTips;
    this.warningSettingsTips = warningSettingsTips;
  }

  /**
   * Inflates with the default binding component and no parent, by way of the deprecated
   * two-argument overload below.
   */
  @NonNull
  public static ActivityIrtTempVerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this form when a parent should supply layout parameters; attachToRoot decides whether the
   * inflated view is also added to root.
   */
  @NonNull
  public static ActivityIrtTempVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIrtTempVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding created for that layout, cast
    // here to this type.
    return ViewDataBinding.<ActivityIrtTempVerBinding>inflateInternal(inflater, R.layout.activity_irt_temp_ver, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityIrtTempVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with a null parent and attachToRoot false, so the caller must add the returned
    // root view to a hierarchy itself.
    return ViewDataBinding.<ActivityIrtTempVerBinding>inflateInternal(inflater, R.layout.activity_irt_temp_ver, null, false, component);
  }

  /**
   * Attaches to a view tree inflated elsewhere, for example by setContentView, using the default
   * component.
   */
  @NonNull
  public static ActivityIrtTempVerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIrtTempVerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from activity_irt_temp_ver, since the binding
    // returned is chosen by that layout id.
    return (ActivityIrtTempVerBinding)bind(component, view, R.layout.activity_irt_temp_ver);
  }
}
