/*
 * Concrete binding for activity_spi_measure_result that finds the layout's views by id, hands them
 * to the typed fields and tracks whether a rebind is pending. The constructor collects views into
 * an array through sViewsWithIds, casts each slot into the parent constructor, clears the root
 * tag, registers itself on the root and calls invalidateAll. invalidateAll sets the single dirty
 * bit and schedules a rebind. executeBindings only clears that flag, since nothing in it writes to
 * the views.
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

public class ActivitySpiMeasureResultBindingImpl extends ActivitySpiMeasureResultBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view resource id to its slot in the bindings array. Slot 0 is the root, so ids take
   * slots 1 to 11 and the array size passed to mapBindings is 12.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.dataLayout, 2);
    sViewsWithIds.put(R.id.pefNumberValue, 3);
    sViewsWithIds.put(R.id.fev1NumberValue, 4);
    sViewsWithIds.put(R.id.fvcNumberValue, 5);
    sViewsWithIds.put(R.id.fefNumberValue, 6);
    sViewsWithIds.put(R.id.fev6NumberValue, 7);
    sViewsWithIds.put(R.id.fevfvcNumberValue, 8);
    sViewsWithIds.put(R.id.view, 9);
    sViewsWithIds.put(R.id.thisMeasureTime, 10);
    sViewsWithIds.put(R.id.blow_result, 11);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1, all bits set, so the binding counts as pending until the first executeBindings
   * runs; invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1;

  public ActivitySpiMeasureResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivitySpiMeasureResultBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observed fields. Slots are read out of id order to fit the parent's parameter
    // list; for example, blowResult comes first but is slot 11, the one registered for
    // R.id.blow_result.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.view.View) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root view, so a later
    // bind on the same root finds this instance.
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
    // With no observed fields there is no case to match, so every change notification is reported
    // as not handled.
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
