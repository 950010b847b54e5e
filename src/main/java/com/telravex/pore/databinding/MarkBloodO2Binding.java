/*
 * Holds the hr, o2 and time text views of mark_blood_o2 and offers static inflate and bind entry
 * points, each routed to ViewDataBinding with R.layout.mark_blood_o2. No bindable variables are
 * declared, so callers write the text directly.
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
 * Binding for mark_blood_o2: oxygen, pulse and time of a chart point.
 */
public abstract class MarkBloodO2Binding extends ViewDataBinding {
  /**
   * Final, so it is bound once to the view given to the constructor.
   */
  @NonNull
  public final AppCompatTextView hr;

  @NonNull
  public final AppCompatTextView o2;

  @NonNull
  public final AppCompatTextView time;

  /**
   * The base constructor takes the views in the order hr, o2, time, which is not the order of
   * their slots in the subclass.
   */
  protected MarkBloodO2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView hr,
      AppCompatTextView o2,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hr = hr;
    this.o2 = o2;
    this.time = time;
  }

  @NonNull
  public static MarkBloodO2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkBloodO2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given component instead of the default one.
    return ViewDataBinding.<MarkBloodO2Binding>inflateInternal(inflater, R.layout.mark_blood_o2, root, attachToRoot, component);
  }

  @NonNull
  public static MarkBloodO2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkBloodO2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MarkBloodO2Binding>inflateInternal(inflater, R.layout.mark_blood_o2, null, false, component);
  }

  @NonNull
  public static MarkBloodO2Binding bind(@NonNull View view) {
    // Wraps an existing mark_blood_o2 view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarkBloodO2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding result to this type.
    return (MarkBloodO2Binding)bind(component, view, R.layout.mark_blood_o2);
  }
}
