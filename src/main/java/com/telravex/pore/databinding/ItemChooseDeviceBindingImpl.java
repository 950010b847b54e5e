/*
 * Binds one row of the choose-device list, a constraint layout with a group-name text view, a
 * nested RecyclerView and a divider view. setItem sets dirty bit 0x1 and schedules a rebind, and
 * executeBindings then reads the item's group name and writes it into deviceType. The RecyclerView
 * and divider are only located by id and get no values from this class. mDirtyFlags is read and
 * cleared under the object's lock so setter bits are not lost during a pass.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a DeviceAdapterBean's group name; the nested device list is filled by the adapter.
 */
public class ItemChooseDeviceBindingImpl extends ItemChooseDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // devicesRv goes to slot 2 and line to slot 3; these views carry ids but no bound
        // expressions, so they are found by id instead of by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.devicesRv, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.line, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemChooseDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 deviceType, 2 devicesRv and 3 line, matching the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChooseDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only these two views carried binding tags; the id-mapped views have nothing to clear.
        this.deviceType.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout bit; it replaces the initial all-ones value and makes
                // the first pass write the group name.
                mDirtyFlags = 0x2L;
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
        // Only id 2 is accepted; any other id returns false with no state change.
        if (2 == variableId) {
            setItem((com.telravex.pore.home.bean.DeviceAdapterBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.telravex.pore.home.bean.DeviceAdapterBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the lock that executeBindings uses to copy and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing while holding the lock lets a concurrent setItem set its bit again for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.telravex.pore.home.bean.DeviceAdapterBean item = mItem;
        java.lang.String itemGroupName = null;

        // Mask 0x3 joins item bit 0x1 and whole-layout bit 0x2. With a null item itemGroupName
        // stays null, so the text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.groupName
                    itemGroupName = item.getGroupName();
                }
        }
        // Same mask as the read, so the text is written whenever the name was read.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceType, itemGroupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
