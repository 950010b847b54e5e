/*
 * Connects the warning-setting screen layout to typed view fields and binds no variables or
 * expressions. The static block gives each view id a slot index. The public constructor has
 * mapBindings fill a 67-slot array from the inflated root, and the private constructor passes
 * those slots to the superclass fields. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under this object's lock. executeBindings only clears the flags, because
 * nothing is written back to the views.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWarningSettingBindingImpl extends ActivityWarningSettingBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings looks for no
     * nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are R.id values and values are slots in the bindings array. Slot 0 is reserved for
        // the root, so these slots run from 1 to 66.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.toolbar, 1);
        sViewsWithIds.put(com.telravex.pore.R.id.title, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.warning, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.switchButton, 4);
        // Each reading group takes consecutive slots: dot, tips, refresh, low, high, range bar,
        // start, end and divider line. For example, the temp group uses 5 through 13 and the hr
        // group starts at 14. The time group has a single time view (62) where the others have low
        // and high.
        sViewsWithIds.put(com.telravex.pore.R.id.dot1, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.tempTips, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.tempRefresh, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.lowTemp, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.highTemp, 9);
        sViewsWithIds.put(com.telravex.pore.R.id.tempRangeBar, 10);
        sViewsWithIds.put(com.telravex.pore.R.id.tempRangeStar, 11);
        sViewsWithIds.put(com.telravex.pore.R.id.tempRangeEnd, 12);
        sViewsWithIds.put(com.telravex.pore.R.id.line1, 13);
        sViewsWithIds.put(com.telravex.pore.R.id.dot2, 14);
        sViewsWithIds.put(com.telravex.pore.R.id.hrTips, 15);
        sViewsWithIds.put(com.telravex.pore.R.id.hrRefresh, 16);
        sViewsWithIds.put(com.telravex.pore.R.id.lowHr, 17);
        sViewsWithIds.put(com.telravex.pore.R.id.highHr, 18);
        sViewsWithIds.put(com.telravex.pore.R.id.hrRangeBar, 19);
        sViewsWithIds.put(com.telravex.pore.R.id.hrRangeStar, 20);
        sViewsWithIds.put(com.telravex.pore.R.id.hrRangeEnd, 21);
        sViewsWithIds.put(com.telravex.pore.R.id.line2, 22);
        sViewsWithIds.put(com.telravex.pore.R.id.dot3, 23);
        sViewsWithIds.put(com.telravex.pore.R.id.brTips, 24);
        sViewsWithIds.put(com.telravex.pore.R.id.brRefresh, 25);
        sViewsWithIds.put(com.telravex.pore.R.id.lowBr, 26);
        sViewsWithIds.put(com.telravex.pore.R.id.highBr, 27);
        sViewsWithIds.put(com.telravex.pore.R.id.brRangeBar, 28);
        sViewsWithIds.put(com.telravex.pore.R.id.brRangeStar, 29);
        sViewsWithIds.put(com.telravex.pore.R.id.brRangeEnd, 30);
        sViewsWithIds.put(com.telravex.pore.R.id.line3, 31);
        sViewsWithIds.put(com.telravex.pore.R.id.dot4, 32);
        sViewsWithIds.put(com.telravex.pore.R.id.o2Tips, 33);
        sViewsWithIds.put(com.telravex.pore.R.id.o2Refresh, 34);
        sViewsWithIds.put(com.telravex.pore.R.id.lowO2, 35);
        sViewsWithIds.put(com.telravex.pore.R.id.highO2, 36);
        sViewsWithIds.put(com.telravex.pore.R.id.o2RangeBar, 37);
        sViewsWithIds.put(com.telravex.pore.R.id.o2RangeStar, 38);
        sViewsWithIds.put(com.telravex.pore.R.id.o2RangeEnd, 39);
        sViewsWithIds.put(com.telravex.pore.R.id.line4, 40);
        sViewsWithIds.put(com.telravex.pore.R.id.dot5, 41);
        sViewsWithIds.put(com.telravex.pore.R.id.sysTips, 42);
        sViewsWithIds.put(com.telravex.pore.R.id.sysRefresh, 43);
        sViewsWithIds.put(com.telravex.pore.R.id.lowSys, 44);
        sViewsWithIds.put(com.telravex.pore.R.id.highSys, 45);
        sViewsWithIds.put(com.telravex.pore.R.id.sysRangeBar, 46);
        sViewsWithIds.put(com.telravex.pore.R.id.sysRangeStar, 47);
        sViewsWithIds.put(com.telravex.pore.R.id.sysRangeEnd, 48);
        sViewsWithIds.put(com.telravex.pore.R.id.line5, 49);
        sViewsWithIds.put(com.telravex.pore.R.id.dot6, 50);
        sViewsWithIds.put(com.telravex.pore.R.id.diaTips, 51);
        sViewsWithIds.put(com.telravex.pore.R.id.diaRefresh, 52);
        sViewsWithIds.put(com.telravex.pore.R.id.lowDia, 53);
        sViewsWithIds.put(com.telravex.pore.R.id.highDia, 54);
        sViewsWithIds.put(com.telravex.pore.R.id.diaRangeBar, 55);
        sViewsWithIds.put(com.telravex.pore.R.id.diaRangeStar, 56);
        sViewsWithIds.put(com.telravex.pore.R.id.diaRangeEnd, 57);
        sViewsWithIds.put(com.telravex.pore.R.id.line6, 58);
        sViewsWithIds.put(com.telravex.pore.R.id.dot7, 59);
        sViewsWithIds.put(com.telravex.pore.R.id.timeTips, 60);
        sViewsWithIds.put(com.telravex.pore.R.id.timeRefresh, 61);
        sViewsWithIds.put(com.telravex.pore.R.id.time, 62);
        sViewsWithIds.put(com.telravex.pore.R.id.timeRangeBar, 63);
        sViewsWithIds.put(com.telravex.pore.R.id.timeRangeStar, 64);
        sViewsWithIds.put(com.telravex.pore.R.id.timeRangeEnd, 65);
        sViewsWithIds.put(com.telravex.pore.R.id.save, 66);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityWarningSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy once and stores each view found under its slot.
        // The count 67 must be one more than the highest slot (66, save); otherwise save would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }
    private ActivityWarningSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields. The casts follow the superclass
        // parameter order, not slot order. For example, the first argument is bindings[28], the
        // brRangeBar RangeSeekBar, and bindings[66] (save) comes right after o2Tips. A mismatched
        // index gives the wrong view or a ClassCastException.
        super(bindingComponent, root, 0
            , (com.jaygoo.widget.RangeSeekBar) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (com.jaygoo.widget.RangeSeekBar) bindings[55]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.jaygoo.widget.RangeSeekBar) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.jaygoo.widget.RangeSeekBar) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[4]
            , (com.jaygoo.widget.RangeSeekBar) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (com.jaygoo.widget.RangeSeekBar) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (com.jaygoo.widget.RangeSeekBar) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[64]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[60]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Slot 0 always holds the root view, here a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it while locating views.
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can be found again from the view, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting value with just 0x1, the flag mapped to "null", which stands
     * for a full refresh. requestRebind then schedules executeBindings. The constructor calls this
     * method last.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings uses. The result is true from
        // construction until the first executeBindings run has cleared them.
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
            return variableSet;
    }

    /**
     * Always returns false, since the local field count is 0 and no observable is ever registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen in one synchronized block, so an invalidateAll from another
        // thread is either seen here or kept for the next pass, never lost. After this,
        // hasPendingBindings returns false.
        synchronized(this) {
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
