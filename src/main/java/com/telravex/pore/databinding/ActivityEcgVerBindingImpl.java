/*
 * Concrete binding for activity_ecg_ver. A static table assigns the root layout, an inner
 * LinearLayoutCompat, the included toolbar and ten id'd views to slots of a 13-entry array.
 * mapBindings fills that array from the inflated tree, and the private constructor hands the slots
 * to the parent's fields. The layout declares no variables, so rebinding only tracks dirty flags
 * and forwards work to the nested toolbar binding tc. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on tc, which keeps the two bindings in step.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;
import com.telravex.pore.R;

public class ActivityEcgVerBindingImpl extends ActivityEcgVerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 13 slots are: 0 for the root, 1 for the LinearLayoutCompat, 2 for the toolbar
        // include, and 3 to 12 for the id'd views. setIncludes(1, ...) says include_toolbar sits
        // inside slot 1 and its binding lands in slot 2.
        sIncludes = new IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_toolbar});
        // Each id maps to the slot whose cast in the private constructor must match. For example,
        // R.id.battery maps to 4, so bindings[4] becomes the battery field.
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
        sViewsWithIds.put(R.id.close, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public ActivityEcgVerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must equal the size used for sIncludes, or the slot indexes above would run
        // past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEcgVerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observed field id 0, which onFieldChange treats as
        // tc.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Registers tc as a child binding so it is tracked along with this one.
        setContainedBinding(this.tc);
        setRootTag(root);
        // Called last so the first rebind is requested only after every field, including tc, is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2L) marks a full rebind. Assigning it rather than OR-ing drops any
                // pending tc flag, which a full rebind covers anyway.
                mDirtyFlags = 0x2L;
        }
        tc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding still counts as pending when its own flags are clear but the toolbar binding
        // has work queued.
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps tc's observers tied to the same lifecycle owner as this binding.
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // Only a BR._all change sets flag 0 and returns true. A change to any single property
        // returns false and marks nothing.
        if (fieldId == BR._all) {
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
            // Flags are cleared under the lock first, so a change arriving during the rebind sets
            // fresh bits. The only real work is running tc's bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tc);
    }
    /**
     * This field initializer runs after super() returns but before the constructor body, so
     * invalidateAll there replaces the all-ones value with 0x2L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): null
    flag mapping end*/
}
