/*
 * Connects an inflated view tree to the view fields of ActivitySpiroVerBinding and keeps an
 * included toolbar binding in step with it. Two static tables tell mapBindings which of 29 slots
 * each view lands in. Slot 0 is the root, slot 1 a LinearLayoutCompat that hosts the include at
 * slot 2, and slots 3 to 28 are views found by id. The constructor hands those slots to the
 * superclass, registers tc as a contained binding and marks everything dirty. Rebinding is driven
 * by mDirtyFlags, which is read and written under the instance lock, and invalidation, lifecycle
 * and execution are each forwarded to tc.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySpiroVerBindingImpl extends ActivitySpiroVerBinding  {

    /**
     * Describes which slot hosts an include and where the included binding goes; mapBindings reads
     * it together with sViewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 29 is the total slot count and matches the size passed to mapBindings, so 28 is the
        // highest valid slot.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        // Slot 1 holds one include tagged include_toolbar, inflated from R.layout.include_toolbar,
        // with its binding placed in slot 2; that is why the constructor casts bindings[2] to
        // IncludeToolbarBinding.
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        // Maps view ids to slots; for example R.id.hrSeekBar maps to 23, so bindings[23] is cast
        // to RangeSeekBar below. Slots must stay unique and below 29, or two views collide or one
        // falls outside the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.line1, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.battery, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.status, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.line2, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.verTips, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.ver, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.line3, 9);
        sViewsWithIds.put(com.telravex.pore.R.id.deviceIdTips, 10);
        sViewsWithIds.put(com.telravex.pore.R.id.deviceId, 11);
        sViewsWithIds.put(com.telravex.pore.R.id.line4, 12);
        sViewsWithIds.put(com.telravex.pore.R.id.warning_settings_tips, 13);
        sViewsWithIds.put(com.telravex.pore.R.id.arrow, 14);
        sViewsWithIds.put(com.telravex.pore.R.id.ctrl, 15);
        sViewsWithIds.put(com.telravex.pore.R.id.warnLayout, 16);
        sViewsWithIds.put(com.telravex.pore.R.id.warnTips, 17);
        sViewsWithIds.put(com.telravex.pore.R.id.blueCircle, 18);
        sViewsWithIds.put(com.telravex.pore.R.id.lowTips, 19);
        sViewsWithIds.put(com.telravex.pore.R.id.redCircle, 20);
        sViewsWithIds.put(com.telravex.pore.R.id.highTips, 21);
        sViewsWithIds.put(com.telravex.pore.R.id.heartRateTip, 22);
        sViewsWithIds.put(com.telravex.pore.R.id.hrSeekBar, 23);
        sViewsWithIds.put(com.telravex.pore.R.id.respirationRateTip, 24);
        sViewsWithIds.put(com.telravex.pore.R.id.rrSeekbar, 25);
        sViewsWithIds.put(com.telravex.pore.R.id.clockTips, 26);
        sViewsWithIds.put(com.telravex.pore.R.id.timeSeekBar, 27);
        sViewsWithIds.put(com.telravex.pore.R.id.close, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    /**
     * Entry point: mapBindings walks root and fills a 29-slot array using the two static tables,
     * then the private constructor takes over.
     */
    public ActivitySpiroVerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivitySpiroVerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, one observed field (tc, id 0). The casts follow the
        // superclass parameter order, not slot order: the first argument is slot 14 (R.id.arrow),
        // the next slot 4 (R.id.battery). Reordering either list without the other puts views in
        // the wrong fields or fails a cast.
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
        // Slots 0 and 1 have no id entry and no superclass field, so they are kept here; their
        // tags are set to null once mapping has located them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Must follow super, which assigned tc; it registers tc with this binding as its
        // container.
        setContainedBinding(this.tc);
        setRootTag(root);
        // Schedules the first bind; invalidateAll calls into tc, so tc has to be set by now.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 (0x2) rather than OR-ing it, so any earlier bits are replaced by
                // this single full-invalidate bit.
                mDirtyFlags = 0x2L;
        }
        tc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock guards only the local read; tc is then asked on its own, and either one
            // having work makes the answer true.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner to tc keeps the included layout observing under the same
        // LifecycleOwner as this one.
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed field, tc; any other id falls through to false,
        // which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // Only fieldId 0 counts: it ORs in flag 0 (0x1) and returns true so the base class
        // schedules a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before tc runs, so a change reported during executeBindingsOn sets
            // a bit again afterwards instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): null
    flag mapping end*/
}
