/*
 * Fills the fields of ActivityUserHistoryBinding from an inflated view tree and tracks whether a
 * rebind is due. The layout has no includes and no observed fields, so its whole binding state is
 * one dirty flag that invalidateAll sets and executeBindings clears. Executing has no expressions
 * to evaluate, so a rebind pass does nothing beyond clearing that flag.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityUserHistoryBindingImpl extends ActivityUserHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so null goes to mapBindings.
        sIncludes = null;
        // Slots 1 to 7 come from ids; for example R.id.calendar maps to 4, which the constructor
        // casts to CalendarView. Slot 0 is the root, which gives the 8 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.toolbar, 1);
        sViewsWithIds.put(com.telravex.pore.R.id.yearMonth, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.calenderLayout, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.calendar, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.contentView, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.tab, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.vp, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityUserHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityUserHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which is why onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarView) bindings[4]
            , (com.haibin.calendarview.CalendarLayout) bindings[3]
            , (com.telravex.pore.view.calendar.CalendarLinearLayout) bindings[5]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root has no field in the superclass, so it is kept here and its tag reset to null
        // after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag; setting it and requesting a rebind schedules a pass
                // that only clears it again.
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
        // Stores nothing and reports success for any variableId.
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
            // Clearing the flag is all a pass does, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
