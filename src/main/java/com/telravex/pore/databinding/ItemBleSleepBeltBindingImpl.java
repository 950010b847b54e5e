/*
 * Concrete binding for item_ble_sleep_belt that shows the item's device name in equipItem and
 * forwards clicks on it to the navigator. Setters OR bits into mDirtyFlags and request a rebind;
 * executeBindings swaps the mask for zero under the lock, applies the text when bit 0x1 or 0x4 is
 * set, and attaches the click listener when 0x4 is set. invalidateAll, called from the
 * constructor, sets 0x4, so the first pass applies both. The click callback reads item and
 * navigator when the click happens, not when they are bound.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemBleSleepBeltBindingImpl extends ItemBleSleepBeltBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; the only view, the root, is found through its binding tag.
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemBleSleepBeltBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of one entry: slot 0 is the root, which is the equipItem text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemBleSleepBeltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // Clears the tag the layout put on equipItem during inflation; equipItem is also the root
        // that setRootTag marks with this binding.
        this.equipItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full refresh, since both bindings in executeBindings
                // test for it.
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
        // Id 2 routes to setItem and id 3 to setNavigator; a non-null value of the wrong type
        // fails at the cast.
        if (2 == variableId) {
            setItem((com.pelrerex.sdk.domain.BleDevice) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.pelrerex.sdk.domain.BleDevice Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read the device name.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            // Bit 0x2 triggers nothing in executeBindings; the navigator is only read at click
            // time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelrerex.sdk.domain.BleDevice item = mItem;
        java.lang.String itemDeviceName = null;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;

        // 0x5 means item (0x1) or full refresh (0x4); after setNavigator alone the mask is 0x2,
        // and 0x2 & 0x5 = 0, so the name is not re-read.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves itemDeviceName null, and the text view is then set from that
                // null instead of keeping the old name.
                if (item != null) {
                    // read item.deviceName
                    itemDeviceName = item.getDeviceName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.equipItem.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The binding adapter skips setText when the new text matches what is already shown,
            // so an unchanged name causes no relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.equipItem, itemDeviceName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelrerex.sdk.domain.BleDevice item = mItem;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;



        // With no navigator set, the click does nothing; the item may be null and is passed on
        // unchanged.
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
