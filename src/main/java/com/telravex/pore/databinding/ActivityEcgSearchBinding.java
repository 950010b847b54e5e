/*
 * Holds typed references to the twelve views of the activity_ecg_search layout, including two
 * Guidelines, and offers static factories to inflate that layout or attach to a tree inflated from
 * it. Each factory passes R.layout.activity_ecg_search to the base ViewDataBinding helpers. Those
 * helpers produce the concrete ActivityEcgSearchBindingImpl, which fills the public final fields
 * once through the protected constructor.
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

public abstract class ActivityEcgSearchBinding extends ViewDataBinding {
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
   * Only copies each argument into the field of the same name. _localFieldCount sizes the base
   * class's table of observed fields, and the concrete subclass passes 0.
   */
  protected ActivityEcgSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  @NonNull
  public static ActivityEcgSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent, so the returned root must be attached by
    // the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEcgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the root gets the parent's layout
    // params without being added; with true, it is added right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both four-argument overloads end here. inflateInternal inflates R.layout.activity_ecg_search
    // and returns the binding mapped to it, typed as this class.
    return ViewDataBinding.<ActivityEcgSearchBinding>inflateInternal(inflater, R.layout.activity_ecg_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityEcgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the root detached and without parent layout params.
    return ViewDataBinding.<ActivityEcgSearchBinding>inflateInternal(inflater, R.layout.activity_ecg_search, null, false, component);
  }

  public static ActivityEcgSearchBinding bind(@NonNull View view) {
    // Wraps an existing tree inflated from activity_ecg_search, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcgSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from R.layout.activity_ecg_search, the layout id given to
    // the base bind.
    return (ActivityEcgSearchBinding)bind(component, view, R.layout.activity_ecg_search);
  }
}
