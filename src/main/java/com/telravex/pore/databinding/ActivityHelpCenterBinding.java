/*
 * Holds typed references to the activity_help_center layout: text views, four ConstraintLayout
 * sections, an equipment RecyclerView, four divider views and the nested toolbar binding tc.
 * Static inflate overloads without a component fill in DataBindingUtil's default component and
 * pass it to the deprecated overloads. Those inflate R.layout.activity_help_center through
 * ViewDataBinding.inflateInternal. bind attaches to an existing view of that layout. The protected
 * constructor leaves instance creation to these factories and a concrete subclass that supplies
 * each view.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telravex.pore.R;

public abstract class ActivityHelpCenterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView commonProblemTips;

  @NonNull
  public final ConstraintLayout dataExLayout;

  @NonNull
  public final ConstraintLayout equipBindFailLayout;

  @NonNull
  public final RecyclerView equipmentRv;

  @NonNull
  public final View lineView1;

  @NonNull
  public final View lineView2;

  @NonNull
  public final View lineView3;

  @NonNull
  public final View lineView4;

  @NonNull
  public final ConstraintLayout phoneNotResponseLayout;

  @NonNull
  public final AppCompatTextView subtotals;

  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final ConstraintLayout userGuideLayout;

  /**
   * Each of the twelve references is stored once into a final field, so none can be swapped after
   * construction.
   */
  protected ActivityHelpCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView commonProblemTips, ConstraintLayout dataExLayout,
      ConstraintLayout equipBindFailLayout, RecyclerView equipmentRv, View lineView1,
      View lineView2, View lineView3, View lineView4, ConstraintLayout phoneNotResponseLayout,
      AppCompatTextView subtotals, IncludeToolbarBinding tc, ConstraintLayout userGuideLayout) {
    // _localFieldCount sets how many observed slots ViewDataBinding allocates for the subclass,
    // such as one to track tc.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonProblemTips = commonProblemTips;
    this.dataExLayout = dataExLayout;
    this.equipBindFailLayout = equipBindFailLayout;
    this.equipmentRv = equipmentRv;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.lineView3 = lineView3;
    this.lineView4 = lineView4;
    this.phoneNotResponseLayout = phoneNotResponseLayout;
    this.subtotals = subtotals;
    this.tc = tc;
    this.userGuideLayout = userGuideLayout;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used when the caller supplies none. attachToRoot decides whether
    // the tree is added to root or root only gives layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id is what ties the inflated tree to this binding type and its field set.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_help_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return a detached tree with no parent layout parameters, for callers
    // that attach it themselves.
    return ViewDataBinding.<ActivityHelpCenterBinding>inflateInternal(inflater, R.layout.activity_help_center, null, false, component);
  }

  public static ActivityHelpCenterBinding bind(@NonNull View view) {
    // Supplies the default component so callers that have none can still bind an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind returns the binding for this view and layout id. The cast narrows it
    // to this class.
    return (ActivityHelpCenterBinding)bind(component, view, R.layout.activity_help_center);
  }
}
