/*
 * Builds the concrete binding for activity_irt_temp_ver: the static tables tell mapBindings which
 * slot each view goes into, and the constructor casts those slots onto the parent's fields. The
 * layout has no variables of its own, so the only tracked state is the included toolbar binding
 * tc, and invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * it. mDirtyFlags is changed only inside synchronized(this) blocks.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telravex.pore.BR;
import com.telravex.pore.R;

public class ActivityIrtTempVerBindingImpl extends ActivityIrtTempVerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 24 is the number of slots in the bindings array: 0 is the root, 1 the LinearLayoutCompat
        // holding the include, 2 the toolbar binding and 3 to 23 the views with ids listed below.
        sIncludes = new IncludedLayouts(24);
        // The view in slot 1 includes include_toolbar, and that layout's binding is stored in slot
        // 2, which the constructor casts to IncludeToolbarBinding for tc.
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_toolbar});
        // Maps each view id to its slot so mapBindings can place it; for example R.id.close goes
        // to slot 23, which the constructor passes on as the close field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.battery, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.verTips, 7);
        sViewsWithIds.put(R.id.ver, 8);
        sViewsWithIds.put(R.id.line3, 9);
        sViewsWithIds.put(R.id.deviceIdTips, 10);
        sViewsWithIds.put(R.id.deviceId, 11);
        sViewsWithIds.put(R.id.line4, 12);
        sViewsWithIds.put(R.id.warning_settings_tips, 13);
        sViewsWithIds.put(R.id.arrow, 14);
        sViewsWithIds.put(R.id.ctrl, 15);
        sViewsWithIds.put(R.id.warnLayout, 16);
        sViewsWithIds.put(R.id.warnTips, 17);
        sViewsWithIds.put(R.id.redCircle, 18);
        sViewsWithIds.put(R.id.highTips, 19);
        sViewsWithIds.put(R.id.tempSeekBar, 20);
        sViewsWithIds.put(R.id.clockTips, 21);
        sViewsWithIds.put(R.id.timeSeekBar, 22);
        sViewsWithIds.put(R.id.close, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public ActivityIrtTempVerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 24 entries indexed by
        // the slots set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityIrtTempVerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order exactly; the 1 reserves
        // one observable slot, which tc uses as local field 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[2]
            , (com.jaygoo.widget.RangeSeekBar) bindings[20]
            , (com.jaygoo.widget.RangeSeekBar) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has finished reading the tags it uses to find these two views, so clearing
        // them leaves the tags free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        // Registering tc as contained routes its rebind requests through this binding and lets its
        // changes reach onFieldChange as local field 0.
        setContainedBinding(this.tc);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass runs even if nothing else changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which has no field behind it; it only makes the state non-zero so
                // a pass is scheduled. tc is invalidated as well because executeBindingsOn does
                // work only when tc itself has pending bindings.
                mDirtyFlags = 0x2L;
        }
        tc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding or tc still has dirty state, so callers wait
        // for both.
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

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so any LiveData the toolbar binding observes uses the same owner as this one.
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is tc; any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding TcObj, int fieldId) {
        // Only a whole-object change of tc marks flag 0x1; other field ids return false and
        // schedule nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, since the only work in the pass is letting
            // tc run its own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): null
        flag mapping end*/
}
