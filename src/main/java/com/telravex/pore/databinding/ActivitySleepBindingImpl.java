/*
 * Binds the sleep screen's layout to typed view references. A static table gives each view id a
 * slot index, mapBindings fills a 33-slot array by walking the root view, and the private
 * constructor casts each slot to its widget type and hands the views to the parent constructor.
 * The layout declares no variables and no observed fields, so the dirty flag only records whether
 * a rebind is pending. invalidateAll sets the flag and requests a rebind, executeBindings clears
 * it without setting any view values, and hasPendingBindings reports true in between.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ActivitySleepBindingImpl extends ActivitySleepBinding  {

    /**
     * Null because the layout has no include tags, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, cast to ConstraintLayout in the constructor, and this table fills
        // slots 1 to 32. That gives the 33 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.control, 4);
        sViewsWithIds.put(R.id.wakeLayout, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.autoTip, 7);
        sViewsWithIds.put(R.id.sw, 8);
        sViewsWithIds.put(R.id.monitoringTime, 9);
        sViewsWithIds.put(R.id.wheelViewLayout, 10);
        sViewsWithIds.put(R.id.wheelHour, 11);
        sViewsWithIds.put(R.id.wheelMin, 12);
        sViewsWithIds.put(R.id.hour, 13);
        sViewsWithIds.put(R.id.minute, 14);
        sViewsWithIds.put(R.id.ruleTip, 15);
        sViewsWithIds.put(R.id.rule, 16);
        sViewsWithIds.put(R.id.emptyView, 17);
        sViewsWithIds.put(R.id.sleepingLayout, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.sleepStatusTips, 20);
        sViewsWithIds.put(R.id.autoModel, 21);
        sViewsWithIds.put(R.id.view3, 22);
        sViewsWithIds.put(R.id.realDataTip, 23);
        sViewsWithIds.put(R.id.bgView, 24);
        sViewsWithIds.put(R.id.hr, 25);
        sViewsWithIds.put(R.id.hrTip, 26);
        sViewsWithIds.put(R.id.br, 27);
        sViewsWithIds.put(R.id.brTip, 28);
        sViewsWithIds.put(R.id.roomTempTip, 29);
        sViewsWithIds.put(R.id.roomTemp, 30);
        sViewsWithIds.put(R.id.humidityTip, 31);
        sViewsWithIds.put(R.id.humidity, 32);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to 0x1. Reads and writes are guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivitySleepBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 must stay equal to the highest slot index plus one. A new id in the table needs this
        // count and the cast list below updated together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivitySleepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order; for example,
        // bindings[21] comes first. The 0 is the local field count, meaning nothing is observed. A
        // cast throws ClassCastException if the view at a slot is not of the stated type.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (com.telravex.pore.view.WaveTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.contrarywind.view.WheelView) bindings[11]
            , (com.contrarywind.view.WheelView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        // Clears the tag the inflated root carried. setRootTag then stores this binding on the
        // root so it can be found again from the view.
        this.root.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts any id and value without storing them and reports true, since no variable exists to
     * receive them.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No field is observed, so change callbacks never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock is the whole pass; there are no expressions to evaluate, and
        // hasPendingBindings turns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
