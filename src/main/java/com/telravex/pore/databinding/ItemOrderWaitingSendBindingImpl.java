/*
 * Binds one waiting-send order row. The constructor maps ten views into the base class's fields:
 * the root, goodsName and des by their binding tags, and seven more by id. setItem stores the
 * OrderItemBean, sets dirty bit 0x1, notifies property id 2 and requests a rebind. executeBindings
 * then writes commodityName and describes into goodsName and des. All dirty-flag access goes
 * through this object's lock.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows an OrderItemBean's goods name and description; the adapter fills the rest of the row.
 */
public class ItemOrderWaitingSendBindingImpl extends ItemOrderWaitingSendBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 3 to 9; goodsName and des take slots 1 and 2 by their tags, and the
        // root takes slot 0, so mapBindings needs 10 slots.
        sViewsWithIds.put(com.telravex.pore.R.id.time, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.status, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.view, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.goodsImg, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.count, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.allAmount, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.allAmountTips, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemOrderWaitingSendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemOrderWaitingSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, not slot order; for example status comes from
        // bindings[4] and time from bindings[3]. A wrong index passes the wrong view or fails the
        // cast.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that mapBindings used to find these two views; the other views
        // are not reset here.
        this.goodsName.setTag(null);
        this.des.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lone 0x2 bit falls inside executeBindings' 0x3 mask, so the first pass runs
                // the text writes even if setItem was never called.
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
        // Only id 2, item, is accepted; any other id returns false and the variable is ignored.
        if (2 == variableId) {
            setItem((com.telravex.pore.order.bean.OrderItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.telravex.pore.order.bean.OrderItemBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 records the item change, which the next executeBindings reads and then
            // clears along with every other bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravex.pore.order.bean.OrderItemBean item = mItem;
        java.lang.String itemCommodityName = null;
        java.lang.String itemDescribes = null;

        // Mask 0x3 combines the item bit 0x1 with the initial 0x2 bit; after invalidateAll, flags
        // 0x2 & 0x3 = 2 is nonzero, so this block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, and both are still written, clearing the
                // texts.
                if (item != null) {
                    // read item.commodityName
                    itemCommodityName = item.getCommodityName();
                    // read item.describes
                    itemDescribes = item.getDescribes();
                }
        }
        // Same mask as the read step, so both views are written in the same pass that read the
        // values.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goodsName, itemCommodityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.des, itemDescribes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
