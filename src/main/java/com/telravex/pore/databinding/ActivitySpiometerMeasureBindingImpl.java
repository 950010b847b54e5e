/*
 * Concrete binding for activity_spiometer_measure, built by locating each id-bearing view and
 * passing it up to the abstract class's fields. Construction runs mapBindings, casts the slots in
 * parameter order, clears and then sets the root tag, and ends with invalidateAll, which marks a
 * pending rebind. Since nothing observable is tracked, a rebind just resets mDirtyFlags to zero.
 * hasPendingBindings reads that same flag under the same lock.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ActivitySpiometerMeasureBindingImpl extends ActivitySpiometerMeasureBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Assigns each view id an array slot; slot 0 holds the root ConstraintLayout, so ids fill 1 to
   * 11 and mapBindings is asked for 12 slots.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.img, 3);
    sViewsWithIds.put(R.id.step1Tips, 4);
    sViewsWithIds.put(R.id.firstStepBtn, 5);
    sViewsWithIds.put(R.id.step2Tips, 6);
    sViewsWithIds.put(R.id.secondStepBtn, 7);
    sViewsWithIds.put(R.id.startMeasure, 8);
    sViewsWithIds.put(R.id.loading, 9);
    sViewsWithIds.put(R.id.measuring, 10);
    sViewsWithIds.put(R.id.measureGroup, 11);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 marks every bit dirty before construction finishes; invalidateAll then sets just bit 0x1,
   * and executeBindings clears it.
   */
  private long mDirtyFlags = -1;

  public ActivitySpiometerMeasureBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivitySpiometerMeasureBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed fields. The casts follow the parent's parameter order, not slot order:
    // firstStepBtn is passed first but reads slot 5, and measureGroup reads slot 11.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.wang.avi.AVLoadingIndicatorView) bindings[9]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tag is cleared so the root carries only what setRootTag stores next, which lets a later
    // bind on this root return this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed here, so the switch has only its default and always answers
    // false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
