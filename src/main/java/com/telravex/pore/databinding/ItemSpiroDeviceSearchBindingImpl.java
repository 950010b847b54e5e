/*
 * Binds a one-view device row to a DeviceInfo and an ItemNavigator, with dirty bits 0x1 for the
 * item, 0x2 for the navigator and 0x4 for a full refresh. Each setter sets its bit inside a
 * synchronized block and requests a rebind. executeBindings takes and clears the bits, shows the
 * device's advertisement-data name and, only on a full refresh, attaches the reusable click
 * listener. _internalCallbackOnClick hands the item held at tap time to the navigator when the
 * navigator is not null.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSpiroDeviceSearchBindingImpl extends ItemSpiroDeviceSearchBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ItemSpiroDeviceSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns one slot, and slot 0 is the root text view that becomes equipItem.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSpiroDeviceSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // Clears the mapping tag from the view now that it has been resolved.
        this.equipItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // Overwrites the all-ones field initializer with 0x4, so the first pass installs the
        // listener and writes the text, which is null until setItem runs.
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
        // Ids 2 and 3 are the same ones the setters report through notifyPropertyChanged; unknown
        // ids return false and nothing changes.
        if (2 == variableId) {
            setItem((com.zalsaren.spirobanksmartsdk.DeviceInfo) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.zalsaren.spirobanksmartsdk.DeviceInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is OR-ed in so pending navigator or refresh bits survive until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            // Flags of 0x2 alone skip both blocks in executeBindings, since 0x2 & 0x5 and 0x2 &
            // 0x4 are both 0; the new navigator is only read when the view is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields tracked, every call returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock makes reading and zeroing one step, so a setter racing this pass leaves its bit
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalsaren.spirobanksmartsdk.DeviceInfo item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        java.lang.String javaLangStringItemGetAdvertisementDataName = null;

        // Entered for the item bit or a full refresh; e.g. flags 0x1 give 0x1 & 0x5 = 1, so the
        // name is refreshed.
        if ((dirtyFlags & 0x5L) != 0) {



                    // Uses the advertisement-data name rather than another field of DeviceInfo; a
                    // null item leaves the text null.
                    if (item != null) {
                        // read item.getAdvertisementDataName()
                        javaLangStringItemGetAdvertisementDataName = item.getAdvertisementDataName();
                    }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.equipItem.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.equipItem, javaLangStringItemGetAdvertisementDataName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.zalsaren.spirobanksmartsdk.DeviceInfo item = mItem;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        // navigator
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;



        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {



            // Passes the current item, which is null if none was set; sourceId is not checked
            // because the row has one click source.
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
