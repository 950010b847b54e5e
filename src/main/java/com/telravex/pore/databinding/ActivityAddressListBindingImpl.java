/*
 * Concrete binding for the address list. It maps the inflated tree into ten slots, links the
 * toolbar binding tc and keeps the RecyclerView fed from the view model's address-list LiveData.
 * Setting the view model, a LiveData change and invalidateAll each set a dirty bit.
 * executeBindings then reads viewModel.getAddressList(), re-registers that LiveData in local slot
 * 1 and passes its current value to RecyclerViewDataBinding.bindData. A change to tc alone only
 * reruns the toolbar's bindings.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.BR;

public class ActivityAddressListBindingImpl extends ActivityAddressListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 10 slots: 0 is the root, 1 is addressRv, 2 is the included toolbar, and 3 to 9 are the
        // views in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.refresh, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.noAddressImg, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.tips, 5);
        sViewsWithIds.put(com.telravex.pore.R.id.toAdd, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.view, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.noData, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.add, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAddressListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddressListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 watches tc and slot 1 watches the address-list LiveData, matching
        // the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        // addressRv has no entry in sViewsWithIds, so mapBindings finds it at slot 1 through its
        // view tag, which is cleared here once mapped.
        this.addressRv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.tc);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 survives this assignment. Because 0x8 & 0xe = 0x8, the next pass still
                // rereads the list even though flags 1 and 2 are cleared.
                mDirtyFlags = 0x8L;
        }
        tc.invalidateAll();
        requestRebind();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.telravex.pore.order.vm.OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.telravex.pore.order.vm.OrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 & 0xe is non-zero, so the next executeBindings rereads the list from the new
            // view model.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's own viewModel property before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to tc as well. Without an owner, the LiveData registered in slot
        // 1 is not observed, and list changes would not trigger a rebind.
        super.setLifecycleOwner(lifecycleOwner);
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelAddressList((androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mall.bean.AddressBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressList(androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mall.bean.AddressBean>> ViewModelAddressList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Marks flag 1 so the next pass reads the new list value; as in onChangeTc,
                    // only BR._all counts.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, then binds from the local copy, so
            // flags set in the meantime wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.telravex.pore.mall.bean.AddressBean> viewModelAddressListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mall.bean.AddressBean>> viewModelAddressList = null;
        com.telravex.pore.order.vm.OrderViewModel viewModel = mViewModel;

        // 0xe covers the address list (0x2), the view model (0x4) and the full refresh (0x8). A
        // pass with only 0x1, meaning tc changed, gives 0x1 & 0xe = 0 and skips straight to
        // executeBindingsOn(tc).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.addressList
                    viewModelAddressList = viewModel.getAddressList();
                }
                // This runs even when the LiveData is null, so the slot-1 listener moves to the
                // current view model's LiveData, or is dropped when there is none.
                updateLiveDataRegistration(1, viewModelAddressList);


                if (viewModelAddressList != null) {
                    // read viewModel.addressList.getValue()
                    viewModelAddressListGetValue = viewModelAddressList.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With a null view model, a null LiveData or a LiveData holding no value, bindData
            // receives null.
            com.telravex.pore.util.RecyclerViewDataBinding.bindData(this.addressRv, viewModelAddressListGetValue);
        }
        // The toolbar binds after the list, in every pass, whatever bits were set.
        executeBindingsOn(tc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): viewModel.addressList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
