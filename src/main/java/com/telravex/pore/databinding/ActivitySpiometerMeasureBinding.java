/*
 * Gives typed access to the views of the activity_spiometer_measure layout and static entry points
 * that inflate it or attach to an existing view. The short overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones. Those call into
 * ViewDataBinding with R.layout.activity_spiometer_measure, and the library returns a concrete
 * subclass whose constructor has already set every field. The fields are final, so a view
 * reference obtained once stays valid for the life of the binding.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;
import com.telravex.pore.R;

public abstract class ActivitySpiometerMeasureBinding extends ViewDataBinding {
  public final AppCompatTextView firstStepBtn;

  public final AppCompatImageView img;

  public final AVLoadingIndicatorView loading;

  public final Group measureGroup;

  public final AppCompatTextView measuring;

  public final AppCompatTextView secondStepBtn;

  public final AppCompatTextView startMeasure;

  public final AppCompatTextView step1Tips;

  public final AppCompatTextView step2Tips;

  public final AppCompatTextView title;

  public final Toolbar toolbar;

  /**
   * A subclass must supply the eleven views in this exact order, since several share a type and a
   * swap would still compile. The loading indicator and the measureGroup Group sit between the
   * text views and must not be moved.
   */
  protected ActivitySpiometerMeasureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView firstStepBtn, AppCompatImageView img,
      AVLoadingIndicatorView loading, Group measureGroup, AppCompatTextView measuring,
      AppCompatTextView secondStepBtn, AppCompatTextView startMeasure, AppCompatTextView step1Tips,
      AppCompatTextView step2Tips, AppCompatTextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstStepBtn = firstStepBtn;
    this.img = img;
    this.loading = loading;
    this.measureGroup = measureGroup;
    this.measuring = measuring;
    this.secondStepBtn = secondStepBtn;
    this.startMeasure = startMeasure;
    this.step1Tips = step1Tips;
    this.step2Tips = step2Tips;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * attachToRoot true adds the inflated layout to root at once; false leaves it detached and uses
   * root only for layout parameters.
   */
  public static ActivitySpiometerMeasureBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiometerMeasureBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivitySpiometerMeasureBinding>inflateInternal(inflater, R.layout.activity_spiometer_measure, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent at all, so the caller must add the returned root view to a container
   * or set it as content.
   */
  public static ActivitySpiometerMeasureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiometerMeasureBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivitySpiometerMeasureBinding>inflateInternal(inflater, R.layout.activity_spiometer_measure, null, false, component);
  }

  public static ActivitySpiometerMeasureBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiometerMeasureBinding bind(View view, Object component) {
    // The cast assumes the view came from activity_spiometer_measure; the library looks up the
    // binding class from that layout id.
    return (ActivitySpiometerMeasureBinding)bind(component, view, R.layout.activity_spiometer_measure);
  }
}
