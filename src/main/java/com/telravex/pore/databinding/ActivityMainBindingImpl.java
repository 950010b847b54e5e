/*
 * Drives the main screen from a user view model, showing or hiding one unnamed view in slot 1
 * according to the model's hasNewMessage LiveData. setVm stores the model and sets dirty flag 0x2,
 * while changes to the LiveData arrive through onFieldChange as local field 0 and set flag 0x1.
 * executeBindings snapshots the flags, reads the value, turns it into VISIBLE or GONE, and applies
 * the result. All other views are looked up by id only and never changed here.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout contains no included layouts.
        sIncludes = null;
        // Id'd views go into slots 2 to 4; slots 0 and 1 are the root and the tagged view whose
        // visibility is bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.container, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.bottomNavi, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.businessView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root, the bound view and the three id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the hasNewMessage LiveData, is observed; the casts follow the parent's
        // parameter order.
        super(bindingComponent, root, 1
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        // Clearing the tag leaves the view free of binding markers once mapped.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh flag; it is part of the 0x7 mask that executeBindings
                // tests, so a full refresh always recomputes visibility.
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
        // Only the vm id is accepted; every other id returns false so callers know the variable
        // does not belong to this layout.
        if (BR.vm == variableId) {
            setVm((com.telravex.pore.login.vm.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null; a null model later resolves to a hidden view.
     */
    public void setVm(@Nullable com.telravex.pore.login.vm.UserViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x2 marks the model as changed; it is set under the lock because
            // executeBindings may read the mask on another thread.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of this binding, then schedules a rebind instead of running
        // it at once.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in executeBindings, so the cast matches
                // what was registered.
                return onChangeVmHasNewMessage((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHasNewMessage(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHasNewMessage, int fieldId) {
        // Any change to the LiveData value arrives as _all and sets flag 0x1, which leads to a
        // rebind.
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
        // Takes the flags and clears them under the lock, so flags set while binding are kept for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmHasNewMessage = null;
        java.lang.Boolean vmHasNewMessageGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmHasNewMessageGetValue = false;
        int vmHasNewMessageViewVISIBLEViewGONE = 0;
        com.telravex.pore.login.vm.UserViewModel vm = mVm;

        // 0x7 covers the LiveData flag, the model flag and the full-refresh flag, and a change in
        // any of them recomputes visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves the LiveData null, and the steps below still run with that
                // null.
                if (vm != null) {
                    // read vm.hasNewMessage
                    vmHasNewMessage = vm.getHasNewMessage();
                }
                // Registers the current LiveData as local field 0 so later changes reach
                // onFieldChange; this runs on every pass, so a new model's LiveData replaces the
                // old one.
                updateLiveDataRegistration(0, vmHasNewMessage);


                // A null LiveData leaves the value null, which safeUnbox then reads as false.
                if (vmHasNewMessage != null) {
                    // read vm.hasNewMessage.getValue()
                    vmHasNewMessageGetValue = vmHasNewMessage.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.hasNewMessage.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmHasNewMessageGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmHasNewMessageGetValue);
            // Example: a null model, or a LiveData holding null or false, unboxes to false and
            // gives View.GONE; only a true value gives View.VISIBLE for the view in slot 1.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmHasNewMessageGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.hasNewMessage.getValue()) ? View.VISIBLE : View.GONE
                vmHasNewMessageViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmHasNewMessageGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(vmHasNewMessageViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.hasNewMessage
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(vm.hasNewMessage.getValue()) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(vm.hasNewMessage.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
