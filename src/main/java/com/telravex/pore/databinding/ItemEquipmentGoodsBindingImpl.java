/*
 * Binds a GoodsItem's name into a clickable row and forwards row clicks to an ItemNavigator.
 * Setters store a value, set a dirty bit and request a rebind. executeBindings takes and clears
 * the bits, rewrites the name when the item bit or the first-pass bit is set, and attaches one
 * click listener only on the first pass. The image view is mapped into a field but not written by
 * this class.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ItemEquipmentGoodsBindingImpl extends ItemEquipmentGoodsBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The root fills slot 0 and the tagged name view fills slot 1. The image is found by id
        // into slot 2, hence the three slots passed to mapBindings.
        sViewsWithIds.put(R.id.img, 2);
    }
    private final View.OnClickListener mCallback9;

    public ItemEquipmentGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEquipmentGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Tags are cleared only on the views that mapBindings placed by tag, not on img, which was
        // found by id.
        this.itemLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // There is only one callback, so _internalCallbackOnClick handles every click the same way
        // whatever sourceId is.
        mCallback9 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The first-pass bit 0x4 replaces the all-ones starting value instead of being
                // ORed into it.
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
        // Id 2 goes to setItem and id 3 goes to setNavigator. Other ids return false and nothing
        // is stored.
        if (2 == variableId) {
            setItem((com.telravex.pore.mall.bean.GoodsItem) variable);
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
    public void setItem(@Nullable com.telravex.pore.mall.bean.GoodsItem Item) {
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
            // No view update depends on bit 0x2, because the click handler reads mNavigator at
            // click time.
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
        java.lang.String itemName = null;
        com.telravex.pore.mall.bean.GoodsItem item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;

        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so a setter running after
            // this point keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 covers the item bit and the first-pass bit. With a null item, itemName stays null
        // and null is passed to the name view.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This runs only when 0x4 is set, since mCallback9 is fixed once it is built.
            this.itemLayout.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The item and navigator are read when the click happens. If no navigator is set, the
        // click does nothing, and a null item is still passed along.
        com.telravex.pore.mall.bean.GoodsItem item = mItem;
        boolean navigatorJavaLangObjectNull = false;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;

        navigatorJavaLangObjectNull = (navigator) != (null);
        if (navigatorJavaLangObjectNull) {
            navigator.itemClick(item);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): navigator
        flag 2 (0x4L): null
    flag mapping end*/
}
