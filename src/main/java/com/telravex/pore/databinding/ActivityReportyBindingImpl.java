/*
 * Wires the activity_reporty view tree into the fields of ActivityReportyBinding. Two static
 * tables, built once when the class loads, say where each view goes: sIncludes puts the included
 * toolbar's binding in slot 1 under the root in slot 0, and sViewsWithIds maps each view id to one
 * of slots 2 through 55. The public constructor lets mapBindings walk the tree and fill a 56-slot
 * array, and the private constructor then hands those slots to the parent in its parameter order.
 * mDirtyFlags, guarded by synchronized(this), records pending work; no bound values are kept here,
 * so each rebind only forwards to the included toolbar binding, which also receives the lifecycle
 * owner.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReportyBindingImpl extends ActivityReportyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 56 equals the slot count passed to mapBindings below, covering slots 0 to
        // 55.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(56);
        // Slot 0, the root, is the parent that holds the included layout named include_toolbar;
        // that layout's binding, built from R.layout.include_toolbar, is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        // Each entry maps a view id to its slot, and these numbers must agree with the bindings[]
        // indexes read in the private constructor. For example, R.id.aO2Tip maps to 39, and
        // bindings[39] is the first view argument, which becomes the parent's aO2Tip field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.scrollView, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.reportResult, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.name, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.reportTime, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.tempWareTime, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.ecgWareTime, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.o2WareTime, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.bpMeasureTime, 9);
        sViewsWithIds.put(com.telravex.pore.R.id.heartRateIcon, 10);
        sViewsWithIds.put(com.telravex.pore.R.id.heartRateTip, 11);
        sViewsWithIds.put(com.telravex.pore.R.id.ahrTip, 12);
        sViewsWithIds.put(com.telravex.pore.R.id.ahrValue, 13);
        sViewsWithIds.put(com.telravex.pore.R.id.hbTip, 14);
        sViewsWithIds.put(com.telravex.pore.R.id.line1, 15);
        sViewsWithIds.put(com.telravex.pore.R.id.hbValue, 16);
        sViewsWithIds.put(com.telravex.pore.R.id.hrStatusTip, 17);
        sViewsWithIds.put(com.telravex.pore.R.id.line2, 18);
        sViewsWithIds.put(com.telravex.pore.R.id.hrStatusValue, 19);
        sViewsWithIds.put(com.telravex.pore.R.id.fhrTip, 20);
        sViewsWithIds.put(com.telravex.pore.R.id.fhrValue, 21);
        sViewsWithIds.put(com.telravex.pore.R.id.line3, 22);
        sViewsWithIds.put(com.telravex.pore.R.id.lhrTip, 23);
        sViewsWithIds.put(com.telravex.pore.R.id.lhrValue, 24);
        sViewsWithIds.put(com.telravex.pore.R.id.hrRangeTips, 25);
        sViewsWithIds.put(com.telravex.pore.R.id.tempRateIcon, 26);
        sViewsWithIds.put(com.telravex.pore.R.id.tempTip, 27);
        sViewsWithIds.put(com.telravex.pore.R.id.aTempTip, 28);
        sViewsWithIds.put(com.telravex.pore.R.id.aTempValue, 29);
        sViewsWithIds.put(com.telravex.pore.R.id.hightTempTips, 30);
        sViewsWithIds.put(com.telravex.pore.R.id.line4, 31);
        sViewsWithIds.put(com.telravex.pore.R.id.hightTempValue, 32);
        sViewsWithIds.put(com.telravex.pore.R.id.lowestTempTip, 33);
        sViewsWithIds.put(com.telravex.pore.R.id.line5, 34);
        sViewsWithIds.put(com.telravex.pore.R.id.lowestTempValue, 35);
        sViewsWithIds.put(com.telravex.pore.R.id.tempRemindTip, 36);
        sViewsWithIds.put(com.telravex.pore.R.id.o2Icon, 37);
        sViewsWithIds.put(com.telravex.pore.R.id.o2Tip, 38);
        sViewsWithIds.put(com.telravex.pore.R.id.aO2Tip, 39);
        sViewsWithIds.put(com.telravex.pore.R.id.aO2Value, 40);
        sViewsWithIds.put(com.telravex.pore.R.id.hightO2Tips, 41);
        sViewsWithIds.put(com.telravex.pore.R.id.line6, 42);
        sViewsWithIds.put(com.telravex.pore.R.id.hightO2Value, 43);
        sViewsWithIds.put(com.telravex.pore.R.id.lowestO2Tip, 44);
        sViewsWithIds.put(com.telravex.pore.R.id.line7, 45);
        sViewsWithIds.put(com.telravex.pore.R.id.lowestO2Value, 46);
        sViewsWithIds.put(com.telravex.pore.R.id.o2RemindTip, 47);
        sViewsWithIds.put(com.telravex.pore.R.id.bpIcon, 48);
        sViewsWithIds.put(com.telravex.pore.R.id.bpTip, 49);
        sViewsWithIds.put(com.telravex.pore.R.id.bpRangeTip, 50);
        sViewsWithIds.put(com.telravex.pore.R.id.bpRangeValue, 51);
        sViewsWithIds.put(com.telravex.pore.R.id.abpTip, 52);
        sViewsWithIds.put(com.telravex.pore.R.id.abpValue, 53);
        sViewsWithIds.put(com.telravex.pore.R.id.line8, 54);
        sViewsWithIds.put(com.telravex.pore.R.id.bpRemindTip, 55);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all 64 bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x2; bit 0x1 is the toolbar-changed flag that onChangeTc sets.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings finds the views under root by id and by include, puts each in the slot the
     * static tables give, and returns the filled 56-entry array.
     */
    public ActivityReportyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 is the count of observed local fields: only field 0, the toolbar binding, which
     * onFieldChange handles as case 0.
     */
    private ActivityReportyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[55]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[2]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Slot 0 holds the layout's root ConstraintLayout, which has no entry in sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the plain tag the inflated root carries. setRootTag below then attaches this
        // binding to the root under a separate key, so a later bind or DataBindingUtil.getBinding
        // on the same view finds it.
        this.mboundView0.setTag(null);
        // Makes this the containing binding of tc, so rebind requests from the toolbar binding are
        // routed through this one and run in the same pass.
        setContainedBinding(this.tc);
        setRootTag(root);
        // Called last, after every field is set, because invalidateAll reads tc and schedules a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards the flag in hasPendingBindings, onChangeTc and executeBindings, so
        // reads and writes of mDirtyFlags never interleave.
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is dropped; the full rebind covers
                // it anyway.
                mDirtyFlags = 0x2L;
        }
        // The toolbar binding is invalidated too, so both bindings rebind on the same request.
        tc.invalidateAll();
        // requestRebind schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, then the toolbar's; pending work in either makes the
            // result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Queried after this binding's lock is released, so that lock is not held while tc checks
        // its own state.
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar binding gets the same owner, so anything it observes follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed field, matching the count 1 passed to the parent
        // constructor; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true asks the caller to schedule a rebind. A change to one property, meaning any
     * non-zero fieldId, returns false and leaves the flags unchanged.
     */
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // ORed rather than assigned, so a pending 0x2 from invalidateAll is kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the work runs, so a change that arrives during
        // executeBindingsOn sets a fresh bit and is picked up by the next pass instead of being
        // lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No view here takes a bound value, so the only work is running the toolbar binding's
        // pending bindings.
        executeBindingsOn(tc);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted and the value is discarded; the result is true whatever is
        // passed.
        boolean variableSet = true;
            return variableSet;
    }
}
