/*
 * Binds a report-detail screen by filling five text views from the EcgReportOrHistoryDetail held
 * in the LiveData returned by vm.getReportDetail(). Three things mark the binding dirty: setVm
 * (bit 0x2), a change in that LiveData seen through onFieldChange (bit 0x1), and invalidateAll
 * (bit 0x4). Each then requests a rebind. executeBindings takes and clears the bits under the
 * object lock. If any bit is set, it rereads every field and rewrites all five texts.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;

public class ActivityItemReportDetailBindingImpl extends ActivityItemReportDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.toolbar goes to
        // slot 6, so bindings[6] is later cast to Toolbar. Slots 1 to 5 have no entry here, and
        // mapBindings finds those views by tag, which is why the constructor resets their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.line1, 9);
        sViewsWithIds.put(R.id.introTips, 10);
        sViewsWithIds.put(R.id.introLayout, 11);
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.nameTips, 13);
        sViewsWithIds.put(R.id.collectTimeTips, 14);
        sViewsWithIds.put(R.id.collectDuringTips, 15);
        sViewsWithIds.put(R.id.view1, 16);
        sViewsWithIds.put(R.id.line2, 17);
        sViewsWithIds.put(R.id.exceptionTips, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.line3, 20);
        sViewsWithIds.put(R.id.doctorDiagnosisTips, 21);
        sViewsWithIds.put(R.id.look, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // bit 0x1: vm.reportDetail, bit 0x2: vm, bit 0x4: full rebind
    private long dirtyFlags = -1L;
    public ActivityItemReportDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 23 must exceed every slot index used, the highest being 22 for R.id.look,
        // so that each cast in the private constructor finds its view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityItemReportDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 is the reportDetail LiveData,
        // registered in executeBindings and dispatched in onFieldChange. The arguments must follow
        // the parent constructor's parameter order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[19]
            );
        // The views in slots 0 to 5 were located by tag, so their tags are cleared once they are
        // held in fields.
        this.baseHealthData.setTag(null);
        this.diagnosisContent.setTag(null);
        this.during.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // The first pass runs even if setVm is never called, and with a null vm it binds null
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than ORed, which is enough because executeBindings
                // tests against mask 0x7 and rewrites every view for any set bit.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the "vm" variable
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
        this.mVm = Vm;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Listeners of this binding are told that variable 4 changed before the rebind is
        // requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmReportDetail((androidx.lifecycle.MutableLiveData<com.telravex.pore.mine.bean.EcgReportOrHistoryDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmReportDetail(androidx.lifecycle.MutableLiveData<com.telravex.pore.mine.bean.EcgReportOrHistoryDetail> VmReportDetail, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true lets the base class schedule a rebind for the new LiveData
                    // value.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a change arriving mid-pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String vmReportDetailRemarkOut = null;
        java.lang.String vmReportDetailName = null;
        java.lang.String vmReportDetailCollectionTimeOut = null;
        java.lang.String vmReportDetailDuring = null;
        com.telravex.pore.login.vm.UserViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<com.telravex.pore.mine.bean.EcgReportOrHistoryDetail> vmReportDetail = null;
        com.telravex.pore.mine.bean.EcgReportOrHistoryDetail vmReportDetailValue = null;
        java.lang.String vmReportDetailAnalysisSummary = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.reportDetail
                    vmReportDetail = vm.getReportDetail();
                }
                // This runs even when vmReportDetail is null. Re-registering slot 0 on each pass
                // moves the observer to the current vm's LiveData, and a null drops the earlier
                // one.
                updateLiveDataRegistration(0, vmReportDetail);


                if (vmReportDetail != null) {
                    // read vm.reportDetail.getValue()
                    vmReportDetailValue = vmReportDetail.getValue();
                }


                // With no vm, or with no value yet, all five strings stay null. For example, after
                // setVm(null) every detail text is cleared.
                if (vmReportDetailValue != null) {
                    // read vm.reportDetail.getValue().doctorSummary
                    vmReportDetailRemarkOut = vmReportDetailValue.getDoctorSummary();
                    // read vm.reportDetail.getValue().name
                    vmReportDetailName = vmReportDetailValue.getName();
                    // read vm.reportDetail.getValue().collectionTime
                    vmReportDetailCollectionTimeOut = vmReportDetailValue.getCollectionTime();
                    // read vm.reportDetail.getValue().duringTime
                    vmReportDetailDuring = vmReportDetailValue.getDuringTime();
                    // read vm.reportDetail.getValue().analysisSummary
                    vmReportDetailAnalysisSummary = vmReportDetailValue.getAnalysisSummary();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Note the mapping: baseHealthData shows the analysis summary and diagnosisContent
            // shows the doctor summary.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.baseHealthData, vmReportDetailAnalysisSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diagnosisContent, vmReportDetailRemarkOut);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.during, vmReportDetailDuring);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, vmReportDetailName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, vmReportDetailCollectionTimeOut);
        }
    }
}
