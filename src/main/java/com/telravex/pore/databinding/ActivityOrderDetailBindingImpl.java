/*
 * Binds the order detail screen to an OrderViewModel. setVm stores the model and marks it dirty,
 * and executeBindings later reads the model's orderDetail LiveData and copies the shipping name,
 * phone, address and commodity name into four text views. The long bit mask dirtyFlags records
 * what changed: 0x1 for the included toolbar binding tc, 0x2 for the orderDetail LiveData, 0x4 for
 * the vm variable and 0x8 for a full invalidation. Setters and change callbacks set bits under the
 * object's lock, and executeBindings takes and clears them in one locked step before touching any
 * view. The toolbar binding is invalidated, given the lifecycle owner and executed along with this
 * one.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.telravex.pore.BR;
import com.telravex.pore.R;

public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding {

    /**
     * Describes the single included layout: the toolbar at the root (index 0) is placed in binding
     * slot 5 of a 30-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(
                30);
        sIncludes.setIncludes(0, new String[]{"include_toolbar"},
                new int[]{5}, new int[]{R.layout.include_toolbar
                });
        // Maps view ids to slots 6 to 29 for views that have an id but no expression. Slots 1 to 4
        // are not listed, so mapBindings finds those views by their tags, which the constructor
        // then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userInfoLayout, 6);
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(R.id.goodsInfoLayout, 8);
        sViewsWithIds.put(R.id.goodsImg, 9);
        sViewsWithIds.put(R.id.count, 10);
        sViewsWithIds.put(R.id.goodsIntro, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.sendAddressTip, 13);
        sViewsWithIds.put(R.id.address, 14);
        sViewsWithIds.put(R.id.divider2, 15);
        sViewsWithIds.put(R.id.payTypeTip, 16);
        sViewsWithIds.put(R.id.payType, 17);
        sViewsWithIds.put(R.id.divider3, 18);
        sViewsWithIds.put(R.id.goodsPriceTips, 19);
        sViewsWithIds.put(R.id.price, 20);
        sViewsWithIds.put(R.id.orderInfoLay, 21);
        sViewsWithIds.put(R.id.line4, 22);
        sViewsWithIds.put(R.id.orderInfoTip, 23);
        sViewsWithIds.put(R.id.orderNum, 24);
        sViewsWithIds.put(R.id.createTime, 25);
        sViewsWithIds.put(R.id.payTime, 26);
        sViewsWithIds.put(R.id.sendTime, 27);
        sViewsWithIds.put(R.id.completeTime, 28);
        sViewsWithIds.put(R.id.commit, 29);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    public ActivityOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 30-slot array: slot 0 is the root
        // layout, slot 5 the toolbar binding, and the other slots the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ActivityOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the toolbar tc and slot 1 for
        // the orderDetail LiveData, matching the cases in onFieldChange. Each cast must match the
        // view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[18]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
                , (com.telravex.pore.databinding.IncludeToolbarBinding) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // Clears the lookup tags on the four expression-bound views and the root once they have
        // been found.
        this.detailAddress.setTag(null);
        this.goodsName.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phone.setTag(null);
        // Registers tc as a child binding so that its changes are reported back through
        // onFieldChange slot 0.
        setContainedBinding(this.tc);
        this.userName.setTag(null);
        // Tags the root with this binding so a later lookup of the binding from the root view
        // finds this instance.
        setRootTag(root);
        // Schedules the first pass, so the text views are written even if setVm is never called;
        // in that case they receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping older bits, because 0x8 falls inside the 0xe mask
            // and forces all four texts to be recomputed anyway.
            dirtyFlags = 0x8L;
        }
        tc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any of this binding's own bits are set or if the toolbar has work left.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (tc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.telravex.pore.order.vm.OrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.telravex.pore.order.vm.OrderViewModel Vm) {
        // A null vm is accepted; the next pass then unregisters the old LiveData and writes null
        // to all four texts.
        this.mVm = Vm;
        synchronized (this) {
            // 0x4 lies inside the 0xe mask, so the next pass rereads vm.getOrderDetail() and
            // re-registers the observer on it.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is also passed to the toolbar; LiveData in slot 1 is only observed once an
        // owner is set, so without one, orderDetail updates do not reach onFieldChange.
        super.setLifecycleOwner(lifecycleOwner);
        tc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTc((com.telravex.pore.databinding.IncludeToolbarBinding) object, fieldId);
            case 1:
                return onChangeVmOrderDetail((androidx.lifecycle.MutableLiveData<com.telravex.pore.order.bean.OrderDetailBean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTc(com.telravex.pore.databinding.IncludeToolbarBinding Tc, int fieldId) {
        // Only fieldId 0 marks the toolbar dirty; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                // 0x1 lies outside the 0xe mask, so a toolbar change never rewrites the four texts
                // here; executeBindingsOn(tc) handles it.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOrderDetail(androidx.lifecycle.MutableLiveData<com.telravex.pore.order.bean.OrderDetailBean> VmOrderDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Each new LiveData value sets 0x2, which falls inside 0xe, so the next pass reads
                // the new OrderDetailBean.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under the lock, so a change that arrives while views
        // are being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String vmOrderDetailShippingPhone = null;
        com.telravex.pore.order.vm.OrderViewModel vm = mVm;
        java.lang.String vmOrderDetailShippingAddress = null;
        com.telravex.pore.order.bean.OrderDetailBean vmOrderDetail = null;
        java.lang.String commodityName = null;
        androidx.lifecycle.MutableLiveData<com.telravex.pore.order.bean.OrderDetailBean> vmOrderDetail1 = null;
        java.lang.String shippingName = null;

        // 0xe is 0x2|0x4|0x8. After setVm alone the flags are 0x4, and 0x4 & 0xe is 4, so the
        // values are read; after a toolbar-only change (0x1) the result is 0 and this block is
        // skipped.
        if ((dirtyFlags & 0xeL) != 0) {

            if (vm != null) {
                // read vm.orderDetail
                vmOrderDetail1 = vm.getOrderDetail();
            }
            // Runs even when vmOrderDetail1 is null, which releases the observer on the previously
            // bound LiveData when vm or its orderDetail changes.
            updateLiveDataRegistration(1, vmOrderDetail1);

            if (vmOrderDetail1 != null) {
                // read vm.orderDetail.getValue()
                vmOrderDetail = vmOrderDetail1.getValue();
            }


            // If the LiveData holds no value yet, all four strings stay null.
            if (vmOrderDetail != null) {
                // read vm.orderDetail.getValue().shippingPhone
                vmOrderDetailShippingPhone = vmOrderDetail.getShippingPhone();
                // read vm.orderDetail.getValue().shippingAddress
                vmOrderDetailShippingAddress = vmOrderDetail.getShippingAddress();
                // read vm.orderDetail.getValue().commodityName
                commodityName = vmOrderDetail.getCommodityName();
                // read vm.orderDetail.getValue().shippingName
                shippingName = vmOrderDetail.getShippingName();
            }
        }
        // Uses the same mask as the read block, so the texts are written exactly when the values
        // were reread; null values clear the views.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailAddress, vmOrderDetailShippingAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goodsName, commodityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, vmOrderDetailShippingPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, shippingName);
        }
        // Every pass also runs the toolbar binding's pending work, regardless of this binding's
        // flags.
        executeBindingsOn(tc);
    }
}
