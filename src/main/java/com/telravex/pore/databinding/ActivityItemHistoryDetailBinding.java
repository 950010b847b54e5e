/*
 * Declares the view holder for activity_item_history_detail: widgets with ids become final fields,
 * and a UserViewModel variable, mVm, can be set for the layout's expressions to read. The static
 * inflate and bind factories reach ViewDataBinding with this layout id, while setVm is left to a
 * subclass that records the change and asks for a rebind. A caller inflates or binds first and
 * then calls setVm; until then getVm returns null.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telravex.pore.R;
import com.telravex.pore.login.vm.UserViewModel;

public abstract class ActivityItemHistoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView collectDuringTips;

  @NonNull
  public final AppCompatTextView collectTimeTips;

  @NonNull
  public final AppCompatTextView during;

  @NonNull
  public final RecyclerView exceptionRv;

  @NonNull
  public final AppCompatTextView exceptionTips;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout introLayout;

  @NonNull
  public final AppCompatTextView introTips;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView nameTips;

  @NonNull
  public final AppCompatTextView noExe;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view1;

  @Bindable
  protected UserViewModel mVm;

  /**
   * Receives each view already looked up; _localFieldCount is how many observable slots the parent
   * reserves for the layout's expressions.
   */
  protected ActivityItemHistoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView collectDuringTips, AppCompatTextView collectTimeTips,
      AppCompatTextView during, RecyclerView exceptionRv, AppCompatTextView exceptionTips,
      Guideline guideline, ConstraintLayout introLayout, AppCompatTextView introTips, View line1,
      View line2, AppCompatTextView name, AppCompatTextView nameTips, AppCompatTextView noExe,
      AppCompatTextView time, AppCompatTextView title, Toolbar toolbar, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectDuringTips = collectDuringTips;
    this.collectTimeTips = collectTimeTips;
    this.during = during;
    this.exceptionRv = exceptionRv;
    this.exceptionTips = exceptionTips;
    this.guideline = guideline;
    this.introLayout = introLayout;
    this.introTips = introTips;
    this.line1 = line1;
    this.line2 = line2;
    this.name = name;
    this.nameTips = nameTips;
    this.noExe = noExe;
    this.time = time;
    this.title = title;
    this.toolbar = toolbar;
    this.view1 = view1;
  }

  /**
   * An implementation has to store vm in mVm and trigger a rebind, or the layout keeps showing
   * values from the previous model.
   */
  public abstract void setVm(@Nullable UserViewModel vm);

  /**
   * Returns the last value given to setVm, or null before the first call.
   */
  @Nullable
  public UserViewModel getVm() {
    return mVm;
  }

  /**
   * Inflates with the default component and no parent, through the deprecated two-argument
   * overload.
   */
  @NonNull
  public static ActivityItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot chooses whether the new view is also added to root; when it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ActivityItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityItemHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_item_history_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityItemHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller is responsible for adding the returned root view.
    return ViewDataBinding.<ActivityItemHistoryDetailBinding>inflateInternal(inflater, R.layout.activity_item_history_detail, null, false, component);
  }

  /**
   * Binds a tree already inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityItemHistoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityItemHistoryDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityItemHistoryDetailBinding)bind(component, view, R.layout.activity_item_history_detail);
  }
}
