/*
 * Concrete binding for the order confirmation layout. Static tables register the included toolbar
 * at slot 1 and the id'd views at slots 2 to 32, mapBindings fills a 33-slot array from the root,
 * and the constructor casts each slot into the parent's fields. The nested toolbar binding tc is
 * the only observed local field, at index 0. A whole-object change in tc sets dirty bit 0x1, while
 * invalidateAll sets 0x2 and also invalidates tc. executeBindings clears the flags and then runs
 * tc's bindings, so the outer and nested bindings rebind in one pass, and the lifecycle owner is
 * forwarded to tc as well.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.telravex.pore.BR;
import com.telravex.pore.R;

public class ActivitySureOrderBindingImpl extends ActivitySureOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 33 slots. setIncludes(0, ...) says that inside the root view at slot 0, the
        // include tagged "include_toolbar" fills slot 1 with layout include_toolbar. mapBindings
        // therefore builds an IncludeToolbarBinding there instead of storing a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        // Covers slots 2 to 32. Slot 0 is the root and slot 1 is the include, so the total is 33.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userInfoLayout, 2);
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.detailAddress, 6);
        sViewsWithIds.put(R.id.edit, 7);
        sViewsWithIds.put(R.id.goodsInfoLayout, 8);
        sViewsWithIds.put(R.id.goodsImg, 9);
        sViewsWithIds.put(R.id.goodsName, 10);
        sViewsWithIds.put(R.id.goodsIntro, 11);
        sViewsWithIds.put(R.id.opLayout, 12);
        sViewsWithIds.put(R.id.decrease, 13);
        sViewsWithIds.put(R.id.count, 14);
        sViewsWithIds.put(R.id.increase, 15);
        sViewsWithIds.put(R.id.divider, 16);
        sViewsWithIds.put(R.id.line2, 17);
        sViewsWithIds.put(R.id.sendAddressTip, 18);
        sViewsWithIds.put(R.id.address, 19);
        sViewsWithIds.put(R.id.divider2, 20);
        sViewsWithIds.put(R.id.line3, 21);
        sViewsWithIds.put(R.id.goodsPriceTips, 22);
        sViewsWithIds.put(R.id.price, 23);
        sViewsWithIds.put(R.id.shippingTip, 24);
        sViewsWithIds.put(R.id.shipping, 25);
        sViewsWithIds.put(R.id.payModeLayout, 26);
        sViewsWithIds.put(R.id.aliPay, 27);
        sViewsWithIds.put(R.id.divider3, 28);
        sViewsWithIds.put(R.id.wxPay, 29);
        sViewsWithIds.put(R.id.commit, 30);
        sViewsWithIds.put(R.id.needPayTip, 31);
        sViewsWithIds.put(R.id.payPrice, 32);
    }
    /**
     * The parent has no field for the root ConstraintLayout, so it is kept here from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Every bit set means the binding is pending until invalidateAll overwrites this with 0x2. The
     * flag is guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivitySureOrderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivitySureOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, tc at index 0, which matches case 0 in
        // onFieldChange. Casts follow the parent's parameter order; for example, bindings[19]
        // becomes address and bindings[1] becomes tc.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the inflated root view carried from inflation.
        this.mboundView0.setTag(null);
        // Registers tc as contained in this binding, so rebind requests raised by the toolbar are
        // handled through this outer binding.
        setContainedBinding(this.tc);
        setRootTag(root);
        // Sets the invalidate bit and invalidates tc, so the first pass covers both bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any earlier bits with the invalidate-all bit
                // 0x2. Bit 0x1 is left for tc changes.
                mDirtyFlags = 0x2L;
        }
        // tc is invalidated before requestRebind, so it already has pending work when
        // executeBindings later reaches executeBindingsOn(tc).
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
        // The binding still counts as pending when its own flags are 0 but the nested toolbar has
        // work waiting.
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted without being stored, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded after super so the toolbar binding observes with the same
        // lifecycle as this one.
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only index 0, tc, is observed; any other id falls through and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(IncludeToolbarBinding Tc, int fieldId) {
        // Only a whole-object change marks the binding dirty. For example, fieldId BR._all sets
        // 0x1 and returns true, which asks for a rebind, while any other property id returns false
        // and leaves the flags unchanged.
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
            // Flags are cleared under the lock before any work, so a change arriving during the
            // pass sets new bits and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the nested toolbar's bindings in the same pass, since this binding has no
        // expressions of its own.
        executeBindingsOn(tc);
    }
}
