/*
 * Binds one inflated layout to typed view fields. The layout has no data expressions of its own.
 * Static tables give every bound view a slot in a 43-entry array: slot 0 is the root, slot 1 is an
 * included toolbar layout, and slots 2 to 42 are views found by id. The public constructor fills
 * that array and hands the slots to the parent constructor. A dirty-flag word and several
 * overrides keep this binding in step with the toolbar binding, so pending work, invalidation and
 * the lifecycle owner reach the toolbar too.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;

public class ActivityBeltReportBindingImpl extends ActivityBeltReportBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 43 matches the count given to mapBindings and covers the highest slot, 42.
        // setIncludes(0, ...) records that the toolbar layout is included inside the view at slot
        // 0 and that its binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(43);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {1},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        // Each entry maps a view id to its slot, and the constructor reads views back by these
        // same numbers, so a slot changed here must change there too. For example, waveView maps
        // to 3, and bindings[3] is the last argument passed to the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.scrollView, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.waveView, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.percent, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.pointTip, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.sleepTimeTip, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.sleepTime, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.actualSleepTip, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.actualSleepTime, 9);
        sViewsWithIds.put(com.telravex.pore.R.id.sleepDuringTime, 10);
        sViewsWithIds.put(com.telravex.pore.R.id.turnOverTimeTip, 11);
        sViewsWithIds.put(com.telravex.pore.R.id.turnOverTime, 12);
        sViewsWithIds.put(com.telravex.pore.R.id.avHrValueTip, 13);
        sViewsWithIds.put(com.telravex.pore.R.id.avHrValue, 14);
        sViewsWithIds.put(com.telravex.pore.R.id.avBrValueTip, 15);
        sViewsWithIds.put(com.telravex.pore.R.id.avBrValue, 16);
        sViewsWithIds.put(com.telravex.pore.R.id.avRtempValueTip, 17);
        sViewsWithIds.put(com.telravex.pore.R.id.avRtempValue, 18);
        sViewsWithIds.put(com.telravex.pore.R.id.avHumidityValueTip, 19);
        sViewsWithIds.put(com.telravex.pore.R.id.avHumidityValue, 20);
        sViewsWithIds.put(com.telravex.pore.R.id.line1, 21);
        sViewsWithIds.put(com.telravex.pore.R.id.sleepStateTip, 22);
        sViewsWithIds.put(com.telravex.pore.R.id.deepSleepPro, 23);
        sViewsWithIds.put(com.telravex.pore.R.id.midSleepPro, 24);
        sViewsWithIds.put(com.telravex.pore.R.id.shallowSleepPro, 25);
        sViewsWithIds.put(com.telravex.pore.R.id.awakePro, 26);
        sViewsWithIds.put(com.telravex.pore.R.id.sleepStatusChart, 27);
        sViewsWithIds.put(com.telravex.pore.R.id.line2, 28);
        sViewsWithIds.put(com.telravex.pore.R.id.hrTip, 29);
        sViewsWithIds.put(com.telravex.pore.R.id.hrChart, 30);
        sViewsWithIds.put(com.telravex.pore.R.id.line3, 31);
        sViewsWithIds.put(com.telravex.pore.R.id.brTip, 32);
        sViewsWithIds.put(com.telravex.pore.R.id.brChart, 33);
        sViewsWithIds.put(com.telravex.pore.R.id.line4, 34);
        sViewsWithIds.put(com.telravex.pore.R.id.rollOverTip, 35);
        sViewsWithIds.put(com.telravex.pore.R.id.rollOverChart, 36);
        sViewsWithIds.put(com.telravex.pore.R.id.line5, 37);
        sViewsWithIds.put(com.telravex.pore.R.id.tempTip, 38);
        sViewsWithIds.put(com.telravex.pore.R.id.tempChart, 39);
        sViewsWithIds.put(com.telravex.pore.R.id.line6, 40);
        sViewsWithIds.put(com.telravex.pore.R.id.humidityTip, 41);
        sViewsWithIds.put(com.telravex.pore.R.id.humidityChart, 42);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityBeltReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns the filled 43-slot array. The private
        // constructor receives that array, so every cast happens in one place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ActivityBeltReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the toolbar binding is field 0. Arguments
        // must line up with the parent constructor's parameters rather than with slot order, and
        // each cast must match the view type at that slot. For example, bindings[9], mapped from
        // actualSleepTime, is the first view argument.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (com.telravex.pore.view.CircleProgressView) bindings[26]
            , (com.github.mikephil.charting.charts.LineChart) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (com.telravex.pore.view.CircleProgressView) bindings[23]
            , (com.github.mikephil.charting.charts.LineChart) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (com.github.mikephil.charting.charts.LineChart) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[40]
            , (com.telravex.pore.view.CircleProgressView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.github.mikephil.charting.charts.LineChart) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[2]
            , (com.telravex.pore.view.CircleProgressView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (com.github.mikephil.charting.charts.LineChart) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[1]
            , (com.github.mikephil.charting.charts.LineChart) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (me.itangqi.waveloadingview.WaveLoadingView) bindings[3]
            );
        // The root has no id entry, so it is kept in its own field from slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the view carried in the layout, now that mapBindings has used it to find
        // the view.
        this.mboundView0.setTag(null);
        // Registers the toolbar binding as a child of this one. Without this, onFieldChange would
        // never hear from the toolbar.
        setContainedBinding(this.tc);
        // Attaches this binding to the root view, so a binding lookup starting from that view
        // finds this object.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it, so a pending 0x1 bit is replaced. The toolbar binding is
     * invalidated as well, then a rebind pass is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        tc.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while either flag bit is set or while the toolbar binding has its own pending
     * work. After executeBindings zeroes the flags, only the toolbar can keep this true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No layout variables are declared, so the value is not stored and true is returned for any
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The parent stores the owner first, then the same owner goes to the toolbar binding, so the
     * included layout follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tc.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the toolbar binding registered by setContainedBinding. Any other id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true; a change to a single
     * named field returns false and sets nothing. For example, flags of 0x2 become 0x3, and flags
     * of 0x0 become 0x1, which makes hasPendingBindings true.
     */
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock, so a change that arrives during the pass sets a
     * fresh bit for the next one. The layout has no expressions, so the only work is
     * executeBindingsOn(tc), which runs the toolbar's pending bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(tc);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
