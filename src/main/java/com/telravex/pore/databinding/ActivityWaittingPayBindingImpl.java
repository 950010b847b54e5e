/*
 * Concrete binding for an order screen that fills the user name, phone, detail address and goods
 * name text views from the OrderDetailBean held in OrderViewModel's orderDetail LiveData. It also
 * hosts the include_toolbar binding tc. setVm sets 0x4, an emission of the orderDetail LiveData on
 * local field 1 sets 0x2, invalidateAll sets 0x8, and a change reported by tc on local field 0
 * sets 0x1. When any of the upper three flags is set, executeBindings re-reads vm, then
 * orderDetail, then its value, then the four getters. It then runs tc's pending bindings.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;

public class ActivityWaittingPayBindingImpl extends ActivityWaittingPayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are thirty slots: the root in slot 0, slots 1 to 4 without an id entry, the
        // include in slot 5 and 24 views with ids in slots 6 to 29. The include is declared under
        // the view in slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {5},
            new int[] {com.telravex.pore.R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.userInfoLayout, 6);
        sViewsWithIds.put(com.telravex.pore.R.id.line1, 7);
        sViewsWithIds.put(com.telravex.pore.R.id.goodsInfoLayout, 8);
        sViewsWithIds.put(com.telravex.pore.R.id.goodsImg, 9);
        sViewsWithIds.put(com.telravex.pore.R.id.goodsIntro, 10);
        sViewsWithIds.put(com.telravex.pore.R.id.count, 11);
        sViewsWithIds.put(com.telravex.pore.R.id.divider, 12);
        sViewsWithIds.put(com.telravex.pore.R.id.sendAddressTip, 13);
        sViewsWithIds.put(com.telravex.pore.R.id.address, 14);
        sViewsWithIds.put(com.telravex.pore.R.id.divider2, 15);
        sViewsWithIds.put(com.telravex.pore.R.id.goodsPriceTips, 16);
        sViewsWithIds.put(com.telravex.pore.R.id.price, 17);
        sViewsWithIds.put(com.telravex.pore.R.id.line2, 18);
        sViewsWithIds.put(com.telravex.pore.R.id.payModeLayout, 19);
        sViewsWithIds.put(com.telravex.pore.R.id.aliPay, 20);
        sViewsWithIds.put(com.telravex.pore.R.id.divider3, 21);
        sViewsWithIds.put(com.telravex.pore.R.id.wxPay, 22);
        sViewsWithIds.put(com.telravex.pore.R.id.line3, 23);
        sViewsWithIds.put(com.telravex.pore.R.id.orderInfoLay, 24);
        sViewsWithIds.put(com.telravex.pore.R.id.line4, 25);
        sViewsWithIds.put(com.telravex.pore.R.id.orderInfoTip, 26);
        sViewsWithIds.put(com.telravex.pore.R.id.orderNum, 27);
        sViewsWithIds.put(com.telravex.pore.R.id.createTime, 28);
        sViewsWithIds.put(com.telravex.pore.R.id.commit, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityWaittingPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityWaittingPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed, 0 for tc and 1 for the orderDetail LiveData, as
        // dispatched in onFieldChange. The arguments follow the base constructor's parameter
        // order, so the slot indexes jump around. A slot cast to the wrong view type would fail
        // with ClassCastException when the binding is created.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the four text views that executeBindings writes, once mapBindings has
        // located them through those tags.
        this.detailAddress.setTag(null);
        this.goodsName.setTag(null);
        this.phone.setTag(null);
        this.userName.setTag(null);
        // Makes this binding tc's container so that the toolbar's updates run within this
        // binding's rebind cycle.
        setContainedBinding(this.tc);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag; it lies inside the 0xe mask, so the order fields
                // are re-read on the next pass.
                mDirtyFlags = 0x8L;
        }
        // Invalidates tc too, so a full refresh also redraws the toolbar.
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
        // Pending work inside tc counts as pending here because executeBindings runs tc in the
        // same pass.
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false and the value is ignored.
        if (BR.vm == variableId) {
            // A value that is not an OrderViewModel throws ClassCastException here.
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
            // 0x4 marks a new view model; notifyPropertyChanged then informs listeners on this
            // binding before the rebind is scheduled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // tc gets the same owner so that LiveData in the toolbar layout follows the screen's
        // lifecycle.
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is tc and id 1 is the LiveData that executeBindings registers through
                // updateLiveDataRegistration(1, ...).
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmOrderDetail((androidx.lifecycle.MutableLiveData<com.telravex.pore.order.bean.OrderDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // A change in tc sets 0x1, which lies outside the 0xe mask, so it updates none of this
        // layout's text views; tc is rebound through executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOrderDetail(androidx.lifecycle.MutableLiveData<com.telravex.pore.order.bean.OrderDetailBean> VmOrderDetail, int fieldId) {
        // Only a whole-value change, BR._all, such as a new OrderDetailBean posted to the
        // LiveData, marks the detail dirty; returning true schedules the rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmOrderDetailShippingPhone = null;
        com.telravex.pore.order.vm.OrderViewModel vm = mVm;
        java.lang.String vmOrderDetailShippingAddress = null;
        com.telravex.pore.order.bean.OrderDetailBean vmOrderDetailGetValue = null;
        java.lang.String vmOrderDetailCommodityName = null;
        androidx.lifecycle.MutableLiveData<com.telravex.pore.order.bean.OrderDetailBean> vmOrderDetail = null;
        java.lang.String vmOrderDetailShippingName = null;

        // 0xe is 0x2, 0x4 and 0x8 combined: a new value, a new vm or a full invalidation. If only
        // tc changed, dirtyFlags is 0x1 and 0x1 & 0xe is 0, so this block and the setText calls
        // are skipped.
        if ((dirtyFlags & 0xeL) != 0) {



                // With vm null, vmOrderDetail stays null and every later step in the chain is
                // skipped.
                if (vm != null) {
                    // read vm.orderDetail
                    vmOrderDetail = vm.getOrderDetail();
                }
                // Runs even when vmOrderDetail is null, which drops the registration on a previous
                // view model's LiveData so that its later emissions are ignored.
                updateLiveDataRegistration(1, vmOrderDetail);


                // getValue is null until the LiveData first receives a bean.
                if (vmOrderDetail != null) {
                    // read vm.orderDetail.getValue()
                    vmOrderDetailGetValue = vmOrderDetail.getValue();
                }


                // With no bean yet, all four strings stay null and each text view is given null.
                if (vmOrderDetailGetValue != null) {
                    // read vm.orderDetail.getValue().shippingPhone
                    vmOrderDetailShippingPhone = vmOrderDetailGetValue.getShippingPhone();
                    // read vm.orderDetail.getValue().shippingAddress
                    vmOrderDetailShippingAddress = vmOrderDetailGetValue.getShippingAddress();
                    // read vm.orderDetail.getValue().commodityName
                    vmOrderDetailCommodityName = vmOrderDetailGetValue.getCommodityName();
                    // read vm.orderDetail.getValue().shippingName
                    vmOrderDetailShippingName = vmOrderDetailGetValue.getShippingName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailAddress, vmOrderDetailShippingAddress);
            // TextViewBindingAdapter.setText leaves a view alone when the new text equals what it
            // already shows, so rebinding the same order does not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goodsName, vmOrderDetailCommodityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, vmOrderDetailShippingPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, vmOrderDetailShippingName);
        }
        // Runs tc's pending bindings on every pass, whatever the flags, after this layout's own
        // views have been updated.
        executeBindingsOn(tc);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tc
        flag 1 (0x2L): vm.orderDetail
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
