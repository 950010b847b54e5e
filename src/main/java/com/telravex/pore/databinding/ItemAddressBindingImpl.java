/*
 * Fills an address row from an AddressBean and routes its clicks to an AddressItemNavigator.
 * setItem and setNavigator each store a value, set a dirty bit and request a rebind.
 * executeBindings later takes and clears the bits, writes the name, phone and region-plus-address
 * texts only when the item bit or the first-pass bit is set, and attaches two click listeners on
 * the first pass. Clicks on the row or the edit icon read mItem and mNavigator at click time, so a
 * navigator set after binding still receives them.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ItemAddressBindingImpl extends ItemAddressBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slots 1 to 4 hold the tagged views. These two lines are looked up
        // by id into slots 5 and 6, which gives the seven slots passed to mapBindings.
        sViewsWithIds.put(R.id.line1, 5);
        sViewsWithIds.put(R.id.line, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;

    public ItemAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Tags are cleared on the views that mapBindings placed by tag. line and line1 were found
        // by id, so their tags are left alone.
        this.detailAddress.setTag(null);
        this.edit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phone.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 match the sourceId cases in _internalCallbackOnClick: id 1 is attached to
        // the row and id 2 to the edit icon.
        mCallback7 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.telravex.pore.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone marks a full first pass, and it replaces the all-ones starting
                // value instead of being combined with it.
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
        // Ids 2 and 3 are the same ids that setItem and setNavigator pass to
        // notifyPropertyChanged. Any other id returns false, so the caller knows the value was not
        // applied.
        boolean variableSet = true;
        if (2 == variableId) {
            setItem((com.telravex.pore.mall.bean.AddressBean) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.address.adapter.AddressItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.telravex.pore.mall.bean.AddressBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps any bits already pending. Setting both item and navigator before the
            // next pass leaves 0x3, and one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setNavigator(@Nullable com.telravex.pore.address.adapter.AddressItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            // executeBindings never tests bit 0x2. The listeners read mNavigator when a click
            // happens, so no view needs rewriting when the navigator changes.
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
        java.lang.String regionAndAddress = null;
        com.telravex.pore.mall.bean.AddressBean item = mItem;
        java.lang.String itemPhone = null;
        java.lang.String itemAddress = null;
        com.telravex.pore.address.adapter.AddressItemNavigator navigator = mNavigator;
        java.lang.String itemName = null;
        java.lang.String itemRegion = null;

        synchronized(this) {
            // The bits are read and zeroed in one locked step, so a setter that runs after this
            // point leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 means the item bit or the first-pass bit is set. For example, region "X" and address
        // "Y" give "X Y". A null item leaves both parts null, and Java string concatenation then
        // produces "null null".
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.phone
                    itemPhone = item.getPhone();
                    // read item.address
                    itemAddress = item.getAddress();
                    // read item.name
                    itemName = item.getName();
                    // read item.region
                    itemRegion = item.getRegion();
                }

                // read (item.region) + (" ")
                regionAndAddress = (itemRegion) + (" ");

                // read ((item.region) + (" ")) + (item.address)
                regionAndAddress = regionAndAddress + itemAddress;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailAddress, regionAndAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, itemPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, itemName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a pass with bit 0x4, which invalidateAll sets,
            // because the two callbacks never change afterwards.
            this.edit.setOnClickListener(mCallback8);
            this.mboundView0.setOnClickListener(mCallback7);
        }
    }
    // sourceId 1: whole item clicked, sourceId 2: edit button clicked
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases check mNavigator for null, so a click before a navigator is set does nothing.
        // mItem is passed as it is, even when null.
        switch (sourceId) {
            case 1: {
                com.telravex.pore.mall.bean.AddressBean item = mItem;
                com.telravex.pore.address.adapter.AddressItemNavigator navigator = mNavigator;
                boolean navigatorJavaLangObjectNull = false;

                navigatorJavaLangObjectNull = (navigator) != (null);
                if (navigatorJavaLangObjectNull) {
                    navigator.itemClick(item);
                }
                break;
            }
            case 2: {
                com.telravex.pore.mall.bean.AddressBean item = mItem;
                boolean navigatorJavaLangObjectNull = false;
                com.telravex.pore.address.adapter.AddressItemNavigator navigator = mNavigator;

                navigatorJavaLangObjectNull = (navigator) != (null);
                if (navigatorJavaLangObjectNull) {
                    navigator.edit(item);
                }
                break;
            }
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): navigator
        flag 2 (0x4L): null
    flag mapping end*/
}
