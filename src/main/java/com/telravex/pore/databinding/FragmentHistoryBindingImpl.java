/*
 * Concrete binding for fragment_history. It maps the inflated view tree into a 31-slot array, then
 * passes the slots to the parent constructor in that constructor's parameter order. A dirty-flag
 * word tracks pending rebind work, and invalidateAll, hasPendingBindings and executeBindings touch
 * it only inside synchronized(this). The layout has no variables or observed fields, so
 * executeBindings writes nothing to views and only clears the flag that invalidateAll set.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.R;

@SuppressWarnings("unchecked")
public class FragmentHistoryBindingImpl extends FragmentHistoryBinding  {

    /**
     * Null because there are no included layouts for mapBindings to build bindings for.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; slot 0 is not listed here, and the
     * constructor takes the scroll view from it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 30 each appear once; with slot 0 that makes the array size of 31 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.equipLayout, 1);
        sViewsWithIds.put(R.id.bleLayout, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.bleTep, 4);
        sViewsWithIds.put(R.id.maxDegree, 5);
        sViewsWithIds.put(R.id.times, 6);
        sViewsWithIds.put(R.id.highTemperature, 7);
        sViewsWithIds.put(R.id.oximeterLayout, 8);
        sViewsWithIds.put(R.id.oximeterTip, 9);
        sViewsWithIds.put(R.id.line3, 10);
        sViewsWithIds.put(R.id.oximeterData, 11);
        sViewsWithIds.put(R.id.oxHeartTip, 12);
        sViewsWithIds.put(R.id.oxHearMaxBmp, 13);
        sViewsWithIds.put(R.id.oxHearMinBmp, 14);
        sViewsWithIds.put(R.id.bloodPressureLayout, 15);
        sViewsWithIds.put(R.id.guideLine, 16);
        sViewsWithIds.put(R.id.highestBpTip, 17);
        sViewsWithIds.put(R.id.sysTips, 18);
        sViewsWithIds.put(R.id.highestSys, 19);
        sViewsWithIds.put(R.id.highestSysDia, 20);
        sViewsWithIds.put(R.id.diaTips, 21);
        sViewsWithIds.put(R.id.highestDia, 22);
        sViewsWithIds.put(R.id.highestDiaSys, 23);
        sViewsWithIds.put(R.id.dailyBp, 24);
        sViewsWithIds.put(R.id.avDailySys, 25);
        sViewsWithIds.put(R.id.bpUnit1, 26);
        sViewsWithIds.put(R.id.avDailyDia, 27);
        sViewsWithIds.put(R.id.bpUnit2, 28);
        sViewsWithIds.put(R.id.lineLayout, 29);
        sViewsWithIds.put(R.id.chart, 30);
    }

    public FragmentHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the 31-slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the id table, and each argument must sit in the parent's
        // parameter order. For example, slot 27 holds R.id.avDailyDia and goes first, matching the
        // parent's avDailyDia parameter. The 0 before the views is the count of observed local
        // fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (com.github.mikephil.charting.charts.LineChart) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the plain tag on the slot-0 view after mapping; setRootTag then records this
        // binding on root so it can be looked up from the view later.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use. Starting from the all-ones initial value, this
                // leaves mDirtyFlags at 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending: 0x1 after invalidateAll gives true, and 0 after
            // executeBindings gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to write to views, resetting the flags to 0 is the whole of the work
            // and ends the pending state.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. This initializer runs after the superclass constructor returns
     * and before invalidateAll in the constructor narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
