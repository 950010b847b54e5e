/*
 * Builds the binding for activity_ecg_ch_ver by walking the inflated tree once with mapBindings,
 * which fills a 29-slot array by index, and then casting each slot into the parent's fields. Slot
 * 0 is the root ConstraintLayout, slot 1 is a LinearLayoutCompat, slot 2 is the included
 * include_toolbar binding, and slots 3 to 28 are the views listed in sViewsWithIds. The only
 * observed field is the nested toolbar binding tc. A whole-object change on tc sets bit 0x1 of
 * mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings clears both bits and forwards
 * pending work to tc, because no values are written into this layout's own views.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ActivityEcgChVerBindingImpl extends ActivityEcgChVerBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 29 is the total slot count. The include entry places the include_toolbar layout found
        // under slot 1 into slot 2, which is why the tc argument below reads bindings[2].
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        // Maps each view id to its slot. For example, R.id.arrow goes to slot 14, so the first
        // view argument passed to the parent constructor below is bindings[14].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.battery, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.verTips, 7);
        sViewsWithIds.put(R.id.ver, 8);
        sViewsWithIds.put(R.id.line3, 9);
        sViewsWithIds.put(R.id.deviceIdTips, 10);
        sViewsWithIds.put(R.id.deviceId, 11);
        sViewsWithIds.put(R.id.line4, 12);
        sViewsWithIds.put(R.id.warning_settings_tips, 13);
        sViewsWithIds.put(R.id.arrow, 14);
        sViewsWithIds.put(R.id.ctrl, 15);
        sViewsWithIds.put(R.id.warnLayout, 16);
        sViewsWithIds.put(R.id.warnTips, 17);
        sViewsWithIds.put(R.id.blueCircle, 18);
        sViewsWithIds.put(R.id.lowTips, 19);
        sViewsWithIds.put(R.id.redCircle, 20);
        sViewsWithIds.put(R.id.highTips, 21);
        sViewsWithIds.put(R.id.heartRateTip, 22);
        sViewsWithIds.put(R.id.hrSeekBar, 23);
        sViewsWithIds.put(R.id.respirationRateTip, 24);
        sViewsWithIds.put(R.id.rrSeekbar, 25);
        sViewsWithIds.put(R.id.clockTips, 26);
        sViewsWithIds.put(R.id.timeSeekBar, 27);
        sViewsWithIds.put(R.id.close, 28);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public ActivityEcgChVerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityEcgChVerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for tc, which matches case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (com.jaygoo.widget.RangeSeekBar) bindings[23]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.view.View) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (com.jaygoo.widget.RangeSeekBar) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[2]
            , (com.jaygoo.widget.RangeSeekBar) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Clears the tags on the two containers that have no public field, removing the markers
        // mapBindings used to locate them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Marks tc as contained in this binding, so rebind requests from tc are driven through
        // this binding rather than scheduled on their own.
        setContainedBinding(this.tc);
        // Stores this binding on the root view, so a later lookup on the same root finds it
        // instead of mapping the tree again.
        setRootTag(root);
        // Schedules the first binding pass; without it, the nested toolbar binding would not run
        // until something else requested a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the flag with no variable behind it, to force a full pass. tc
                // is invalidated separately so that its own flags are also set before the rebind
                // is queued.
                mDirtyFlags = 0x2L;
        }
        tc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns false only when this binding has no dirty bit and the nested toolbar binding has
        // no pending work either.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any variable id, and every id is reported as handled.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner down to tc, so the included layout observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the tc binding, is observed; any other id falls through and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // field id 0 means "all fields"
        if (fieldId == 0) {
            // A whole-object change on tc sets bit 0x1 and returns true, so the base class
            // schedules a rebind. A change to a single field of tc returns false here.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before work starts, so a change that arrives during
            // the pass sets a fresh bit and leads to another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // No expressions are bound to this layout's own views, so the only work is running tc's
        // pending bindings.
        executeBindingsOn(tc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): null
    flag mapping end*/
}
