/*
 * Drives a one-view tab row from a SpiTabBean and an ItemNavigator through three dirty bits: 0x1
 * for the item, 0x2 for the navigator and 0x4 for a full refresh. The setters mark a bit under the
 * instance lock and ask for a rebind. executeBindings then consumes the bits, writes the tab's
 * name and, on a full refresh, attaches the single click listener. That listener calls
 * _internalCallbackOnClick, which passes the current item to the navigator when one is set.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSpiTabBindingImpl extends ItemSpiTabBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ItemSpiTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped; bindings[0] is the root text view stored as itemView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSpiTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // Drops the tag that identified this view during mapping.
        this.itemView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // Leaves only the full-refresh bit pending, so the first pass sets both the listener and
        // the text (null until an item is set).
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
        // Variable ids 2 and 3 mirror the notifyPropertyChanged ids in setItem and setNavigator;
        // anything else is reported back as not set.
        if (2 == variableId) {
            setItem((com.telravex.pore.mine.bean.SpiTabBean) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.telravex.pore.mine.bean.SpiTabBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR preserves bits already pending from other setters until executeBindings consumes
            // them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            // Only bit 0x2 is set, and neither mask in executeBindings includes it, so a navigator
            // change triggers a pass that updates nothing; clicks read the field directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock: any setter that runs mid-pass sets a fresh bit and
        // gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravex.pore.mine.bean.SpiTabBean item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        java.lang.String javaLangStringItemName = null;

        // Runs on the item bit or a full refresh (0x1|0x4 = 0x5); with a null item the name stays
        // null and the text is cleared.
        if ((dirtyFlags & 0x5L) != 0) {



                    if (item != null) {
                        // read item.name
                        javaLangStringItemName = item.getName();
                    }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemView.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemView, javaLangStringItemName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.telravex.pore.mine.bean.SpiTabBean item = mItem;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        // navigator
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;



        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {



            // Uses the item at tap time, which may be null; sourceId is not consulted because only
            // one source exists.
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
