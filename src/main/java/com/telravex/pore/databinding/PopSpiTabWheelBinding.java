/*
 * Holds typed references to the cancel and sure text views and the WheelView of pop_spi_tab_wheel,
 * and offers inflate and bind factories for that layout. Each factory routes to ViewDataBinding
 * with the layout id; the short forms add DataBindingUtil's default component. The Impl subclass
 * supplies the three views through the protected constructor.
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

import com.contrarywind.view.WheelView;
import com.telravex.pore.R;

/**
 * Binding for pop_spi_tab_wheel: cancel and confirm over the wheel of spirometry measures.
 */
public abstract class PopSpiTabWheelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView sure;

  /**
   * wheel1 is typed as the com.contrarywind WheelView, so callers work with that library's API on
   * it rather than with a platform widget's API.
   */
  @NonNull
  public final WheelView wheel1;

  protected PopSpiTabWheelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancel,
      AppCompatTextView sure,
      WheelView wheel1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.sure = sure;
    this.wheel1 = wheel1;
  }

  @NonNull
  public static PopSpiTabWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated root is added
    // to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSpiTabWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopSpiTabWheelBinding>inflateInternal(inflater, R.layout.pop_spi_tab_wheel, root, attachToRoot, component);
  }

  @NonNull
  public static PopSpiTabWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopSpiTabWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must add the returned root
    // itself.
    return ViewDataBinding.<PopSpiTabWheelBinding>inflateInternal(inflater, R.layout.pop_spi_tab_wheel, null, false, component);
  }

  @NonNull
  public static PopSpiTabWheelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopSpiTabWheelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a pop_spi_tab_wheel layout for this cast to hold.
    return (PopSpiTabWheelBinding)bind(component, view, R.layout.pop_spi_tab_wheel);
  }
}
