/*
 * Concrete binding for the add-address screen. Its constructor maps the inflated tree into a slot
 * array, hands the slots to the base constructor and links the included toolbar binding tc as a
 * child. With no variables, dirty tracking covers only tc changes (0x1) and a full-refresh marker
 * (0x2), and executeBindings just clears the flags and forwards to tc. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also reach tc, so the parent and the toolbar stay
 * in step.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.BR;

public class ActivityAddNewAddressBindingImpl extends ActivityAddNewAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 slots: index 0 is the root ConstraintLayout, index 1 is the toolbar included inside
        // it, and indexes 2 to 13 are the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.userIcon, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.receiveName, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.divider, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.iconPhone, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.userPhone, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.areaNumber, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.divider2, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.position_icon, 9);
        sViewsWithIds.put(com.telravex.pore.R.id.area, 10);
        sViewsWithIds.put(com.telravex.pore.R.id.divider3, 11);
        sViewsWithIds.put(com.telravex.pore.R.id.detailAddress, 12);
        sViewsWithIds.put(com.telravex.pore.R.id.sure, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAddNewAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills an Object[14] indexed by these tables. The cast
        // positions in the private constructor must match them; for example, R.id.area maps to 10,
        // and bindings[10] is passed as area.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAddNewAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 watches tc, which matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes tc report to this binding as its container, so rebind requests from the toolbar
        // are routed through this one.
        setContainedBinding(this.tc);
        setRootTag(root);
        // Replaces the all-ones initial mask, set by the field initializer, with the single
        // refresh flag and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending tc flag is dropped;
                // tc.invalidateAll below refreshes the toolbar anyway.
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
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as set and the value is
        // ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // Only whole-object change notices (BR._all) mark tc dirty. Any other field id returns
        // false and schedules nothing.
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
            // Flags are cleared under the lock before binding. Changes that arrive while
            // executeBindingsOn runs are therefore recorded for the next pass rather than wiped.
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
