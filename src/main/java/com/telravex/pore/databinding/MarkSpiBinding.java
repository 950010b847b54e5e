/*
 * Gives typed access to the two text views of the mark_spi layout, the spirometry value and the
 * time of a chart point, and creates the binding by inflating R.layout.mark_spi or by attaching to
 * a view already inflated from it. Every inflate and bind overload funnels into the library's
 * inflateInternal or bind with this one layout id, and the result is cast to MarkSpiBinding.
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
 * Binding for mark_spi: the spirometry value and the time of a chart point.
 */
public abstract class MarkSpiBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView spiValue;

  @NonNull
  public final AppCompatTextView time;

  /**
   * The views arrive already found by the subclass, in this parameter order; the fields are final,
   * so they point at the same widgets for the binding's whole life.
   */
  protected MarkSpiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView spiValue,
      AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spiValue = spiValue;
    this.time = time;
  }

  @NonNull
  public static MarkSpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was registered as the default with DataBindingUtil, so most callers
    // never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkSpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // yet added to it.
    return ViewDataBinding.<MarkSpiBinding>inflateInternal(inflater, R.layout.mark_spi, root, attachToRoot, component);
  }

  @NonNull
  public static MarkSpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkSpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container until
    // the caller adds it somewhere.
    return ViewDataBinding.<MarkSpiBinding>inflateInternal(inflater, R.layout.mark_spi, null, false, component);
  }

  @NonNull
  public static MarkSpiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarkSpiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a mark_spi inflation, since the library picks the binding by
    // this layout id before the cast.
    return (MarkSpiBinding)bind(component, view, R.layout.mark_spi);
  }
}
