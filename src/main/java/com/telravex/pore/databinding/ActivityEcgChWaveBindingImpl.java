/*
 * Builds the binding for activity_ecg_ch_wave. mapBindings walks the inflated tree once and fills
 * a 13-slot array, in which slot 0 is the root ConstraintLayout and slots 1 to 12 are the views
 * named in sViewsWithIds. The constructor then casts those slots into the parent's fields. No
 * variables or observed fields exist, so the dirty-flag cycle is minimal: invalidateAll sets bit
 * 0x1, hasPendingBindings reports it, and executeBindings only clears it without writing to any
 * view.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ActivityEcgChWaveBindingImpl extends ActivityEcgChWaveBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so mapBindings only needs the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers come from this table; toolbar sits in slot 1, which is why the last
        // constructor argument reads bindings[1].
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.hrValue, 4);
        sViewsWithIds.put(R.id.brValue, 5);
        sViewsWithIds.put(R.id.hrTips, 6);
        sViewsWithIds.put(R.id.brTips, 7);
        sViewsWithIds.put(R.id.ecgContainer, 8);
        sViewsWithIds.put(R.id.downTime, 9);
        sViewsWithIds.put(R.id.singleException, 10);
        sViewsWithIds.put(R.id.exception_rv, 11);
        sViewsWithIds.put(R.id.complete, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEcgChWaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slot 0 for the root plus the twelve id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEcgChWaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is also why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, removing the marker mapBindings used to find it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later lookup on the same view returns it.
        setRootTag(root);
        // Queues the first pass, which marks the binding clean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it is not tied to any variable; setting it just
                // makes the binding count as dirty.
                mDirtyFlags = 0x1L;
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
        // Nothing is stored for any variable id, and every id is reported as handled.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because no values are bound into any view
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
