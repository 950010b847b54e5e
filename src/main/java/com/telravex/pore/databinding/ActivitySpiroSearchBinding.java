/*
 * Keeps typed references to the activity_spiro_search layout's views, including a RecyclerView,
 * two Guidelines and a MaterialToolbar, and provides static inflate and bind helpers. The helpers
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * variants. Those call ViewDataBinding with R.layout.activity_spiro_search, and the library builds
 * the concrete subclass. That subclass's constructor supplies every field, and none changes after
 * construction.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.telravex.pore.R;

public abstract class ActivitySpiroSearchBinding extends ViewDataBinding {
  public final AppCompatTextView cancelSearch;

  public final AppCompatImageView equipmentImg;

  public final AppCompatTextView equipmentListTips;

  public final Guideline guide;

  public final Guideline guide2;

  public final RecyclerView rv;

  public final AppCompatTextView searching;

  public final AppCompatTextView tips;

  public final MaterialToolbar toolbar;

  public final AppCompatImageView view1;

  public final AppCompatImageView view2;

  public final AppCompatImageView view3;

  /**
   * Twelve views must arrive in this order. view1, view2 and view3 share a type, as do guide and
   * guide2, so a mix-up compiles but points a field at the wrong view.
   */
  protected ActivitySpiroSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView cancelSearch, AppCompatImageView equipmentImg,
      AppCompatTextView equipmentListTips, Guideline guide, Guideline guide2, RecyclerView rv,
      AppCompatTextView searching, AppCompatTextView tips, MaterialToolbar toolbar,
      AppCompatImageView view1, AppCompatImageView view2, AppCompatImageView view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSearch = cancelSearch;
    this.equipmentImg = equipmentImg;
    this.equipmentListTips = equipmentListTips;
    this.guide = guide;
    this.guide2 = guide2;
    this.rv = rv;
    this.searching = searching;
    this.tips = tips;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * When attachToRoot is false, root contributes layout parameters only; when true, the inflated
   * view is added to it.
   */
  public static ActivitySpiroSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiroSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivitySpiroSearchBinding>inflateInternal(inflater, R.layout.activity_spiro_search, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller is responsible for placing the returned root view into a
   * hierarchy.
   */
  public static ActivitySpiroSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiroSearchBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivitySpiroSearchBinding>inflateInternal(inflater, R.layout.activity_spiro_search, null, false, component);
  }

  public static ActivitySpiroSearchBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpiroSearchBinding bind(View view, Object component) {
    // The cast holds only for a view inflated from activity_spiro_search, because the library
    // chooses the binding class from that layout id.
    return (ActivitySpiroSearchBinding)bind(component, view, R.layout.activity_spiro_search);
  }
}
