/*
 * Holds the temp and time text views of mark_ble_temp and offers static inflate and bind entry
 * points, each routed to ViewDataBinding with R.layout.mark_ble_temp. No bindable variables are
 * declared, so callers set the text on these views themselves.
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
 * Binding for mark_ble_temp: the temperature and the time of a chart point.
 */
public abstract class MarkBleTempBinding extends ViewDataBinding {
  /**
   * Final, so it stays fixed to the view passed in at construction.
   */
  @NonNull
  public final AppCompatTextView temp;

  @NonNull
  public final AppCompatTextView time;

  /**
   * The subclass supplies the views in the order temp, then time.
   */
  protected MarkBleTempBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView temp,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.temp = temp;
    this.time = time;
  }

  @NonNull
  public static MarkBleTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkBleTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given component instead of the default one.
    return ViewDataBinding.<MarkBleTempBinding>inflateInternal(inflater, R.layout.mark_ble_temp, root, attachToRoot, component);
  }

  @NonNull
  public static MarkBleTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkBleTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MarkBleTempBinding>inflateInternal(inflater, R.layout.mark_ble_temp, null, false, component);
  }

  @NonNull
  public static MarkBleTempBinding bind(@NonNull View view) {
    // Wraps an existing mark_ble_temp view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarkBleTempBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding result to this type.
    return (MarkBleTempBinding)bind(component, view, R.layout.mark_ble_temp);
  }
}
