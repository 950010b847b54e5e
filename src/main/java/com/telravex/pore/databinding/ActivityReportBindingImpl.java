/*
 * Concrete report binding that keeps the RecyclerView in step with UserViewModel's report list.
 * setVm stores the view model and sets flag 0x2. An emission of the observed reportList LiveData
 * sets flag 0x1 through onFieldChange, and invalidateAll sets 0x4. Each of these schedules
 * executeBindings, which re-reads vm.getReportList(), re-registers that LiveData as local field 0
 * and hands its current value to RecyclerViewDataBinding.bindData. LiveData changes reach the
 * binding only once a lifecycle owner has been set on it.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;

public class ActivityReportBindingImpl extends ActivityReportBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView has no entry here and takes slot 1 because it carries a binding
        // expression, while the toolbar, the empty-state layout and the loading layout take slots
        // 2 to 4.
        sViewsWithIds.put(com.telravex.pore.R.id.toolbar, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.noDataLayout, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.loadLayout, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, slot 0 for the reportList LiveData, which matches the
        // single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag on the list view after mapping, since the list view is located through
        // its tag rather than through an id entry.
        this.reportRv.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks a full refresh; executeBindings tests the mask 0x7, so the list
                // is still re-read and rebound.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false and the value is ignored.
        if (BR.vm == variableId) {
            // A value that is not a UserViewModel throws ClassCastException here.
            setVm((com.telravex.pore.login.vm.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.telravex.pore.login.vm.UserViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that vm changed, then schedules the pass that rebinds
        // the list.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the reportList LiveData that executeBindings registers.
                return onChangeVmReportList((androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mine.bean.ReportBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmReportList(androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mine.bean.ReportBean>> VmReportList, int fieldId) {
        // Only a whole-value change, BR._all, marks the list dirty; returning true lets the base
        // class schedule a rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mine.bean.ReportBean>> vmReportList = null;
        java.util.List<com.telravex.pore.mine.bean.ReportBean> vmReportListGetValue = null;
        com.telravex.pore.login.vm.UserViewModel vm = mVm;

        // 0x7 covers all three flags, so any change re-reads the whole chain; with vm null,
        // bindData receives null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.reportList
                    vmReportList = vm.getReportList();
                }
                // Runs even when vmReportList is null, which drops the registration on a previous
                // view model's LiveData so its later emissions no longer reach this binding.
                updateLiveDataRegistration(0, vmReportList);


                // getValue is null until the LiveData first holds a value, and bindData then
                // receives null.
                if (vmReportList != null) {
                    // read vm.reportList.getValue()
                    vmReportListGetValue = vmReportList.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.telravex.pore.util.RecyclerViewDataBinding.bindData(this.reportRv, vmReportListGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.reportList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
