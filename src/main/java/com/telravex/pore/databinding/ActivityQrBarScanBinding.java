/*
 * Abstract binding for the activity_qr_bar_scan layout that exposes the toolbar and the scan
 * container as final view fields. The static inflate overloads create the view tree from that
 * layout resource through ViewDataBinding.inflateInternal. The bind overloads wrap a view that is
 * already inflated. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the matching overload that takes one.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.telravex.pore.R;

public abstract class ActivityQrBarScanBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout scanContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the view references handed in by the concrete subclass after the base class records the
   * component, the root and the count of observed local fields.
   */
  protected ActivityQrBarScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout scanContainer, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanContainer = scanContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityQrBarScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the layout is inflated under root and added to it
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrBarScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQrBarScanBinding>inflateInternal(inflater, R.layout.activity_qr_bar_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrBarScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrBarScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and the caller must add
    // it to a hierarchy, for example through setContentView.
    return ViewDataBinding.<ActivityQrBarScanBinding>inflateInternal(inflater, R.layout.activity_qr_bar_scan, null, false, component);
  }

  public static ActivityQrBarScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrBarScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_qr_bar_scan, the layout id
    // passed here.
    return (ActivityQrBarScanBinding)bind(component, view, R.layout.activity_qr_bar_scan);
  }
}
