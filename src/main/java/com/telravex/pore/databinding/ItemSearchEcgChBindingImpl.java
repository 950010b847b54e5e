/*
 * Keeps a one-view row showing a ChScanResult's name in step with its item and navigator
 * variables, using dirty bits 0x1 (item), 0x2 (navigator) and 0x4 (full refresh). A setter records
 * its bit under the instance lock and requests a rebind. executeBindings then snapshots and clears
 * the bits, writes the name field of the scan result and, only on a full refresh, installs the
 * shared click listener. A tap goes through _internalCallbackOnClick, which hands the current item
 * to the navigator if one is set.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSearchEcgChBindingImpl extends ItemSearchEcgChBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ItemSearchEcgChBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single view slot is mapped, and slot 0 holds the root AppCompatTextView that becomes
        // equipItem.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSearchEcgChBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // Removes the lookup tag from the view once mapBindings has resolved it.
        this.equipItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // After this call only the 0x4 bit is pending, so the first pass both installs the
        // listener and writes the text; the text stays null until an item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The ids match those sent to notifyPropertyChanged by setItem (2) and setNavigator (3); a
        // false return tells callers such as DataBindingUtil-driven code that the variable is
        // unknown here.
        if (2 == variableId) {
            setItem((com.melnovio.cherosdk.bluetooth.ChScanResult) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.melnovio.cherosdk.bluetooth.ChScanResult Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bits accumulate with OR, so several setter calls before a pass are all honoured in
            // that one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            // Setting only the navigator leaves flags at 0x2, which neither executeBindings mask
            // matches, so the view is not redrawn; the click path reads the field directly
            // instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always declines the change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the same lock keeps a concurrent setter's bit from being
        // wiped by this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnovio.cherosdk.bluetooth.ChScanResult item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        java.lang.String javaLangStringItemName = null;

        // 0x5 combines the item bit with the full-refresh bit; for flags 0x2 alone 0x2 & 0x5 is 0
        // and this block is skipped, keeping the previous text.
        if ((dirtyFlags & 0x5L) != 0) {



                    // The scan result's name is read from its public field, not a getter; a null
                    // item leaves the text null.
                    if (item != null) {
                        // read item.name
                        javaLangStringItemName = item.name;
                    }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.equipItem.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.equipItem, javaLangStringItemName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.melnovio.cherosdk.bluetooth.ChScanResult item = mItem;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        // navigator
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;



        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {



            // Gets whatever item is set at tap time, possibly null; sourceId is ignored since only
            // one view is clickable.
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
