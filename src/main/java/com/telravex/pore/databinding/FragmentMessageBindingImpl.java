/*
 * Binds the message fragment's layout to a UserViewModel by pushing the current value of the
 * model's message-list LiveData into the RecyclerView msgRv. Setting vm, a change in the observed
 * list, or invalidateAll each sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the bits, re-registers the observer on whatever list the current model
 * exposes, and hands its value to RecyclerViewDataBinding.bindData. The flags are read and written
 * only while holding a lock on the binding itself.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telravex.pore.R;
import com.telravex.pore.util.RecyclerViewDataBinding;

public class FragmentMessageBindingImpl extends FragmentMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, and slot
        // 1, msgRv, is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar,2);
        sViewsWithIds.put(R.id.smart,3);
    }


    /**
     * Dirty bits are 0x1 for a change in the observed list, 0x2 for a newly set vm, and 0x4 for
     * full invalidation. The initial -1 is narrowed to 0x4 by the constructor's call to
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observed-field slot, which holds the message list.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgRv.setTag(null);
        setRootTag(root);
        // Queues the first bind, so msgRv is handed a null list until vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 4 is the generated id of the "vm" variable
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
            // Bit 0x2 passes the 0x7 mask, so a new vm rebinds the list even if its contents are
            // unchanged.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMessageList((androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.message.bean.MessageBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMessageList(androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.message.bean.MessageBean>> VmMessageList, int fieldId) {
        // Only field id 0, a change of the whole value, marks bit 0x1. Returning true lets the
        // base class schedule the rebind.
        if (fieldId == 0) {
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
            // Reading and zeroing the flags together under the lock means a change that arrives
            // mid-bind sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.telravex.pore.message.bean.MessageBean> vmMessageListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.message.bean.MessageBean>> vmMessageList = null;
        com.telravex.pore.login.vm.UserViewModel vm = mVm;

        // 0x7 covers all three bits. For example, after only a list update the flags are 0x1, and
        // 0x1 & 0x7 is nonzero, so the list is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read vm
                    vm = mVm;


                    vmMessageList = null;
                if (vm != null) {
                    // read vm.messageList
                    vmMessageList = vm.getMessageList();
                }
                // Moves the slot-0 observer to the current model's list; with no model, nothing is
                // left observed.
                updateLiveDataRegistration(0, vmMessageList);
                vmMessageListGetValue = null;
                if (vmMessageList != null) {
                    // read vm.messageList.getValue()
                    vmMessageListGetValue = vmMessageList.getValue();
                }


                RecyclerViewDataBinding.bindData(msgRv, vmMessageListGetValue);
        }
    }

}
