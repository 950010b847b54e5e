/*
 * Binds the goods detail layout to a MallViewModel and pushes the detail's picture list into the
 * detail RecyclerView through RecyclerViewDataBinding.bindData. mDirtyFlags tracks three causes:
 * 0x1 for a new goodsDetail value, 0x2 for a new view model and 0x4 for a full invalidation.
 * setViewModel and onChangeViewModelGoodsDetail set bits. executeBindings reads and clears them,
 * re-registers the LiveData at local field 0, and walks viewModel → goodsDetail → value →
 * pictureInfoList, stopping at the first null.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telravex.pore.BR;

public class ActivityGoodsDetailBindingImpl extends ActivityGoodsDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes; six slots: 0 root, 1 detailRv, 2 to 5 the ids below; detailRv is not in
        // this map because it is found through its own binding tag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telravex.pore.R.id.toolbar, 2);
        sViewsWithIds.put(com.telravex.pore.R.id.title, 3);
        sViewsWithIds.put(com.telravex.pore.R.id.banner, 4);
        sViewsWithIds.put(com.telravex.pore.R.id.buy, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityGoodsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = root + detailRv + the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGoodsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the goodsDetail LiveData at id 0, which executeBindings registers.
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // detailRv carries a tag from the layout because it has a binding expression; the tag is
        // cleared once the view has been captured.
        this.detailRv.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets only 0x4, which the 0x7 mask in executeBindings covers, so the first pass after
     * construction evaluates the picture list.
     */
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
        // Only BR.viewModel is accepted; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.telravex.pore.mall.vm.MallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 0x2, announces the viewModel property change and schedules a
     * rebind; passing null ends with bindData receiving a null list.
     */
    public void setViewModel(@Nullable com.telravex.pore.mall.vm.MallViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is viewModel.goodsDetail, registered through updateLiveDataRegistration(0,
        // ...).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoodsDetail((androidx.lifecycle.MutableLiveData<com.telravex.pore.mall.bean.GoodsDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoodsDetail(androidx.lifecycle.MutableLiveData<com.telravex.pore.mall.bean.GoodsDetailBean> ViewModelGoodsDetail, int fieldId) {
        // LiveData changes arrive as BR._all, so every new goodsDetail value sets bit 0x1 and
        // returns true.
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
        // All locals start null, so any missing link in the chain leaves the picture list null.
        androidx.lifecycle.MutableLiveData<com.telravex.pore.mall.bean.GoodsDetailBean> viewModelGoodsDetail = null;
        com.telravex.pore.mall.bean.GoodsDetailBean viewModelGoodsDetailGetValue = null;
        java.util.List<java.lang.String> viewModelGoodsDetailGetValuePictureInfoList = null;
        com.telravex.pore.mall.vm.MallViewModel viewModel = mViewModel;

        // The 0x7 mask covers all three bits, so any cause re-reads the whole chain; for example
        // flags 0x2 after setViewModel or 0x1 after a new detail value both reach bindData, which
        // may receive null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.goodsDetail
                    viewModelGoodsDetail = viewModel.getGoodsDetail();
                }
                // Runs even when viewModelGoodsDetail is null, so replacing the model drops the
                // old LiveData observer; a non-null LiveData is observed at local id 0 with the
                // current lifecycle owner.
                updateLiveDataRegistration(0, viewModelGoodsDetail);


                if (viewModelGoodsDetail != null) {
                    // read viewModel.goodsDetail.getValue()
                    viewModelGoodsDetailGetValue = viewModelGoodsDetail.getValue();
                }


                // A LiveData with no value yet yields null, so pictureInfoList stays null.
                if (viewModelGoodsDetailGetValue != null) {
                    // read viewModel.goodsDetail.getValue().pictureInfoList
                    viewModelGoodsDetailGetValuePictureInfoList = viewModelGoodsDetailGetValue.getPictureInfoList();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.telravex.pore.util.RecyclerViewDataBinding.bindData(this.detailRv, viewModelGoodsDetailGetValuePictureInfoList);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.goodsDetail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
