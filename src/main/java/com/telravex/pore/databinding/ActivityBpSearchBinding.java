/*
 * Gives typed handles to the twelve views of the activity_bp_search layout, obtained either by
 * inflating that layout or by binding a view tree already inflated from it. The overloads without
 * a component argument pass DataBindingUtil's default component on to their deprecated twins.
 * Those twins hand R.layout.activity_bp_search to ViewDataBinding's inflateInternal or bind. A
 * concrete subclass resolves the views and passes them to the protected constructor, which stores
 * them in public final fields, so each handle stays fixed for the life of the binding.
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

/**
 * Abstract: inflate and bind return an instance of a concrete subclass such as
 * ActivityBpSearchBindingImpl, and that subclass is what fills these fields.
 */
public abstract class ActivityBpSearchBinding extends ViewDataBinding {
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
   * The views arrive in alphabetical field order, and several parameters share a type, such as
   * guide and guide2 or view1 to view3, so a swapped argument still compiles but wires the wrong
   * view. _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields with
   * it.
   */
  protected ActivityBpSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ActivityBpSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters for the layout's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBpSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_bp_search and returns the binding the component maps to
    // it; the generic cast relies on that mapping.
    return ViewDataBinding.<ActivityBpSearchBinding>inflateInternal(inflater, R.layout.activity_bp_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBpSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBpSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree is returned detached, and the top view's
    // XML layout parameters are dropped because no parent exists to build them.
    return ViewDataBinding.<ActivityBpSearchBinding>inflateInternal(inflater, R.layout.activity_bp_search, null, false, component);
  }

  /**
   * For a tree already inflated from activity_bp_search, such as an activity's content view, this
   * uses the default component.
   */
  public static ActivityBpSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBpSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id over the given view; the cast
    // holds only when that lookup yields this layout's binding.
    return (ActivityBpSearchBinding)bind(component, view, R.layout.activity_bp_search);
  }
}
