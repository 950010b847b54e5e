/*
 * Declares typed handles to every view with an id in R.layout.fragment_base_data, plus the static
 * entry points that produce them. Callers get an instance either from an inflate overload, which
 * builds a new view tree from that layout, or from bind, which wraps a tree already inflated; both
 * paths go through ViewDataBinding and return an object whose fields were filled through the
 * protected constructor. Most fields come in triples of a tips text, a unit text and an editable
 * value sharing one prefix, alongside a few ConstraintLayout containers and plain View handles.
 * Every field is final, so it refers to the same view object for the life of the binding.
 */
package com.telravex.pore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public abstract class FragmentBaseDataBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bpDataLayout;

  @NonNull
  public final AppCompatTextView bpHrTips;

  @NonNull
  public final AppCompatTextView bpHrUnit;

  /**
   * Typed as AppCompatEditText, so callers read the entered text through getText() and can write
   * it with setText(); the other value fields follow the same type.
   */
  @NonNull
  public final AppCompatEditText bpHrValue;

  @NonNull
  public final AppCompatTextView bpView;

  @NonNull
  public final AppCompatTextView brTips;

  @NonNull
  public final AppCompatTextView brUnit;

  @NonNull
  public final AppCompatEditText brValue;

  @NonNull
  public final AppCompatTextView diaTips;

  @NonNull
  public final AppCompatTextView diaUnit;

  @NonNull
  public final AppCompatEditText diaValue;

  @NonNull
  public final ConstraintLayout ecgDataLayout;

  @NonNull
  public final AppCompatTextView ecgView;

  @NonNull
  public final AppCompatTextView hrTips;

  @NonNull
  public final AppCompatTextView hrUnit;

  @NonNull
  public final AppCompatEditText hrValue;

  @NonNull
  public final ConstraintLayout o2DataLayout;

  @NonNull
  public final AppCompatTextView o2HrTips;

  @NonNull
  public final AppCompatTextView o2HrUnit;

  @NonNull
  public final AppCompatEditText o2HrValue;

  @NonNull
  public final AppCompatTextView o2Tips;

  @NonNull
  public final AppCompatTextView o2Unit;

  @NonNull
  public final AppCompatEditText o2Value;

  @NonNull
  public final AppCompatTextView o2View;

  @NonNull
  public final AppCompatTextView sysTips;

  @NonNull
  public final AppCompatTextView sysUnit;

  @NonNull
  public final AppCompatEditText sysValue;

  @NonNull
  public final ConstraintLayout tempDataLayout;

  @NonNull
  public final AppCompatTextView tempTips;

  @NonNull
  public final AppCompatTextView tempUnit;

  @NonNull
  public final AppCompatEditText tempValue;

  @NonNull
  public final AppCompatTextView tempView;

  /**
   * The view2 to view5 handles are plain View, so callers can use only base View methods on them,
   * such as changing visibility.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Parameters come in the same order as the field declarations, which is alphabetical by name,
   * and each is stored unchanged. A subclass must pass its views in exactly this order: many
   * neighbouring parameters share a type, so swapping two of them would still compile but would
   * hand the wrong view to a field.
   */
  protected FragmentBaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bpDataLayout, AppCompatTextView bpHrTips, AppCompatTextView bpHrUnit,
      AppCompatEditText bpHrValue, AppCompatTextView bpView, AppCompatTextView brTips,
      AppCompatTextView brUnit, AppCompatEditText brValue, AppCompatTextView diaTips,
      AppCompatTextView diaUnit, AppCompatEditText diaValue, ConstraintLayout ecgDataLayout,
      AppCompatTextView ecgView, AppCompatTextView hrTips, AppCompatTextView hrUnit,
      AppCompatEditText hrValue, ConstraintLayout o2DataLayout, AppCompatTextView o2HrTips,
      AppCompatTextView o2HrUnit, AppCompatEditText o2HrValue, AppCompatTextView o2Tips,
      AppCompatTextView o2Unit, AppCompatEditText o2Value, AppCompatTextView o2View,
      AppCompatTextView sysTips, AppCompatTextView sysUnit, AppCompatEditText sysValue,
      ConstraintLayout tempDataLayout, AppCompatTextView tempTips, AppCompatTextView tempUnit,
      AppCompatEditText tempValue, AppCompatTextView tempView, View view2, View view3, View view4,
      View view5) {
    // Java requires the superclass call first, so the component, root and local field count reach
    // ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bpDataLayout = bpDataLayout;
    this.bpHrTips = bpHrTips;
    this.bpHrUnit = bpHrUnit;
    this.bpHrValue = bpHrValue;
    this.bpView = bpView;
    this.brTips = brTips;
    this.brUnit = brUnit;
    this.brValue = brValue;
    this.diaTips = diaTips;
    this.diaUnit = diaUnit;
    this.diaValue = diaValue;
    this.ecgDataLayout = ecgDataLayout;
    this.ecgView = ecgView;
    this.hrTips = hrTips;
    this.hrUnit = hrUnit;
    this.hrValue = hrValue;
    this.o2DataLayout = o2DataLayout;
    this.o2HrTips = o2HrTips;
    this.o2HrUnit = o2HrUnit;
    this.o2HrValue = o2HrValue;
    this.o2Tips = o2Tips;
    this.o2Unit = o2Unit;
    this.o2Value = o2Value;
    this.o2View = o2View;
    this.sysTips = sysTips;
    this.sysUnit = sysUnit;
    this.sysValue = sysValue;
    this.tempDataLayout = tempDataLayout;
    this.tempTips = tempTips;
    this.tempUnit = tempUnit;
    this.tempValue = tempValue;
    this.tempView = tempView;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Supplies the default component from DataBindingUtil, so this gives the same result as the
   * four-argument overload called with that component.
   */
  @NonNull
  public static FragmentBaseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBaseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_base_data under root. root may be null; with attachToRoot false,
    // root only supplies layout parameters and the new tree is not added to it.
    return ViewDataBinding.<FragmentBaseDataBinding>inflateInternal(inflater, R.layout.fragment_base_data, root, attachToRoot, component);
  }

  /**
   * Supplies the default component and then, through the two-argument overload, inflates with no
   * parent.
   */
  @NonNull
  public static FragmentBaseDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBaseDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree gets no parent layout parameters and is attached
    // nowhere, so the caller must add binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentBaseDataBinding>inflateInternal(inflater, R.layout.fragment_base_data, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating it again, using
   * the default component.
   */
  public static FragmentBaseDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from R.layout.fragment_base_data; the layout id is
    // passed so the superclass can match the view tree against that layout.
    return (FragmentBaseDataBinding)bind(component, view, R.layout.fragment_base_data);
  }
}
