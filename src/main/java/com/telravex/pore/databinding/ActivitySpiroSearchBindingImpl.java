/*
 * Concrete binding for activity_spiro_search that collects the layout's views by id and forwards
 * them to the typed fields of its parent. The constructor maps views into a 13-slot array, casts
 * each slot in the parent's parameter order, resets the root tag and registers itself, then calls
 * invalidateAll to mark a rebind as pending. executeBindings does nothing but clear the dirty
 * flag, and hasPendingBindings reports whether that flag is still set.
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

public class ActivitySpiroSearchBindingImpl extends ActivitySpiroSearchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Resource id to slot index; the root takes slot 0 and the twelve named views take 1 to 12,
   * which is why mapBindings receives 13.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.guide, 2);
    sViewsWithIds.put(R.id.guide2, 3);
    sViewsWithIds.put(R.id.view2, 4);
    sViewsWithIds.put(R.id.view3, 5);
    sViewsWithIds.put(R.id.view1, 6);
    sViewsWithIds.put(R.id.equipmentImg, 7);
    sViewsWithIds.put(R.id.searching, 8);
    sViewsWithIds.put(R.id.cancelSearch, 9);
    sViewsWithIds.put(R.id.equipmentListTips, 10);
    sViewsWithIds.put(R.id.tips, 11);
    sViewsWithIds.put(R.id.rv, 12);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * All bits start set, so hasPendingBindings is true from the start; invalidateAll replaces this
   * with 0x1 and executeBindings with 0.
   */
  private long mDirtyFlags = -1;

  public ActivitySpiroSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivitySpiroSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed fields, hence 0. The slots are read in parameter order. For example, view1 reads
    // slot 6 while view2 and view3 read 4 and 5, matching the order the ids were registered above.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tag first leaves room for setRootTag to record this binding on the root view
    // for later lookups.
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
    // Nothing is observed, so any field change falls to default and is reported as unhandled.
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
