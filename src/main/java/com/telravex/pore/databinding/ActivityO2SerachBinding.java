/*
 * Gives typed, non-null references to the twelve views of the activity_o2_serach layout: a
 * MaterialToolbar, two Guidelines, four AppCompatImageViews, four AppCompatTextViews and a
 * RecyclerView. Callers get an instance only through the static methods. The inflate overloads
 * without a component pass DataBindingUtil's default component to their deprecated forms, which
 * inflate the layout through ViewDataBinding.inflateInternal. bind wraps a view tree that is
 * already inflated. ActivityO2SerachBindingImpl fills the fields once, through the protected
 * constructor.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.telravex.pore.R;

public abstract class ActivityO2SerachBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancelSearch;

  @NonNull
  public final AppCompatImageView equipmentImg;

  @NonNull
  public final AppCompatTextView equipmentListTips;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView searching;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView view1;

  @NonNull
  public final AppCompatImageView view2;

  @NonNull
  public final AppCompatImageView view3;

  /**
   * _localFieldCount is the number of observed local fields, and it goes straight to
   * ViewDataBinding. The view arguments arrive already cast from the slots that mapBindings fills,
   * and each one is stored once in a final field.
   */
  protected ActivityO2SerachBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancelSearch, AppCompatImageView equipmentImg,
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
   * With attachToRoot false, root only supplies layout parameters and the new tree is not added to
   * it. A null root gives the tree no parent and no parent parameters.
   */
  @NonNull
  public static ActivityO2SerachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityO2SerachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityO2SerachBinding>inflateInternal(inflater, R.layout.activity_o2_serach, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing null and false, so the caller must add getRoot()
   * to a hierarchy itself.
   */
  @NonNull
  public static ActivityO2SerachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityO2SerachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityO2SerachBinding>inflateInternal(inflater, R.layout.activity_o2_serach, null, false, component);
  }

  /**
   * Expects the root of a tree inflated from activity_o2_serach, because the binding is found by
   * that layout id.
   */
  public static ActivityO2SerachBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityO2SerachBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by R.layout.activity_o2_serach, so the object returned for that
    // layout is cast to this type.
    return (ActivityO2SerachBinding)bind(component, view, R.layout.activity_o2_serach);
  }
}
