/*
 * Binds the complete-info layout, which has a root ConstraintLayout, an included toolbar binding
 * and four id'd views. Each is found once in the inflated tree and handed to the base class as a
 * field. The layout declares no variables, so the only changing state is mDirtyFlags: bit 0x1
 * marks a whole-object change reported for local field 0 (the toolbar), and bit 0x2 marks a full
 * invalidation. invalidateAll and onChangeTc set bits under the instance lock, and executeBindings
 * clears them under the same lock before running the toolbar binding's pending work.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;

public class ActivityCompleteInfoBindingImpl extends ActivityCompleteInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots are used: slot 0 is the root, slot 1 receives the included toolbar
        // binding whose parent view is the one in slot 0, and slots 2 to 5 hold the views listed
        // in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        // Maps each view id to its slot; for example R.id.complete lands in bindings[5] and
        // reaches the base class as its second view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.tips, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.userImg, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.birthTime, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.complete, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityCompleteInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns a 6-element array filled by slot
        // number, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCompleteInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one field is tracked, the toolbar binding at local id 0;
        // the casts follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag associates the root view with this binding.
        this.mboundView0.setTag(null);
        // Makes this binding the container of the toolbar binding, so rebinding of the include is
        // driven from here.
        setContainedBinding(this.tc);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the all-ones initial value of mDirtyFlags with just the 0x2 bit when called from
     * the constructor, invalidates the toolbar binding too, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        tc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding has any flag set or the toolbar binding reports its
        // own; the lock covers only the local read.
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
        // No variables are declared for this layout, so nothing is stored and every id is reported
        // as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar binding gets the same owner so anything it observes follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar binding, is tracked; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1 and returns true; a
        // single-property change returns false and marks nothing.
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
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a change arriving during the pass sets
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(tc);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
