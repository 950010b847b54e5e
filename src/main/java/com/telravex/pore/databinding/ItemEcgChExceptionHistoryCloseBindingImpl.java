/*
 * Locates the folded history row's root and three text views and keeps the item and navigator
 * variables. Both setters only store their value: they set no dirty bit, send no notification and
 * request no rebind. executeBindings only clears its flags and writes nothing. The three text
 * views therefore show only what callers put in them, while getItem and getNavigator return the
 * stored values.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for the folded ECG exception history row. It stores its variables; the adapter fills the views.
 */
public class ItemEcgChExceptionHistoryCloseBindingImpl extends ItemEcgChExceptionHistoryCloseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three text views have ids but no expressions, so they are found by id into slots 1
        // to 3.
        sViewsWithIds.put(com.telravex.pore.R.id.exceptionStatus, 1);
        sViewsWithIds.put(com.telravex.pore.R.id.measureTime, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.time, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemEcgChExceptionHistoryCloseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, then exceptionStatus, measureTime and time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemEcgChExceptionHistoryCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root carried a binding tag to clear.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Whole-layout bit 0x4; because the setters set no bits, invalidateAll is what
                // makes hasPendingBindings true here.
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
        // Id 2 stores the item and id 3 the navigator; any other id returns false, and a value of
        // the wrong type fails on the cast.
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

    public void setItem(@Nullable com.telravex.pore.home.bean.EcgChExceptionHistory Item) {
        // Only stored, with no dirty bit and no rebind, so the visible texts do not change.
        this.mItem = Item;
    }
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        // Only stored, and nothing in this class reads it back except getNavigator.
        this.mNavigator = Navigator;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // With no expressions, the pass just clears whatever bits invalidateAll set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): navigator
        flag 2 (0x4L): null
    flag mapping end*/
}
