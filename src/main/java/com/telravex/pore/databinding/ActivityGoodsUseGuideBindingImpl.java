/*
 * Concrete binding for activity_goods_use_guide. A 6-slot array holds the root ConstraintLayout in
 * slot 0, the included toolbar binding in slot 1 and four id'd views in slots 2 to 5. mapBindings
 * fills the array, and the private constructor casts the slots into the parent's fields. With no
 * layout variables, rebinding only tracks dirty flags and forwards work to tc. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on tc.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;
import com.telravex.pore.R;

public class ActivityGoodsUseGuideBindingImpl extends ActivityGoodsUseGuideBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes(0, ...) places include_toolbar directly under the root in slot 0 and stores
        // its binding in slot 1.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {R.layout.include_toolbar});
        // Each id maps to the slot its cast uses in the private constructor. For example,
        // R.id.goodsInfo maps to 4 and becomes bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userGuide, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.goodsInfo, 4);
        sViewsWithIds.put(R.id.view2, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGoodsUseGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must equal the size sIncludes was built with, or a mapped slot would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGoodsUseGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field id 0 for tc.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers tc as a child binding tracked together with this one.
        setContainedBinding(this.tc);
        setRootTag(root);
        // Runs last so the first rebind starts only once tc and every view field are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the full-rebind flag (0x2L) rather than OR-ing drops any pending tc
                // flag, which a full rebind already covers.
                mDirtyFlags = 0x2L;
        }
        // Invalidating tc as well makes the toolbar's own bindings run on the next pass.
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
        // Pending work in tc counts as pending here even when this binding's flags are clear.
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
        // tc follows the same lifecycle owner, so its observers start and stop with this
        // binding's.
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field id 0 is tc, matching the one slot reserved in the constructor.
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // Only BR._all marks flag 0. A change to any single property returns false without marking
        // anything.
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
            // Flags are cleared under the lock before tc's bindings run, so a change arriving
            // during the pass sets new bits.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tc);
    }
    /**
     * The constructor's invalidateAll overwrites this all-ones value with 0x2L, because
     * initializers run before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): null
    flag mapping end*/
}
