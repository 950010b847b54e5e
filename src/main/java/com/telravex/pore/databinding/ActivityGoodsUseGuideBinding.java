/*
 * Holds typed references to the activity_goods_use_guide layout: two ConstraintLayout sections,
 * two divider views and the nested toolbar binding tc. Static inflate and bind overloads resolve
 * to R.layout.activity_goods_use_guide through ViewDataBinding. The overloads without a component
 * supply DataBindingUtil's default component. The protected constructor leaves instance creation
 * to those factories and a concrete subclass.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class ActivityGoodsUseGuideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout goodsInfo;

  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final ConstraintLayout userGuide;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Stores each reference once in a final field. The tc argument is a whole binding rather than a
   * view, so its own fields reach the toolbar's views.
   */
  protected ActivityGoodsUseGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout goodsInfo, IncludeToolbarBinding tc,
      ConstraintLayout userGuide, View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsInfo = goodsInfo;
    this.tc = tc;
    this.userGuide = userGuide;
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public static ActivityGoodsUseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only shapes the layout parameters and the caller must add the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsUseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id is what makes the inflated tree produce this binding type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_use_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGoodsUseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGoodsUseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached tree with no parent layout parameters.
    return ViewDataBinding.<ActivityGoodsUseGuideBinding>inflateInternal(inflater, R.layout.activity_goods_use_guide, null, false, component);
  }

  public static ActivityGoodsUseGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGoodsUseGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding's general bind result for this view and layout id to this
    // class.
    return (ActivityGoodsUseGuideBinding)bind(component, view, R.layout.activity_goods_use_guide);
  }
}
