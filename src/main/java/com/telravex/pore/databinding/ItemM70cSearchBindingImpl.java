/*
 * Binds a BleDevice item and an ItemNavigator to a layout whose root is the text view equipItem,
 * and passes taps on it to the navigator. The setters store a variable, set its dirty bit and
 * request a rebind. executeBindings later takes and clears the bits under the object lock. Only
 * the full-rebind bit has a visible effect, which is attaching the click listener. The item and
 * navigator are read at tap time, so a tap uses whatever was set last.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemM70cSearchBindingImpl extends ItemM70cSearchBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // bit 0: item, bit 1: navigator, bit 2: full rebind
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback7;

    public ItemM70cSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, the root at index 0, with no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemM70cSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        this.equipItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // The listener must exist before this call because the first pass attaches it. The flags
        // drop from the start value -1 to just the full-rebind bit.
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
        // Id 2 goes to setItem and id 3 goes to setNavigator. Any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (2 == variableId) {
            setItem((cn.com.heaton.blelibrary.ble.model.BleDevice) variable);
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
    public void setItem(@Nullable cn.com.heaton.blelibrary.ble.model.BleDevice Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
            // Reading and clearing in one locked step means a setter that runs during the pass
            // sets its bit again and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.heaton.blelibrary.ble.model.BleDevice item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;

        // Only a full rebind sets the listener. After setItem alone the flags are 0x1, and 0x1 &
        // 0x4 is 0, so nothing is redrawn.
        if ((dirtyFlags & 0x4L) != 0) {

            this.equipItem.setOnClickListener(mCallback7);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // navigator
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        // navigator.itemClick(item)
        boolean navigatorItemClickAndroidViewViewOnClickListenerItem = false;
        // navigator
        com.telravex.pore.base.ItemNavigator navigatorItemClickAndroidViewViewOnClickListener = null;
        // item
        cn.com.heaton.blelibrary.ble.model.BleDevice item = mItem;



        // sourceId is ignored because the one listener was built with id 1. A null navigator drops
        // the tap, and a null item is still passed on.
        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {


            navigatorItemClickAndroidViewViewOnClickListenerItem = true;
            navigatorItemClickAndroidViewViewOnClickListener = navigator;
        }
        if (navigatorItemClickAndroidViewViewOnClickListenerItem) {
            navigatorItemClickAndroidViewViewOnClickListener.itemClick(item);
        }
    }

}
