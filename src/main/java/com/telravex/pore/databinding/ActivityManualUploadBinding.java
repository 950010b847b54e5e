/*
 * Declares the manual upload screen's binding: public final references to its toolbar, the tab row
 * with two tab buttons, a ViewPager2 and a commit button. It exposes no bindable variables, so
 * screens use it only to reach views. The static inflate and bind helpers tie it to the
 * activity_manual_upload layout through the data binding library's default or given component.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.telravex.pore.R;

/**
 * Concrete instances are returned by the inflate and bind helpers, never built directly by
 * callers.
 */
public abstract class ActivityManualUploadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView baseBtn;

  @NonNull
  public final AppCompatTextView commit;

  @NonNull
  public final AppCompatTextView spiBtn;

  /**
   * Row that holds the baseBtn and spiBtn text views.
   */
  @NonNull
  public final LinearLayoutCompat tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Pager whose pages the screen controls; this binding does not set an adapter.
   */
  @NonNull
  public final ViewPager2 vp;

  /**
   * Each view is found once and stored; the fields never change afterwards.
   */
  protected ActivityManualUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView baseBtn, AppCompatTextView commit, AppCompatTextView spiBtn,
      LinearLayoutCompat tabs, MaterialToolbar toolbar, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseBtn = baseBtn;
    this.commit = commit;
    this.spiBtn = spiBtn;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.vp = vp;
  }

  @NonNull
  public static ActivityManualUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which the overload below needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManualUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_manual_upload into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ActivityManualUploadBinding>inflateInternal(inflater, R.layout.activity_manual_upload, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManualUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManualUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params from a parent are not applied and the caller must
    // attach the root.
    return ViewDataBinding.<ActivityManualUploadBinding>inflateInternal(inflater, R.layout.activity_manual_upload, null, false, component);
  }

  public static ActivityManualUploadBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_manual_upload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManualUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view from activity_manual_upload, since the lookup is by that
    // layout id.
    return (ActivityManualUploadBinding)bind(component, view, R.layout.activity_manual_upload);
  }
}
