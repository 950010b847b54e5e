/*
 * Implements the fragment_mine binding by locating 25 views in the inflated hierarchy and feeding
 * equipmentRv the current value of the EquipmentViewModel's device-list LiveData. setEqVm, a
 * change in that LiveData, and invalidateAll each set bits in mDirtyFlags and request a rebind.
 * executeBindings then claims the bits under the lock, re-points the single observed slot at the
 * current model's list, and passes its value to RecyclerViewDataBinding.bindData. The user model
 * is only stored; no expression here reads it.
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

public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 24 are found by id. Slot 0 is the root, and slot 1, equipmentRv, is the one
        // view not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar,2);
        sViewsWithIds.put(R.id.userImg,3);
        sViewsWithIds.put(R.id.userName,4);
        sViewsWithIds.put(R.id.hospitalNumber,5);
        sViewsWithIds.put(R.id.hospitalTips,6);
        sViewsWithIds.put(R.id.hospitalName,7);
        sViewsWithIds.put(R.id.doctorTips,8);
        sViewsWithIds.put(R.id.doctorName,9);
        sViewsWithIds.put(R.id.groupName,10);
        sViewsWithIds.put(R.id.typeName,11);
        sViewsWithIds.put(R.id.departmentName,12);
        sViewsWithIds.put(R.id.lineView5,13);
        sViewsWithIds.put(R.id.historyTips,14);
        sViewsWithIds.put(R.id.signs,15);
        sViewsWithIds.put(R.id.report,16);
        sViewsWithIds.put(R.id.none,17);
        sViewsWithIds.put(R.id.lineView3,18);
        sViewsWithIds.put(R.id.equipmentManage,19);
        sViewsWithIds.put(R.id.lineView4,20);
        sViewsWithIds.put(R.id.other,21);
        sViewsWithIds.put(R.id.helpCenter,22);
        sViewsWithIds.put(R.id.contactService,23);
        sViewsWithIds.put(R.id.setting,24);
    }
    /**
     * Dirty bits are 0x1 for a device-list change, 0x4 for a newly set eqVm, and 0x8 for full
     * invalidation; no code here sets 0x2. The initial -1 is replaced by 0x8 in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots, one more than the highest index (24) used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's alphabetical parameter order, not slot order:
        // contactService comes first from slot 23, then departmentName from slot 12. The 1 is the
        // single observed field, the device list.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.brinotor.circleimageview.CircleImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.equipmentRv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first bind, so equipmentRv is handed a null list until eqVm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 4 and 1 are the generated ids of the "vm" and "eqVm" variables
        if (4 == variableId) {
            setVm((com.telravex.pore.login.vm.UserViewModel) variable);
        }
        else if (1 == variableId) {
            setEqVm((com.telravex.pore.login.vm.EquipmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.telravex.pore.login.vm.UserViewModel Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setEqVm(@Nullable com.telravex.pore.login.vm.EquipmentViewModel EqVm) {
        this.mEqVm = EqVm;
        synchronized(this) {
            // 0x4 lies inside the 0xd mask, so a new model rebinds the list even if its contents
            // are unchanged.
            mDirtyFlags |= 0x4L;
        }
        // Id 1 matches the eqVm id that setVariable dispatches on.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEqVmMyDeviceList((androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mine.bean.EquipmentManageBean>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the whole value, marks bit 0x1. Other ids return false, so no
     * rebind is scheduled.
     */
    private boolean onChangeEqVmMyDeviceList(androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mine.bean.EquipmentManageBean>> EqVmMyDeviceList, int fieldId) {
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
            // Reading and zeroing the flags together under the lock keeps any bit set by a
            // concurrent setter for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.telravex.pore.mine.bean.EquipmentManageBean> eqVmMyDeviceListGetValue = null;
        com.telravex.pore.login.vm.EquipmentViewModel eqVm = mEqVm;
        androidx.lifecycle.MutableLiveData<java.util.List<com.telravex.pore.mine.bean.EquipmentManageBean>> eqVmMyDeviceList = null;

        // 0xd is 0x8 | 0x4 | 0x1. For example, straight after construction the flags are 0x8, and
        // 0x8 & 0xd = 8, so the list is bound; a value of 0x2 alone would give 0 and skip this
        // block.
        if ((dirtyFlags & 0xdL) != 0) {



                    // read eqVm
                    eqVm = mEqVm;


                    eqVmMyDeviceList = null;
                if (eqVm != null) {
                    // read eqVm.myDeviceList
                    eqVmMyDeviceList = eqVm.getMyDeviceList();
                }
                // Moves the slot-0 observer to the current model's list; when eqVm is null,
                // nothing is left observed.
                updateLiveDataRegistration(0, eqVmMyDeviceList);
                eqVmMyDeviceListGetValue = null;
                if (eqVmMyDeviceList != null) {
                    // read eqVm.myDeviceList.getValue()
                    eqVmMyDeviceListGetValue = eqVmMyDeviceList.getValue();
                }


                // Called on every qualifying pass, with null when eqVm or its list is null.
                RecyclerViewDataBinding.bindData(equipmentRv, eqVmMyDeviceListGetValue);
        }
    }

}
