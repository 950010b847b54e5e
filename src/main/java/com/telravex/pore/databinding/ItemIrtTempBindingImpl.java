/*
 * Concrete binding for the device row, whose root is itself the text view: mapBindings fills a
 * one-slot array and slot 0 becomes equipItem. Each setter stores its value, sets dirty bit 0x1 or
 * 0x2, notifies property callbacks and requests a rebind, while invalidateAll sets 0x4.
 * executeBindings attaches the click listener only when 0x4 is pending. _internalCallbackOnClick
 * reads the current item and navigator at click time, so later setter calls take effect without
 * re-attaching the listener.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemIrtTempBindingImpl extends ItemIrtTempBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed because the only bound view is the root itself.
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemIrtTempBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 means the array holds just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemIrtTempBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // Clears the root text view's plain tag. setRootTag then stores this binding on it.
        this.equipItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, while 0x1 and 0x2 belong to the item and the
                // navigator.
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
        // Id 2 goes to setItem and id 3 to setNavigator. Any other id returns false.
        if (2 == variableId) {
            setItem((com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice) variable);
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
    public void setItem(@Nullable com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets the item bit under the lock so it merges with bits set from other threads.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            // Same pattern as setItem, using bit 0x2 and property id 3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so bits a setter sets after this point
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;

        // Only a full refresh attaches the listener. An item-only change (flags 0x1) skips this
        // step, which still works because the listener reads mItem when clicked. After
        // construction the flags are 0x4, so the first pass attaches it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.equipItem.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        // True when a navigator is set. With none, a click does nothing, and the item is passed on
        // even when it is null.
        boolean navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {
            navigator.itemClick(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
