/*
 * Collects views for fragment_spi_data without binding any data: it maps eighteen ids to slots,
 * hands them to the base constructor, and has no expressions to evaluate. Dirty-flag bookkeeping
 * is kept so that hasPendingBindings reports true from construction until the first
 * executeBindings, which only clears the flags.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class FragmentSpiDataBindingImpl extends FragmentSpiDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot order follows the layout: pef, fev1, fvc, fef2575, fev6, fev1fvc, each as Text,
        // Unit, Value. Slot 0, the root, is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pefText,1);
        sViewsWithIds.put(R.id.pefUnit,2);
        sViewsWithIds.put(R.id.pefValue,3);
        sViewsWithIds.put(R.id.fev1Text,4);
        sViewsWithIds.put(R.id.fev1Unit,5);
        sViewsWithIds.put(R.id.fev1Value,6);
        sViewsWithIds.put(R.id.fvcText,7);
        sViewsWithIds.put(R.id.fvcUnit,8);
        sViewsWithIds.put(R.id.fvcValue,9);
        sViewsWithIds.put(R.id.fef2575Text,10);
        sViewsWithIds.put(R.id.fef2575Unit,11);
        sViewsWithIds.put(R.id.fef2575Value,12);
        sViewsWithIds.put(R.id.fev6Text,13);
        sViewsWithIds.put(R.id.fev6Unit,14);
        sViewsWithIds.put(R.id.fev6Value,15);
        sViewsWithIds.put(R.id.fev1fvcText,16);
        sViewsWithIds.put(R.id.fev1fvcUnit,17);
        sViewsWithIds.put(R.id.fev1fvcValue,18);
    }
    /**
     * -1 marks every bit dirty; invalidateAll in the constructor immediately narrows it to the
     * single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentSpiDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root plus indexes 1 to 18 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentSpiDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The casts follow the base constructor's alphabetical order, so the
        // first three are slots 10, 11 and 12 (the fef2575 group) and the last three are slots 1,
        // 2 and 3 (the pef group).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Resets the root's tag before setRootTag associates the root view with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a rebind so the pending flag is cleared on the next binding pass.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so the id and value are ignored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole bind; afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever observed here, so this always returns false and never schedules a
        // rebind.
        return false;
    }

}
