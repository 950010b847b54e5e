/*
 * Holds typed handles to the views of activity_choose_sex: two image views, a tips text view, and
 * tc, the included toolbar's binding. inflate loads R.layout.activity_choose_sex through
 * ViewDataBinding.inflateInternal, and bind wraps an existing tree. The overloads without a
 * component use DataBindingUtil's default component. The protected constructor keeps the views
 * supplied by a concrete subclass in public final fields.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ActivityChooseSexBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView man;

  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatImageView woman;

  /**
   * man and woman are both AppCompatImageView, so swapping those arguments compiles but wires each
   * field to the other image.
   */
  protected ActivityChooseSexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView man, IncludeToolbarBinding tc, AppCompatTextView tips,
      AppCompatImageView woman) {
    super(_bindingComponent, _root, _localFieldCount);
    this.man = man;
    this.tc = tc;
    this.tips = tips;
    this.woman = woman;
  }

  @NonNull
  public static ActivityChooseSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root, while false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the component mapping activity_choose_sex to this binding type.
    return ViewDataBinding.<ActivityChooseSexBinding>inflateInternal(inflater, R.layout.activity_choose_sex, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is returned without a parent, so the top view's XML layout parameters are dropped.
    return ViewDataBinding.<ActivityChooseSexBinding>inflateInternal(inflater, R.layout.activity_choose_sex, null, false, component);
  }

  public static ActivityChooseSexBinding bind(@NonNull View view) {
    // Binds a tree already inflated from activity_choose_sex, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseSexBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.activity_choose_sex, so the view must come from that layout.
    return (ActivityChooseSexBinding)bind(component, view, R.layout.activity_choose_sex);
  }
}
