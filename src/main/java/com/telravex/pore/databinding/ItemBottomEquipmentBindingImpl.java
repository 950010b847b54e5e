/*
 * Concrete binding for item_bottom_equipment that copies the item's name into the name text view;
 * the image view is only located here, never bound. Dirty bits track what changed: 0x1 for setItem
 * and 0x2 for invalidateAll, and executeBindings refreshes the text when either bit is set. The
 * constructor maps the views, clears their inflation tags and calls invalidateAll, so the first
 * bind shows the name of whatever item is present, or empty text if there is none.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ItemBottomEquipmentBindingImpl extends ItemBottomEquipmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // img carries no binding expression, so it is found by id and stored in slot 2.
        sViewsWithIds.put(R.id.img, 2);
    }

    public ItemBottomEquipmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is itemLayout (the root), 1 is name (tagged for its text binding) and 2
        // is img.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBottomEquipmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brinotor.circleimageview.CircleImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Only views with binding tags need clearing; img was found by id and has none.
        this.itemLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the refresh bit, which executeBindings tests together with the item bit.
                mDirtyFlags = 0x2L;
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
        if (2 == variableId) {
            // 2 is the only variable id this layout accepts; other ids return false.
            setItem((com.telravex.pore.home.bean.BottomEquipmentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.telravex.pore.home.bean.BottomEquipmentBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the name for re-reading on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        com.telravex.pore.home.bean.BottomEquipmentBean item = mItem;

        // 0x3 covers both bits: setItem gives 0x1 and invalidateAll gives 0x2, and either one
        // makes the test non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemName null, which clears the shown name.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
