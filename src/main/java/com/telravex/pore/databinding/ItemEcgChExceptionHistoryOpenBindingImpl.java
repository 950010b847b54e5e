/*
 * Concrete binding for the exception-history row. It resolves the root and five id-bearing views,
 * stores the item and navigator, and tracks pending work in one dirty-flag word. Construction maps
 * the views, records this binding on the root and calls invalidateAll, which schedules
 * executeBindings. executeBindings only clears the flags, so setting a variable changes the stored
 * value but no view.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ItemEcgChExceptionHistoryOpenBindingImpl extends ItemEcgChExceptionHistoryOpenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills, with slot 0 reserved
        // for the root. For example, R.id.exRv goes to slot 5, which the constructor casts and
        // passes as exRv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exceptionStatus, 1);
        sViewsWithIds.put(R.id.measureTime, 2);
        sViewsWithIds.put(R.id.time, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.exRv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEcgChExceptionHistoryOpenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 6 covers the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemEcgChExceptionHistoryOpenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's plain tag. setRootTag then stores this binding on the root so
        // that later lookups for this view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already run at this point, so invalidateAll replaces the
        // all-ones value with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit. hasPendingBindings reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is routed to setItem and id 3 to setNavigator. Any other id returns false, which
        // tells the caller this layout has no such variable.
        if (2 == variableId) {
            setItem((com.telravex.pore.home.bean.EcgChExceptionHistory) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.telravex.pore.home.bean.EcgChExceptionHistory Item) {
        // Stores the reference without setting a dirty bit or requesting a rebind. getItem returns
        // the new value at once.
        this.mItem = Item;
    }

    @Override
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and every change report is
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The lock guards the flag word against setters on other threads. Clearing it ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
