/*
 * Builds the concrete binding for fragment_base_data in two steps. The public constructor asks
 * mapBindings to walk the inflated tree into a 37-slot array, and the private constructor casts
 * each slot to the view type the base class expects. The static id table decides each view's slot,
 * while slot 0 always holds the root scroller layout. State is a single dirty-flag word guarded by
 * the instance lock: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class FragmentBaseDataBindingImpl extends FragmentBaseDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Keys are R.id values and values are slots 1 to 36 in the bindings array. Slot 0 is not listed
   * because it belongs to the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers do not follow the alphabetical field order, so the private constructor reorders
    // them. For example, R.id.bpDataLayout maps to 25, and bindings[25] is passed as the first
    // view argument, which becomes bpDataLayout.
    sViewsWithIds.put(R.id.tempView, 1);
    sViewsWithIds.put(R.id.tempDataLayout, 2);
    sViewsWithIds.put(R.id.tempTips, 3);
    sViewsWithIds.put(R.id.tempUnit, 4);
    sViewsWithIds.put(R.id.tempValue, 5);
    sViewsWithIds.put(R.id.ecgView, 6);
    sViewsWithIds.put(R.id.ecgDataLayout, 7);
    sViewsWithIds.put(R.id.hrTips, 8);
    sViewsWithIds.put(R.id.hrUnit, 9);
    sViewsWithIds.put(R.id.hrValue, 10);
    sViewsWithIds.put(R.id.view2, 11);
    sViewsWithIds.put(R.id.brTips, 12);
    sViewsWithIds.put(R.id.brUnit, 13);
    sViewsWithIds.put(R.id.brValue, 14);
    sViewsWithIds.put(R.id.o2View, 15);
    sViewsWithIds.put(R.id.o2DataLayout, 16);
    sViewsWithIds.put(R.id.o2Tips, 17);
    sViewsWithIds.put(R.id.o2Unit, 18);
    sViewsWithIds.put(R.id.o2Value, 19);
    sViewsWithIds.put(R.id.view3, 20);
    sViewsWithIds.put(R.id.o2HrTips, 21);
    sViewsWithIds.put(R.id.o2HrUnit, 22);
    sViewsWithIds.put(R.id.o2HrValue, 23);
    sViewsWithIds.put(R.id.bpView, 24);
    sViewsWithIds.put(R.id.bpDataLayout, 25);
    sViewsWithIds.put(R.id.sysTips, 26);
    sViewsWithIds.put(R.id.sysUnit, 27);
    sViewsWithIds.put(R.id.sysValue, 28);
    sViewsWithIds.put(R.id.view4, 29);
    sViewsWithIds.put(R.id.diaTips, 30);
    sViewsWithIds.put(R.id.view5, 31);
    sViewsWithIds.put(R.id.diaUnit, 32);
    sViewsWithIds.put(R.id.diaValue, 33);
    sViewsWithIds.put(R.id.bpHrTips, 34);
    sViewsWithIds.put(R.id.bpHrUnit, 35);
    sViewsWithIds.put(R.id.bpHrValue, 36);
  }

  // views
  @NonNull
  private final com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout mboundView0;

  public FragmentBaseDataBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 37 is the array length, one more than the highest slot 36, so every index the private
    // constructor reads is in range. Adding a view means giving it a new slot and raising this
    // count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }

  private FragmentBaseDataBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 local fields, consistent with onFieldChange, which never reports a change.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[36]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[33]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[23]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[28]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[20]
        , (android.view.View) bindings[29]
        , (android.view.View) bindings[31]
        );
    // Slot 0 is the root ConsecutiveScrollerLayout. It has no public field in the base class, so
    // it is kept privately here.
    this.mboundView0 = (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[0];
    // Clears the root's plain tag once mapBindings has finished reading the tree.
    this.mboundView0.setTag(null);
    // Stores this binding on root, so a later lookup of the binding for that view yields this
    // instance.
    setRootTag(root);
    // Runs after the field initializer has set every dirty bit, so it narrows the flags from all
    // ones to 0x1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // This lock protects mDirtyFlags, which is also read in hasPendingBindings and cleared in
    // executeBindings under the same monitor.
    synchronized(this) {
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, whether it is the initial all-ones value or the 0x1 left by
      // invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout binds no values into its views, so a rebind only clears the flags. After that,
    // hasPendingBindings returns false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
