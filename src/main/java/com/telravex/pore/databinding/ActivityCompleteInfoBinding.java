/*
 * Gives typed handles to the views of activity_complete_info: a birth time text, a completion
 * text, a tips text, a user image, and tc, the included toolbar's binding. inflate loads
 * R.layout.activity_complete_info through ViewDataBinding.inflateInternal, and bind wraps an
 * already inflated tree. The overloads without a component use DataBindingUtil's default
 * component. A concrete subclass resolves the views and passes them to the protected constructor,
 * which stores them in public final fields.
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

public abstract class ActivityCompleteInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView birthTime;

  @NonNull
  public final AppCompatTextView complete;

  @NonNull
  public final IncludeToolbarBinding tc;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatImageView userImg;

  /**
   * birthTime, complete and tips all share AppCompatTextView, so the order of those arguments
   * alone decides which view each field holds.
   */
  protected ActivityCompleteInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView birthTime, AppCompatTextView complete, IncludeToolbarBinding tc,
      AppCompatTextView tips, AppCompatImageView userImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthTime = birthTime;
    this.complete = complete;
    this.tc = tc;
    this.tips = tips;
    this.userImg = userImg;
  }

  @NonNull
  public static ActivityCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root, while false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the component mapping activity_complete_info to a binding of this type.
    return ViewDataBinding.<ActivityCompleteInfoBinding>inflateInternal(inflater, R.layout.activity_complete_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the tree comes back detached, and its top view's XML layout parameters
    // are dropped.
    return ViewDataBinding.<ActivityCompleteInfoBinding>inflateInternal(inflater, R.layout.activity_complete_info, null, false, component);
  }

  public static ActivityCompleteInfoBinding bind(@NonNull View view) {
    // For a tree already inflated from activity_complete_info, this uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompleteInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.activity_complete_info, so the view must come from that
    // layout for the cast to hold.
    return (ActivityCompleteInfoBinding)bind(component, view, R.layout.activity_complete_info);
  }
}
