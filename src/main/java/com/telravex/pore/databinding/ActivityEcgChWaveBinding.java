/*
 * Holds typed references to the twelve views of the activity_ecg_ch_wave layout and offers static
 * factories that inflate that layout or attach to a tree inflated from it. Each factory passes
 * R.layout.activity_ecg_ch_wave to the base ViewDataBinding helpers. Those helpers create the
 * concrete ActivityEcgChWaveBindingImpl, which fills the public final fields once through the
 * protected constructor.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telravex.pore.R;

public abstract class ActivityEcgChWaveBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView brTips;

  @NonNull
  public final AppCompatTextView brValue;

  @NonNull
  public final AppCompatTextView complete;

  @NonNull
  public final AppCompatTextView downTime;

  @NonNull
  public final FrameLayout ecgContainer;

  @NonNull
  public final RecyclerView exceptionRv;

  @NonNull
  public final AppCompatTextView hrTips;

  @NonNull
  public final AppCompatTextView hrValue;

  @NonNull
  public final ConsecutiveScrollerLayout scrollView;

  @NonNull
  public final AppCompatTextView singleException;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only copies each argument into the field of the same name. _localFieldCount goes to the base
   * class; the concrete subclass passes 0 because it observes nothing.
   */
  protected ActivityEcgChWaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView brTips, AppCompatTextView brValue, AppCompatTextView complete,
      AppCompatTextView downTime, FrameLayout ecgContainer, RecyclerView exceptionRv,
      AppCompatTextView hrTips, AppCompatTextView hrValue, ConsecutiveScrollerLayout scrollView,
      AppCompatTextView singleException, AppCompatTextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brTips = brTips;
    this.brValue = brValue;
    this.complete = complete;
    this.downTime = downTime;
    this.ecgContainer = ecgContainer;
    this.exceptionRv = exceptionRv;
    this.hrTips = hrTips;
    this.hrValue = hrValue;
    this.scrollView = scrollView;
    this.singleException = singleException;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityEcgChWaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent, so the caller must attach the returned
    // root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEcgChWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the root receives the parent's layout
    // params without being added; with true, it is added to the parent immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgChWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both four-argument overloads end here. inflateInternal inflates
    // R.layout.activity_ecg_ch_wave and returns the binding mapped to it, typed as this class.
    return ViewDataBinding.<ActivityEcgChWaveBinding>inflateInternal(inflater, R.layout.activity_ecg_ch_wave, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityEcgChWaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false flag leave the root detached and without parent layout params.
    return ViewDataBinding.<ActivityEcgChWaveBinding>inflateInternal(inflater, R.layout.activity_ecg_ch_wave, null, false, component);
  }

  public static ActivityEcgChWaveBinding bind(@NonNull View view) {
    // Wraps an existing tree inflated from activity_ecg_ch_wave, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcgChWaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from R.layout.activity_ecg_ch_wave, the layout id given
    // to the base bind.
    return (ActivityEcgChWaveBinding)bind(component, view, R.layout.activity_ecg_ch_wave);
  }
}
