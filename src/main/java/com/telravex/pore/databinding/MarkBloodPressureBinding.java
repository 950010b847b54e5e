/*
 * Holds the bp and time text views of mark_blood_pressure and offers static inflate and bind entry
 * points, each routed to ViewDataBinding with R.layout.mark_blood_pressure. No bindable variables
 * are declared, so callers fill in the text themselves.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

/**
 * Binding for mark_blood_pressure: the pressure and the time of a chart point.
 */
public abstract class MarkBloodPressureBinding extends ViewDataBinding {
  /**
   * Final, so it stays fixed to the view given at construction.
   */
  @NonNull
  public final AppCompatTextView bp;

  @NonNull
  public final AppCompatTextView time;

  /**
   * The subclass supplies the views in the order bp, then time.
   */
  protected MarkBloodPressureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView bp,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bp = bp;
    this.time = time;
  }

  @NonNull
  public static MarkBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given component instead of the default one.
    return ViewDataBinding.<MarkBloodPressureBinding>inflateInternal(inflater, R.layout.mark_blood_pressure, root, attachToRoot, component);
  }

  @NonNull
  public static MarkBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MarkBloodPressureBinding>inflateInternal(inflater, R.layout.mark_blood_pressure, null, false, component);
  }

  @NonNull
  public static MarkBloodPressureBinding bind(@NonNull View view) {
    // Wraps an existing mark_blood_pressure view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarkBloodPressureBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding result to this type.
    return (MarkBloodPressureBinding)bind(component, view, R.layout.mark_blood_pressure);
  }
}
