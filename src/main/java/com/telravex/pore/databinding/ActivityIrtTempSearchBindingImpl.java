/*
 * Concrete binding for activity_irt_temp_search that maps a thirteen-slot view array and has no
 * expressions, includes or observable fields. Slot 0 is the root, and slots 1 to 12 follow the
 * layout order of the id'd views, starting with toolbar and ending with rv. The constructor hands
 * those views to the parent in its alphabetical parameter order, attaches itself to the root and
 * calls invalidateAll. executeBindings only clears the dirty word.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityIrtTempSearchBindingImpl extends ActivityIrtTempSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include table, so only views with ids are collected.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order in which the views appear in the layout. For example, the
        // two guidelines take slots 2 and 3, and the list takes 12.
        sViewsWithIds.put(com.telravex.pore.R.id.toolbar, 1);
        sViewsWithIds.put(com.telravex.pore.R.id.guide, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.guide2, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.view2, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.view3, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.view1, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.equipmentImg, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.searching, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.cancelSearch, 9);
        sViewsWithIds.put(com.telravex.pore.R.id.equipmentListTips, 10);
        sViewsWithIds.put(com.telravex.pore.R.id.tips, 11);
        sViewsWithIds.put(com.telravex.pore.R.id.rv, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityIrtTempSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: one for the root and twelve for the id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityIrtTempSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields. The slots are reordered for the parent as 9, 7, 10, 2, 3, 12, 8, 11,
        // 1, 6, 4, 5. For example, view1 is slot 6 but the tenth argument.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The layout marker on the root is removed, and setRootTag then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the single flag and stands for a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only until the next pass clears the word, since there are no nested bindings
            // to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no notification is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset under the lock are the whole pass, because the layout binds
            // no values.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
