/*
 * Connects an item_message_picture row to a MessageBean and an ItemNavigatorWithView, turning taps
 * on the pic image into navigator calls. No view receives text or images here; the only binding
 * work is attaching the click listener on a full rebind. Setters store a variable, set its dirty
 * bit and request a rebind, and executeBindings takes and clears the bits under the object lock.
 * On a tap, the callback reads the current navigator and item and passes on the tapped view
 * together with the item's content.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMessagePictureBindingImpl extends ItemMessagePictureBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // name, time and dot are located by resource id into slots 2 to 4. The root and pic, at
        // slots 0 and 1, are the views with bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.name, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.time, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.dot, 4);
    }
    // bit 0: item, bit 1: navigator, bit 2: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback8;

    public ItemMessagePictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMessagePictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (dot, name, pic, time), so the slot
        // numbers are not sequential.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pic.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // Replaces the start value -1 with only the full-rebind bit, so the first pass attaches
        // mCallback8, which must already exist.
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
        // Id 2 goes to setItem and id 3 goes to setNavigator. Other ids return false, and a value
        // of the wrong type throws ClassCastException.
        if (2 == variableId) {
            setItem((com.telravex.pore.message.bean.MessageBean) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigatorWithView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.telravex.pore.message.bean.MessageBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigatorWithView Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed because 0 is passed to the base constructor, so this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravex.pore.message.bean.MessageBean item = mItem;
        com.telravex.pore.base.ItemNavigatorWithView navigator = mNavigator;

        // Only 0x4 matters here. A later setItem leaves the flags at 0x1, and 0x1 & 0x4 is 0, so
        // the pass does nothing.
        if ((dirtyFlags & 0x4L) != 0) {

            this.pic.setOnClickListener(mCallback8);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // navigator
        com.telravex.pore.base.ItemNavigatorWithView navigator = mNavigator;
        // item
        com.telravex.pore.message.bean.MessageBean item = mItem;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        // item.content
        java.lang.String itemContent = null;



        // Both the navigator and the item must be non-null, or the tap is dropped. A null content
        // from a non-null item is still passed on.
        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {


            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemContent = item.getContent();

                navigator.itemClick(callbackArg_0, itemContent);
            }
        }
    }

}
