/*
 * Concrete binding for item_belt_history that wires the root card view to a click callback which
 * forwards the current item to the navigator. Setters OR bits into mDirtyFlags and request a
 * rebind; executeBindings later takes and clears the mask under the object lock and applies only
 * what the bits call for. The click listener is the only binding applied here, and it is attached
 * when bit 0x4, which invalidateAll raises at construction, is present. The callback reads mItem
 * and mNavigator at click time, so a change to either takes effect on the next click without any
 * rebind.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ItemBeltHistoryBindingImpl extends ItemBeltHistoryBinding implements com.telravex.pore.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // time has no binding expression, so it is found by id and placed in slot 1 of the
        // bindings array, with the root card view in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time, 1);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemBeltHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 2 entries: slot 0 for the root
        // card view and slot 1 for the time view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBeltHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag put on the root during inflation; setRootTag then stores this binding on
        // the root so a later bind call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.telravex.pore.generated.callback.OnClickListener(this, 1);
        // Sets the mask to 0x4 so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask, reducing the initial all-ones value to the
                // one bit executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 or 0x2 from a setter alone, even though
            // executeBindings applies nothing for those bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 3 map to item and navigator; any other id returns false so the caller can tell
        // the variable is not part of this layout.
        if (2 == variableId) {
            setItem((com.telravex.pore.mine.bean.SleepBeltHistory) variable);
        }
        else if (3 == variableId) {
            setNavigator((com.telravex.pore.base.ItemNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.telravex.pore.mine.bean.SleepBeltHistory Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps bits from earlier setters that have not been bound yet, and the lock pairs
            // with the one in executeBindings so a bit set during a bind is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change with id 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setNavigator(@Nullable com.telravex.pore.base.ItemNavigator Navigator) {
        this.mNavigator = Navigator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear under the lock: a setter that runs after this point sets a fresh bit
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravex.pore.mine.bean.SleepBeltHistory item = mItem;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;

        // Only bit 0x4 attaches the listener, so this happens once per invalidateAll; setItem
        // alone gives a mask of 0x1, and 0x1 & 0x4 = 0.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.telravex.pore.mine.bean.SleepBeltHistory item = mItem;
        // navigator != null
        boolean navigatorJavaLangObjectNull = false;
        com.telravex.pore.base.ItemNavigator navigator = mNavigator;



        // A null navigator makes the click a no-op; a null item is still passed to itemClick as it
        // is.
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
