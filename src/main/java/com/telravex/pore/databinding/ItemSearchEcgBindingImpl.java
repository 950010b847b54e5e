/*
 * Binds a one-view list row to a Device item and an ItemNavigator by tracking three dirty bits in
 * mDirtyFlags: 0x1 for the item, 0x2 for the navigator and 0x4 for a full refresh. The setters
 * store a value, set its bit and request a rebind. executeBindings later takes and clears the
 * bits, writes the device name into the text view and, on a full refresh, attaches the click
 * listener. That listener forwards taps through _internalCallbackOnClick to the navigator with the
 * current item. Every read and write of the bits is synchronized on the binding instance.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSearchEcgBindingImpl extends ItemSearchEcgBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public ItemSearchEcgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one view slot, and bindings[0] is the row's root text view,
        // which the base class keeps as equipItem.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSearchEcgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // Clears the tag that mapBindings used to find this view, so the tag is not read again.
        this.equipItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones field initializer with just the full-refresh bit, so the first
        // pass attaches the listener and sets the text, which is null until setItem is called.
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
        // Id 2 goes to the item and id 3 to the navigator, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false so the caller knows this layout has no
        // such variable.
        if (2 == variableId) {
            setItem((com.brirotro.sdk.model.Device) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.brirotro.sdk.model.Device Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps bits already pending, so setting the navigator and then the item leaves 0x3
            // marked until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            // A navigator-only change (flags 0x2) matches neither the 0x5 nor the 0x4 mask in
            // executeBindings, so no view is touched; the click handler reads the new navigator at
            // tap time, and hasPendingBindings still reports true until a pass clears the bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero local observable fields, so no field change can arrive and none
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a setter that runs during this pass
        // marks its bit for the following pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brirotro.sdk.model.Device item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        java.lang.String javaLangStringItemName = null;

        // The 0x5 mask covers the item bit and the full-refresh bit: after setItem on a new
        // binding the flags are 0x4|0x1 = 0x5, so the name is read; a null item leaves the text
        // null.
        if ((dirtyFlags & 0x5L) != 0) {



                    if (item != null) {
                        // read item.name
                        javaLangStringItemName = item.getName();
                    }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.equipItem.setOnClickListener(mCallback16);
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
        com.brirotro.sdk.model.Device item = mItem;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        // navigator
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;



        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {



            // The item is read at tap time and is null if setItem was never called; sourceId is
            // not checked because the row has a single click source.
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
