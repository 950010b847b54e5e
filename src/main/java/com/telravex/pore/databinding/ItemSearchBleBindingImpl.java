/*
 * Binds a DeviceInfo's serial number into the single mapped text view, equipItem, and sends clicks
 * on that view to an ItemNavigator. setItem and invalidateAll record dirty bits in mDirtyFlags
 * under synchronized(this) and request a rebind. executeBindings later takes and clears those bits
 * in one step and rewrites only the parts they cover. The navigator has no dirty bit: it is read
 * only when the view is clicked, and _internalCallbackOnClick then passes the current item to
 * itemClick.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a DeviceInfo's serial number in one clickable text view. Clicks reach the navigator through click callback source id 1.
 */
public class ItemSearchBleBindingImpl extends ItemSearchBleBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so no views are looked up by id; the only mapped view is the one in slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers

    public ItemSearchBleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array with one slot, and slot 0 is cast to the text view that the
        // base constructor stores as equipItem.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSearchBleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // Clears the tag that mapBindings used to find this view.
        this.equipItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, because the pass it schedules sets that listener on
        // the view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 is in both masks that executeBindings tests, so a
                // pending item bit that this overwrites is still covered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones, so this reports pending work until the first pass
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 3 select item and navigator. A value of the wrong type makes the cast throw
        // ClassCastException, and any other id returns false without changing state.
        if (2 == variableId) {
            setItem((com.brirotro.model.DeviceInfo) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.brirotro.model.DeviceInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks only the item, so the next pass redoes the text but leaves the click
            // listener alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        // Needs no dirty bit or rebind, because the click callback reads mNavigator on every
        // click.
        this.mNavigator = Navigator;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock means a setItem that arrives during the pass
            // sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.brirotro.model.DeviceInfo item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        java.lang.String itemSN = null;

        // 0x5 is item (0x1) or full invalidation (0x4). After only setItem the flags are 0x1: 0x1
        // & 0x5 is nonzero, so the text is redone, while 0x1 & 0x4 is zero, so the listener is
        // left as it was.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item, itemSN stays null and the text view is given null text.
                if (item != null) {
                    // read item.sN
                    itemSN = item.getSN();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.equipItem.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.equipItem, itemSN);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.brirotro.model.DeviceInfo item = mItem;
        // navigator
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;



        // sourceId and the clicked view are not checked; mCallback1 is the only callback here. The
        // item is passed on even when it is null.
        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {



            navigator.itemClick(item);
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
