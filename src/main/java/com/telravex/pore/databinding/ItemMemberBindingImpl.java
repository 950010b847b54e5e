/*
 * Fills the item_member row from a MemberBean and reports taps on the whole row to an
 * ItemNavigator. Only userName receives data, the item's user name, and the other four views are
 * located for outside use. Setters set dirty bits and request a rebind. executeBindings writes the
 * name when the item or full-rebind bit is set, and attaches the click listener on a full rebind.
 * The click callback reads the navigator and item at tap time.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMemberBindingImpl extends ItemMemberBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These are id-only views, keyed by resource id to their slot in the bindings array. The
        // root and userName take slots 0 and 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.relationship, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.userImg, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.sex, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.age, 5);
    }
    // bit 0: item, bit 1: navigator, bit 2: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots in all: root at 0, userName at 1, and the four id-only views at 2 to
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order (age, relationship, sex, userImg,
        // userName), not by index.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.brinotor.circleimageview.CircleImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root and userName carry bindings, so only their tags are cleared after mapping.
        this.mboundView0.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // Sets only the full-rebind bit, so the first pass writes the name and attaches the
        // listener.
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
            setItem((com.telravex.pore.mine.bean.MemberBean) variable);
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
    public void setItem(@Nullable com.telravex.pore.mine.bean.MemberBean Item) {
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
        // The constructor passes 0 observed fields, so no change can arrive here and the result is
        // always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step lets a setter that runs mid-pass
            // mark its bit again and get its own pass.
            mDirtyFlags = 0;
        }
        com.telravex.pore.mine.bean.MemberBean item = mItem;
        java.lang.String itemUserName = null;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;

        // 0x5 covers the item bit or the full-rebind bit. After setNavigator alone the flags are
        // 0x2, and 0x2 & 0x5 is 0, so the name stays as it was.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.userName
                    itemUserName = item.getUserName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null item leaves itemUserName null, and that null is what the adapter receives.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, itemUserName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        // navigator
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;
        // navigator.itemClick(item)
        boolean navigatorItemClickAndroidViewViewOnClickListenerItem = false;
        // item
        com.telravex.pore.mine.bean.MemberBean item = mItem;
        // navigator
        com.telravex.pore.base.ItemNavigator navigatorItemClickAndroidViewViewOnClickListener = null;



        // sourceId is unused because the row has one listener. A null navigator drops the tap,
        // while the item is passed even if it is null.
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
