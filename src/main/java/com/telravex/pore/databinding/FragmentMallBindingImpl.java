/*
 * Connects MallViewModel data to the two RecyclerViews of fragment_mall. setViewModel, a change to
 * the observed goodsListBean LiveData and invalidateAll each set a bit in mDirtyFlags and request
 * a rebind. executeBindings then takes the bits, reads the model's LiveData, re-registers on it
 * and pushes both lists into RecyclerViewDataBinding.bindData. Each pass writes both lists,
 * whichever bit caused it, so the views always show the current LiveData value.
 */
package com.telravex.pore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;

/**
 * Watches viewModel.goodsListBean and hands its device list to healthEquipmentRv and its
 * consumables list to equipmentConsumablesRv.
 */
public class FragmentMallBindingImpl extends FragmentMallBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar and refresh are found by id, in slots 3 and 4; the two RecyclerViews
        // carry bound expressions and are found through their binding tags in slots 1 and 2, with
        // the root in slot 0, giving 5 slots.
        sViewsWithIds.put(com.telravex.pore.R.id.toolbar, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.refresh, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentMallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 5-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is reserved for the goodsListBean LiveData; bindings[2] goes
        // to equipmentConsumablesRv and bindings[1] to healthEquipmentRv to match the superclass
        // parameter order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // The RecyclerViews and the root had binding tags used only for lookup; they are cleared
        // before setRootTag stores this binding on the root.
        this.equipmentConsumablesRv.setTag(null);
        this.healthEquipmentRv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for a full refresh; it falls inside the 0x7 mask, so the first
                // pass reads the model and binds both lists even before a model is set.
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
        // Only BR.viewModel is accepted; it is cast to MallViewModel, so an object of another type
        // would throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.telravex.pore.mall.vm.MallViewModel) variable);
        }
        else {
            // Any other id is reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.telravex.pore.mall.vm.MallViewModel ViewModel) {
        // The field is stored before the flag so that the pass, which reads mViewModel after
        // taking the flags, sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps any bits already pending, so a LiveData change that arrived earlier is
            // not dropped.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners of this binding that viewModel changed before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the goodsListBean LiveData registered in executeBindings; the
                // cast relies on that registration.
                return onChangeViewModelGoodsListBean((androidx.lifecycle.MutableLiveData<com.telravex.pore.mall.bean.GoodsListBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoodsListBean(androidx.lifecycle.MutableLiveData<com.telravex.pore.mall.bean.GoodsListBean> ViewModelGoodsListBean, int fieldId) {
        // A LiveData change reaches this method with BR._all, so only that id sets the 0x1 bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, so it requests a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock; a setViewModel during the pass sets a
        // fresh bit and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telravex.pore.mall.bean.GoodsListBean viewModelGoodsListBeanGetValue = null;
        java.util.List<com.telravex.pore.mall.bean.GoodsItem> viewModelGoodsListBeanDeviceList = null;
        java.util.List<com.telravex.pore.mall.bean.GoodsItem> viewModelGoodsListBeanConsumablesList = null;
        androidx.lifecycle.MutableLiveData<com.telravex.pore.mall.bean.GoodsListBean> viewModelGoodsListBean = null;
        com.telravex.pore.mall.vm.MallViewModel viewModel = mViewModel;

        // Any of the three bits triggers a full read. Example: setViewModel on a fresh binding
        // leaves 0x2 | 0x4 = 0x6, and 0x6 & 0x7 is non-zero, so the model is read.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no model, the LiveData stays null, and the lists below stay null.
                if (viewModel != null) {
                    // read viewModel.goodsListBean
                    viewModelGoodsListBean = viewModel.getGoodsListBean();
                }
                // Re-registering each pass moves observation to the model's current LiveData, or
                // to none when it is null; LiveData is observed only while a lifecycle owner is
                // set on the binding.
                updateLiveDataRegistration(0, viewModelGoodsListBean);


                // A null LiveData leaves the value null, and a LiveData with no value yet also
                // yields null.
                if (viewModelGoodsListBean != null) {
                    // read viewModel.goodsListBean.getValue()
                    viewModelGoodsListBeanGetValue = viewModelGoodsListBean.getValue();
                }


                // Both lists are read from the same value, so they always come from one snapshot;
                // with no value, both stay null.
                if (viewModelGoodsListBeanGetValue != null) {
                    // read viewModel.goodsListBean.getValue().deviceList
                    viewModelGoodsListBeanDeviceList = viewModelGoodsListBeanGetValue.getDeviceList();
                    // read viewModel.goodsListBean.getValue().consumablesList
                    viewModelGoodsListBeanConsumablesList = viewModelGoodsListBeanGetValue.getConsumablesList();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.telravex.pore.util.RecyclerViewDataBinding.bindData(this.equipmentConsumablesRv, viewModelGoodsListBeanConsumablesList);
            // Both RecyclerViews are rebound on every pass, null lists included, and bindData
            // decides how each list is shown.
            com.telravex.pore.util.RecyclerViewDataBinding.bindData(this.healthEquipmentRv, viewModelGoodsListBeanDeviceList);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.goodsListBean
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
