/*
 * Builds the concrete binding for fragment_ecg_history. mapBindings fills a 17-slot array using
 * the static id table, and the private constructor casts each slot into the alphabetical argument
 * order the base class expects. Slot 0 holds the root FrameLayout, which is kept privately.
 * Pending state is one dirty-flag word under the instance lock; a rebind only clears it.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class FragmentEcgHistoryBindingImpl extends FragmentEcgHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 16 are assigned here, and slot 0 stays reserved for the root. For example,
    // R.id.chart maps to 14, and bindings[14] is the first view argument, which becomes chart.
    sViewsWithIds.put(R.id.scrollView, 1);
    sViewsWithIds.put(R.id.tabLayout, 2);
    sViewsWithIds.put(R.id.healthWave, 3);
    sViewsWithIds.put(R.id.ecgException, 4);
    sViewsWithIds.put(R.id.ecgLayout, 5);
    sViewsWithIds.put(R.id.heartRateTip, 6);
    sViewsWithIds.put(R.id.line2, 7);
    sViewsWithIds.put(R.id.heartMaxBmp, 8);
    sViewsWithIds.put(R.id.heartMinBmp, 9);
    sViewsWithIds.put(R.id.respirationRateTip, 10);
    sViewsWithIds.put(R.id.respirationMaxBmp, 11);
    sViewsWithIds.put(R.id.respirationMinBmp, 12);
    sViewsWithIds.put(R.id.lineLayout, 13);
    sViewsWithIds.put(R.id.chart, 14);
    sViewsWithIds.put(R.id.exRv, 15);
    sViewsWithIds.put(R.id.noDataText, 16);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentEcgHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 is one more than the highest slot 16, so every index read in the private constructor lies
    // inside the array; a new view needs a new slot and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentEcgHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.github.mikephil.charting.charts.LineChart) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.view.View) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        );
    // Slot 0 is the root FrameLayout, which the base class does not expose.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so the all-ones flags become 0x1 and a first rebind is
    // requested.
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
      // Non-zero flags, which are set from construction until executeBindings clears them, count
      // as pending.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
