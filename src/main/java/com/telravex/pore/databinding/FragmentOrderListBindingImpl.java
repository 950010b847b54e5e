/*
 * Keeps rv in step with vm.orderListBean using three dirty bits in mDirtyFlags: 0x1 for a new
 * value inside the LiveData, 0x2 for a replaced view model, and 0x4 for a full invalidate. setVm
 * and the LiveData callback only set bits and ask for a rebind. executeBindings later takes and
 * clears the bits under the lock, re-reads vm.getOrderListBean(), moves the observer to that
 * LiveData and passes its current list to RecyclerViewDataBinding.bindData. Because every step is
 * guarded by the mask 0x7, any one set bit triggers the same full refresh.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;

/**
 * Watches vm.orderListBean and hands the orders (or the empty-state item) to rv.
 */
public class FragmentOrderListBindingImpl extends FragmentOrderListBinding  {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds both views through
     * their binding tags alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentOrderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for two slots: slot 0 is the root SmartRefreshLayout and slot 1 is the
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentOrderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only field 0, the orderListBean LiveData,
        // is watched.
        super(bindingComponent, root, 1
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the binding tags that the layout put on these views; mapBindings has already used
        // them to find the views.
        this.refresh.setTag(null);
        this.rv.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the bits rather than ORing them in, since 0x4 alone already forces
                // executeBindings to redo every step.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with
            // before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches the id that setVm passes to notifyPropertyChanged; any other id returns false,
        // telling the caller this layout has no such variable.
        if (4 == variableId) {
            setVm((com.telravex.pore.order.vm.OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.telravex.pore.order.vm.OrderViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 only marks the model as replaced; the LiveData observer is moved later, in
            // executeBindings, not here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        // Schedules executeBindings for a later pass instead of running it now, so several setters
        // in a row lead to one bind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered through updateLiveDataRegistration(0,
                // ...) in executeBindings.
                return onChangeVmOrderListBean((androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.base.BaseItemBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmOrderListBean(androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.base.BaseItemBean>> VmOrderListBean, int fieldId) {
        // Only a whole-value change is tracked: returning true makes the base class schedule a
        // rebind, and any other field id is ignored.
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
        // Taking and clearing the bits under the lock means a change that arrives during the bind
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.telravex.pore.base.BaseItemBean> vmOrderListBeanGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.base.BaseItemBean>> vmOrderListBean = null;
        com.telravex.pore.order.vm.OrderViewModel vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.orderListBean
                    vmOrderListBean = vm.getOrderListBean();
                }
                // Runs even when the LiveData is null, so an observer left on a previous view
                // model's LiveData is dropped.
                updateLiveDataRegistration(0, vmOrderListBean);


                // With no view model or no LiveData the list stays null, and bindData receives
                // null.
                if (vmOrderListBean != null) {
                    // read vm.orderListBean.getValue()
                    vmOrderListBeanGetValue = vmOrderListBean.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.telravex.pore.util.RecyclerViewDataBinding.bindData(this.rv, vmOrderListBeanGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.orderListBean
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
