/*
 * Holds typed references to the views of the activity_spi_measure_result layout and offers static
 * ways to inflate that layout or wrap a view already inflated from it. Each inflate or bind
 * overload without a component argument forwards to its deprecated twin, passing
 * DataBindingUtil.getDefaultComponent(). The twin hands the layout id to the data binding library,
 * which builds the concrete subclass and fills the final fields through the protected constructor.
 * The fields are set once there and never reassigned, so callers can read them right after
 * inflation.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ActivitySpiMeasureResultBinding extends ViewDataBinding {
  public final AppCompatTextView blowResult;

  public final LinearLayoutCompat dataLayout;

  public final AppCompatTextView fefNumberValue;

  public final AppCompatTextView fev1NumberValue;

  public final AppCompatTextView fev6NumberValue;

  public final AppCompatTextView fevfvcNumberValue;

  public final AppCompatTextView fvcNumberValue;

  public final AppCompatTextView pefNumberValue;

  public final AppCompatTextView thisMeasureTime;

  public final Toolbar toolbar;

  public final View view;

  /**
   * Each parameter lands in the field of the same name, so a subclass must pass views in exactly
   * this order. Swapping two text views compiles fine but wires the wrong widget.
   */
  protected ActivitySpiMeasureResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView blowResult, LinearLayoutCompat dataLayout,
      AppCompatTextView fefNumberValue, AppCompatTextView fev1NumberValue,
      AppCompatTextView fev6NumberValue, AppCompatTextView fevfvcNumberValue,
      AppCompatTextView fvcNumberValue, AppCompatTextView pefNumberValue,
      AppCompatTextView thisMeasureTime, Toolbar toolbar, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blowResult = blowResult;
    this.dataLayout = dataLayout;
    this.fefNumberValue = fefNumberValue;
    this.fev1NumberValue = fev1NumberValue;
    this.fev6NumberValue = fev6NumberValue;
    this.fevfvcNumberValue = fevfvcNumberValue;
    this.fvcNumberValue = fvcNumberValue;
    this.pefNumberValue = pefNumberValue;
    this.thisMeasureTime = thisMeasureTime;
    this.toolbar = toolbar;
    this.view = view;
  }

  /**
   * With attachToRoot true the new hierarchy is added to root; with false, root only supplies
   * layout parameters.
   */
  public static ActivitySpiMeasureResultBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiMeasureResultBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivitySpiMeasureResultBinding>inflateInternal(inflater, R.layout.activity_spi_measure_result, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, so the returned root view gets no layout parameters from
   * a container.
   */
  public static ActivitySpiMeasureResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiMeasureResultBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivitySpiMeasureResultBinding>inflateInternal(inflater, R.layout.activity_spi_measure_result, null, false, component);
  }

  public static ActivitySpiMeasureResultBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiMeasureResultBinding bind(View view, Object component) {
    // The cast relies on the view having been inflated from activity_spi_measure_result, since the
    // library picks the binding class by that layout id.
    return (ActivitySpiMeasureResultBinding)bind(component, view, R.layout.activity_spi_measure_result);
  }
}
