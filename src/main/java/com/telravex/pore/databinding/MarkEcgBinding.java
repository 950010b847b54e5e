/*
 * Holds the hr, rr and time text views of mark_ecg and offers static inflate and bind entry
 * points, each routed to ViewDataBinding with R.layout.mark_ecg. No bindable variables are
 * declared, so callers write the text into these views directly.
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
 * Binding for mark_ecg: heart rate, respiration rate and time of a chart point.
 */
public abstract class MarkEcgBinding extends ViewDataBinding {
  /**
   * Final, so it stays fixed to the view passed in at construction.
   */
  @NonNull
  public final AppCompatTextView hr;

  @NonNull
  public final AppCompatTextView rr;

  @NonNull
  public final AppCompatTextView time;

  /**
   * The subclass supplies the views in the order hr, rr, time.
   */
  protected MarkEcgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView hr,
      AppCompatTextView rr,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hr = hr;
    this.rr = rr;
    this.time = time;
  }

  @NonNull
  public static MarkEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given component instead of the default one.
    return ViewDataBinding.<MarkEcgBinding>inflateInternal(inflater, R.layout.mark_ecg, root, attachToRoot, component);
  }

  @NonNull
  public static MarkEcgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MarkEcgBinding>inflateInternal(inflater, R.layout.mark_ecg, null, false, component);
  }

  @NonNull
  public static MarkEcgBinding bind(@NonNull View view) {
    // Wraps an existing mark_ecg view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarkEcgBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding result to this type.
    return (MarkEcgBinding)bind(component, view, R.layout.mark_ecg);
  }
}
