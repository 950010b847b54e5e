/*
 * Binds the home fragment layout to a UserViewModel, pushing eight LiveData values into four
 * status icons and four status texts. The constructor collects the layout's views into a 73-slot
 * array in one pass, hands them to the FragmentHomeBinding base, and marks everything dirty.
 * setVm, invalidateAll and the eight LiveData change handlers each set bits in the shared
 * mDirtyFlags word and ask for a rebind. executeBindings later takes and clears that word under
 * the object lock, re-reads and re-observes only the LiveData whose own bit or the vm/all bits are
 * set, and writes just the views tied to those bits.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.R;

/**
 * Dirty bits: 0x1 through 0x80 stand for the eight observed LiveData in local field order 0 to 7,
 * 0x100 for the vm variable and 0x200 for invalidate-all; each view update in executeBindings is
 * gated by its LiveData bit plus 0x300.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * Null tells mapBindings there are no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; slots 0 to 8 are absent here and are
     * filled by other means, slot 0 being the root read in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once in the static block and only read afterwards, so every instance shares the
        // same table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userLayout, 9);
        sViewsWithIds.put(R.id.highlightNameImg, 10);
        sViewsWithIds.put(R.id.userImg, 11);
        sViewsWithIds.put(R.id.userName, 12);
        sViewsWithIds.put(R.id.add, 13);
        sViewsWithIds.put(R.id.scrollView, 14);
        sViewsWithIds.put(R.id.brLayout, 15);
        sViewsWithIds.put(R.id.brStatus, 16);
        sViewsWithIds.put(R.id.bmpData, 17);
        sViewsWithIds.put(R.id.bmpTip, 18);
        sViewsWithIds.put(R.id.brStatusImg, 19);
        sViewsWithIds.put(R.id.bmpTip2, 20);
        sViewsWithIds.put(R.id.o2Layout, 21);
        sViewsWithIds.put(R.id.o2Status, 22);
        sViewsWithIds.put(R.id.bloodOxygenData, 23);
        sViewsWithIds.put(R.id.bloodOxygenTip, 24);
        sViewsWithIds.put(R.id.bloodOxygenTip2, 25);
        sViewsWithIds.put(R.id.o2StatusImg, 26);
        sViewsWithIds.put(R.id.tempLayout, 27);
        sViewsWithIds.put(R.id.tempStatus, 28);
        sViewsWithIds.put(R.id.tempStatusImg, 29);
        sViewsWithIds.put(R.id.temperatureTip2, 30);
        sViewsWithIds.put(R.id.temperatureData, 31);
        sViewsWithIds.put(R.id.temperatureTip, 32);
        sViewsWithIds.put(R.id.hrLayout, 33);
        sViewsWithIds.put(R.id.heartRateData, 34);
        sViewsWithIds.put(R.id.heartRateTip, 35);
        sViewsWithIds.put(R.id.hrStatusImg, 36);
        sViewsWithIds.put(R.id.heartRateTip2, 37);
        sViewsWithIds.put(R.id.hrStatus, 38);
        sViewsWithIds.put(R.id.bpLayout, 39);
        sViewsWithIds.put(R.id.bloodPressureTip2, 40);
        sViewsWithIds.put(R.id.bpStatusImg, 41);
        sViewsWithIds.put(R.id.bpStart, 42);
        sViewsWithIds.put(R.id.bloodPressureData, 43);
        sViewsWithIds.put(R.id.bloodPressureTip, 44);
        sViewsWithIds.put(R.id.bpMeasureEndTime, 45);
        sViewsWithIds.put(R.id.ecgView, 46);
        sViewsWithIds.put(R.id.space1, 47);
        sViewsWithIds.put(R.id.ecgViewLayout, 48);
        sViewsWithIds.put(R.id.ecgViewImg, 49);
        sViewsWithIds.put(R.id.ecgViewImgTips1, 50);
        sViewsWithIds.put(R.id.line5, 51);
        sViewsWithIds.put(R.id.ecgViewTips, 52);
        sViewsWithIds.put(R.id.ecgChSpace, 53);
        sViewsWithIds.put(R.id.spirometerLayout, 54);
        sViewsWithIds.put(R.id.spirometerImg, 55);
        sViewsWithIds.put(R.id.spirometerImgTips1, 56);
        sViewsWithIds.put(R.id.line3, 57);
        sViewsWithIds.put(R.id.spirometerResult, 58);
        sViewsWithIds.put(R.id.spirometerSpace, 59);
        sViewsWithIds.put(R.id.dailyQuestionLayout, 60);
        sViewsWithIds.put(R.id.quesImg, 61);
        sViewsWithIds.put(R.id.writeQuesTips1, 62);
        sViewsWithIds.put(R.id.line1, 63);
        sViewsWithIds.put(R.id.quesResult, 64);
        sViewsWithIds.put(R.id.dataUploadLayout, 65);
        sViewsWithIds.put(R.id.dataImg, 66);
        sViewsWithIds.put(R.id.uploadDataTips1, 67);
        sViewsWithIds.put(R.id.line2, 68);
        sViewsWithIds.put(R.id.uploadResult, 69);
        sViewsWithIds.put(R.id.downTimeLayout, 70);
        sViewsWithIds.put(R.id.downTime, 71);
        sViewsWithIds.put(R.id.downTimeIcon, 72);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 73 is one more than the highest slot in the table (72, downTimeIcon), so every index
        // fits in the array mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of local observable fields, matching the eight LiveData registered in
        // executeBindings and the cases 0 to 7 of onFieldChange; the view arguments are passed by
        // position, so their order must match the base constructor's parameter order.
        super(bindingComponent, root, 8
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[66]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[72]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[70]
            , (androidx.legacy.widget.Space) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.telravex.pore.view.ecg.RTSEcgView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.view.View) bindings[63]
            , (android.view.View) bindings[68]
            , (android.view.View) bindings[57]
            , (android.view.View) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[64]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[14]
            , (androidx.legacy.widget.Space) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (androidx.legacy.widget.Space) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[69]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.brinotor.circleimageview.CircleImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            );
        // Clears the tags on the expression-bound views now that mapBindings has used them to
        // locate the views.
        this.ecgChStatus.setTag(null);
        this.ecgChStatusStr.setTag(null);
        this.fillStatus.setTag(null);
        // Slot 0 is the layout root, kept here because it is not one of the base class fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.quesStatusStr.setTag(null);
        this.spiroStatus.setTag(null);
        this.spiroStatusStr.setTag(null);
        this.uploadStatus.setTag(null);
        this.uploadStatusStr.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x200 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only read or written under this object's lock, here, in the change
        // handlers and in executeBindings.
        synchronized(this) {
                // 0x200 lies inside every section mask (for example 0x200 & 0x301 = 0x200), so the
                // next executeBindings refreshes all eight views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones value a new instance
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for the vm id; any other id returns false so the caller knows this
        // layout has no such variable.
        boolean variableSet = true;
        // 4 is the binding id of the vm variable
        if (4 == variableId) {
            setVm((com.telravex.pore.login.vm.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.telravex.pore.login.vm.UserViewModel Vm) {
        // Stored before the flag is set so the executeBindings that the rebind triggers reads the
        // new model.
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 is in every section mask, so swapping the model re-reads all eight LiveData
            // from it and moves each observer onto the new objects.
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that its vm property (id 4) changed.
        notifyPropertyChanged(4);
        // Schedules executeBindings rather than running it now, so several changes in a row
        // collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; slot n
        // sets dirty bit 1 << n, for example slot 3 sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeVmQaCompleteStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmHasCompleteHealthData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmHasCompleteQa((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmEcgChCompleteStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmSpiroCompleteStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmHasCompleteSpiro((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmHealthDataCompleteStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmHasCompleteEcgCh((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeVmQaCompleteStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmQaCompleteStr, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed; returning true tells the base
        // binding a rebind is needed, while other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which executeBindings ties to the uploadStatus icon.
     */
    private boolean onChangeVmHasCompleteHealthData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHasCompleteHealthData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which executeBindings ties to the fillStatus icon.
     */
    private boolean onChangeVmHasCompleteQa(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHasCompleteQa, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which executeBindings ties to the ecgChStatusStr text.
     */
    private boolean onChangeVmEcgChCompleteStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmEcgChCompleteStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which executeBindings ties to the spiroStatusStr text.
     */
    private boolean onChangeVmSpiroCompleteStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmSpiroCompleteStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which executeBindings ties to the spiroStatus icon.
     */
    private boolean onChangeVmHasCompleteSpiro(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHasCompleteSpiro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40, which executeBindings ties to the uploadStatusStr text.
     */
    private boolean onChangeVmHealthDataCompleteStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmHealthDataCompleteStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x80, which executeBindings ties to the ecgChStatus icon.
     */
    private boolean onChangeVmHasCompleteEcgCh(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHasCompleteEcgCh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving while views
        // are being written sets a fresh bit and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every section below works from the same model instance.
        com.telravex.pore.login.vm.UserViewModel vm = mVm;
        // These stay null when the model is null, its LiveData is null or the value is unset, and
        // the adapters below then receive null.
        java.lang.String vmQaCompleteStrGetValue = null;
        java.lang.String vmEcgChCompleteStrGetValue = null;
        java.lang.String vmSpiroCompleteStrGetValue = null;
        java.lang.String vmHealthDataCompleteStrGetValue = null;
        android.graphics.drawable.Drawable uploadStatusDrawable = null;
        android.graphics.drawable.Drawable fillStatusDrawable = null;
        android.graphics.drawable.Drawable spiroStatusDrawable = null;
        android.graphics.drawable.Drawable ecgChStatusDrawable = null;

        // 0x3ff covers bits 0 to 9 and every section mask lies inside it, so skipping this block
        // never skips an update that needs a computed value.
        if (((dirtyFlags & 0x3ffL) != 0L)) {

            // 0x301 is the qaCompleteStr bit 0x1 plus the vm bit 0x100 and the invalidate bit
            // 0x200.
            if ((dirtyFlags & 0x301L) != 0) {
                // read vm.qaCompleteStr.getValue()
                androidx.lifecycle.MutableLiveData<java.lang.String> vmQaCompleteStr = null;
                if (vm != null) {
                    vmQaCompleteStr = vm.getQaCompleteStr();
                }
                // Points local field 0 at this LiveData, or at nothing when the model is null, so
                // later value changes arrive through onFieldChange case 0.
                updateLiveDataRegistration(0, vmQaCompleteStr);

                if (vmQaCompleteStr != null) {
                    vmQaCompleteStrGetValue = vmQaCompleteStr.getValue();
                }
            }

            if ((dirtyFlags & 0x302L) != 0) {
                // read vm.hasCompleteHealthData.getValue() ? icon_selected_status : icon_unselected_status
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmHasCompleteHealthData = null;
                if (vm != null) {
                    vmHasCompleteHealthData = vm.getHasCompleteHealthData();
                }
                updateLiveDataRegistration(1, vmHasCompleteHealthData);

                // safeUnbox turns a null Boolean into false, so a missing model or unset value
                // shows the unselected icon.
                boolean vmHasCompleteHealthDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmHasCompleteHealthData != null ? vmHasCompleteHealthData.getValue() : null);
                if(vmHasCompleteHealthDataGetValue) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                // The drawable is resolved from the target view's own context, so it follows that
                // view's theme.
                uploadStatusDrawable = vmHasCompleteHealthDataGetValue
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(uploadStatus.getContext(), R.drawable.icon_selected_status)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(uploadStatus.getContext(), R.drawable.icon_unselected_status);
            }

            // Trace: if only hasCompleteQa changed, dirtyFlags is 0x4; 0x4 & 0x304 is non-zero, so
            // the fillStatus icon is redone, while 0x4 & 0x301 is zero, so the question text is
            // left alone.
            if ((dirtyFlags & 0x304L) != 0) {
                // read vm.hasCompleteQa.getValue() ? icon_selected_status : icon_unselected_status
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmHasCompleteQa = null;
                if (vm != null) {
                    vmHasCompleteQa = vm.getHasCompleteQa();
                }
                updateLiveDataRegistration(2, vmHasCompleteQa);

                boolean vmHasCompleteQaGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmHasCompleteQa != null ? vmHasCompleteQa.getValue() : null);
                if(vmHasCompleteQaGetValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                fillStatusDrawable = vmHasCompleteQaGetValue
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(fillStatus.getContext(), R.drawable.icon_selected_status)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(fillStatus.getContext(), R.drawable.icon_unselected_status);
            }

            // 0x308 is the ecgChCompleteStr bit 0x8 plus 0x300.
            if ((dirtyFlags & 0x308L) != 0) {
                // read vm.ecgChCompleteStr.getValue()
                androidx.lifecycle.MutableLiveData<java.lang.String> vmEcgChCompleteStr = null;
                if (vm != null) {
                    vmEcgChCompleteStr = vm.getEcgChCompleteStr();
                }
                updateLiveDataRegistration(3, vmEcgChCompleteStr);

                if (vmEcgChCompleteStr != null) {
                    vmEcgChCompleteStrGetValue = vmEcgChCompleteStr.getValue();
                }
            }

            // 0x310 is the spiroCompleteStr bit 0x10 plus 0x300.
            if ((dirtyFlags & 0x310L) != 0) {
                // read vm.spiroCompleteStr.getValue()
                androidx.lifecycle.MutableLiveData<java.lang.String> vmSpiroCompleteStr = null;
                if (vm != null) {
                    vmSpiroCompleteStr = vm.getSpiroCompleteStr();
                }
                updateLiveDataRegistration(4, vmSpiroCompleteStr);

                if (vmSpiroCompleteStr != null) {
                    vmSpiroCompleteStrGetValue = vmSpiroCompleteStr.getValue();
                }
            }

            // 0x320 is the hasCompleteSpiro bit 0x20 plus 0x300.
            if ((dirtyFlags & 0x320L) != 0) {
                // read vm.hasCompleteSpiro.getValue() ? icon_selected_status : icon_unselected_status
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmHasCompleteSpiro = null;
                if (vm != null) {
                    vmHasCompleteSpiro = vm.getHasCompleteSpiro();
                }
                updateLiveDataRegistration(5, vmHasCompleteSpiro);

                boolean vmHasCompleteSpiroGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmHasCompleteSpiro != null ? vmHasCompleteSpiro.getValue() : null);
                if(vmHasCompleteSpiroGetValue) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                spiroStatusDrawable = vmHasCompleteSpiroGetValue
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(spiroStatus.getContext(), R.drawable.icon_selected_status)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(spiroStatus.getContext(), R.drawable.icon_unselected_status);
            }

            // 0x340 is the healthDataCompleteStr bit 0x40 plus 0x300.
            if ((dirtyFlags & 0x340L) != 0) {
                // read vm.healthDataCompleteStr.getValue()
                androidx.lifecycle.MutableLiveData<java.lang.String> vmHealthDataCompleteStr = null;
                if (vm != null) {
                    vmHealthDataCompleteStr = vm.getHealthDataCompleteStr();
                }
                updateLiveDataRegistration(6, vmHealthDataCompleteStr);

                if (vmHealthDataCompleteStr != null) {
                    vmHealthDataCompleteStrGetValue = vmHealthDataCompleteStr.getValue();
                }
            }

            // 0x380 is the hasCompleteEcgCh bit 0x80 plus 0x300.
            if ((dirtyFlags & 0x380L) != 0) {
                // read vm.hasCompleteEcgCh.getValue() ? icon_selected_status : icon_unselected_status
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmHasCompleteEcgCh = null;
                if (vm != null) {
                    vmHasCompleteEcgCh = vm.getHasCompleteEcgCh();
                }
                updateLiveDataRegistration(7, vmHasCompleteEcgCh);

                boolean vmHasCompleteEcgChGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmHasCompleteEcgCh != null ? vmHasCompleteEcgCh.getValue() : null);
                if(vmHasCompleteEcgChGetValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                ecgChStatusDrawable = vmHasCompleteEcgChGetValue
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ecgChStatus.getContext(), R.drawable.icon_selected_status)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(ecgChStatus.getContext(), R.drawable.icon_unselected_status);
            }
        }
        // Each write below uses the same mask as the section that computed its value, so a view is
        // only touched in a pass that recomputed it.
        if ((dirtyFlags & 0x380L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ecgChStatus, ecgChStatusDrawable);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // A null string from a missing model or unset LiveData is passed through to the text
            // view as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ecgChStatusStr, vmEcgChCompleteStrGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fillStatus, fillStatusDrawable);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quesStatusStr, vmQaCompleteStrGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.spiroStatus, spiroStatusDrawable);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.spiroStatusStr, vmSpiroCompleteStrGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.uploadStatus, uploadStatusDrawable);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // healthDataCompleteStr feeds uploadStatusStr, the text beside the uploadStatus icon
            // driven by hasCompleteHealthData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uploadStatusStr, vmHealthDataCompleteStrGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
