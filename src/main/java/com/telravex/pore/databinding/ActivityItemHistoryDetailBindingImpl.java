/*
 * Fills the history-detail layout's three bound text views from the UserViewModel set through
 * setVm. setVm, invalidateAll and changes to the model's reportDetail LiveData each set one bit in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the bits, re-reads
 * vm.getReportDetail().getValue(), and writes its duration, name and collection time into during,
 * name and time. Because the LiveData is registered again on every pass, replacing the model moves
 * the observation to the new model's LiveData.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.telravex.pore.BR;
import com.telravex.pore.R;

public class ActivityItemHistoryDetailBindingImpl extends ActivityItemHistoryDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts here, so mapBindings gets a null table.
        sIncludes = null;
        // Slots 1 to 3 hold the expression-bound text views name, time and during, slot 0 is the
        // root, and the views with ids below take slots 4 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.line1, 6);
        sViewsWithIds.put(R.id.introTips, 7);
        sViewsWithIds.put(R.id.introLayout, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.nameTips, 10);
        sViewsWithIds.put(R.id.collectTimeTips, 11);
        sViewsWithIds.put(R.id.collectDuringTips, 12);
        sViewsWithIds.put(R.id.view1, 13);
        sViewsWithIds.put(R.id.line2, 14);
        sViewsWithIds.put(R.id.exceptionTips, 15);
        sViewsWithIds.put(R.id.exceptionRv, 16);
        sViewsWithIds.put(R.id.noExe, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityItemHistoryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots in all: 0 for the root, 1 to 3 for the bound views and 4 to 17 for the ids
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityItemHistoryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0 for the reportDetail LiveData; the casts must line up with
        // the parent constructor's parameter order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.view.View) bindings[13]
            );
        // Only the root and the three expression-bound views were located by tag, so only their
        // tags are cleared here.
        this.during.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // Sets flag 0x4 so a first pass runs even if setVm is never called; with vm null that pass
        // writes null into all three text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because executeBindings runs its block whenever any of the
                // bits 0x1, 0x2 or 0x4 is set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any flag is set; this layout has no included binding to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id this binding treats as vm; any other id is left unset and reported
        // by returning false.
        if (4 == variableId) {
            setVm((com.telravex.pore.login.vm.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.telravex.pore.login.vm.UserViewModel Vm) {
        // The field is written before the flag so the next pass reads the new model;
        // notifyPropertyChanged(4) tells listeners of the vm property, and requestRebind schedules
        // the pass.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the LiveData registered in executeBindings; a change there is
            // handled by marking flag 0x1.
            case 0 :
                return onChangeVmReportDetail((androidx.lifecycle.MutableLiveData<com.telravex.pore.mine.bean.EcgReportOrHistoryDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmReportDetail(androidx.lifecycle.MutableLiveData<com.telravex.pore.mine.bean.EcgReportOrHistoryDetail> VmReportDetail, int fieldId) {
        // Only BR._all is handled; any other field id leaves the flags untouched and returns
        // false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a flag set while the
            // views are being written stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmReportDetailDuringTime = null;
        com.telravex.pore.login.vm.UserViewModel vm = mVm;
        java.lang.String vmReportDetailName = null;
        java.lang.String vmReportDetailCollectionTime = null;
        androidx.lifecycle.MutableLiveData<com.telravex.pore.mine.bean.EcgReportOrHistoryDetail> vmReportDetail = null;
        com.telravex.pore.mine.bean.EcgReportOrHistoryDetail vmReportDetailValue = null;

        // Mask 0x7 covers all three flags, so a reportDetail change, a new vm or invalidateAll all
        // lead here; after setVm, dirtyFlags is 0x2, and 0x2 & 0x7 is 0x2, so the block runs.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.reportDetail
                    vmReportDetail = vm.getReportDetail();
                }
                // Called even when vmReportDetail is null, so the old model's LiveData stops being
                // observed when vm is cleared or replaced.
                updateLiveDataRegistration(0, vmReportDetail);


                // A null vm, or a LiveData that holds no value yet, leaves all three strings null.
                if (vmReportDetail != null) {
                    // read vm.reportDetail.getValue()
                    vmReportDetailValue = vmReportDetail.getValue();
                }


                if (vmReportDetailValue != null) {
                    // read vm.reportDetail.getValue().getDuringTime()
                    vmReportDetailDuringTime = vmReportDetailValue.getDuringTime();
                    // read vm.reportDetail.getValue().getName()
                    vmReportDetailName = vmReportDetailValue.getName();
                    // read vm.reportDetail.getValue().getCollectionTime()
                    vmReportDetailCollectionTime = vmReportDetailValue.getCollectionTime();
                }
        }
        // Same mask as above, so the views are written on exactly the passes that recomputed the
        // strings.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.during, vmReportDetailDuringTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, vmReportDetailName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, vmReportDetailCollectionTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.reportDetail
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
