/*
 * Concrete binding for item_order_waiting_pay that writes an OrderItemBean's commodity name and
 * description into goodsName and des. Bit 0x1 marks a changed item and bit 0x4 a full
 * invalidation. setItem and invalidateAll set them and request a rebind. executeBindings snapshots
 * and clears the flags under the lock, then tests the mask 0x5. setVariable accepts id 2 for the
 * item and id 3 for the navigator. The navigator is only stored and is never read while binding.
 */
package com.telravex.pore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brinotor.circleimageview.CircleImageView;
import com.telravex.pore.R;
import com.telravex.pore.base.ItemNavigator;
import com.telravex.pore.order.bean.OrderItemBean;

public class ItemOrderWaitingPayBindingImpl extends ItemOrderWaitingPayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    // Slots 3 to 10 are found by view id; slots 0 to 2 hold the root, goodsName and des, whose
    // tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.time, 3);
    sViewsWithIds.put(R.id.status, 4);
    sViewsWithIds.put(R.id.view, 5);
    sViewsWithIds.put(R.id.goodsImg, 6);
    sViewsWithIds.put(R.id.count, 7);
    sViewsWithIds.put(R.id.allAmount, 8);
    sViewsWithIds.put(R.id.allAmountTips, 9);
    // goPay takes slot 10, which is why the constructor asks mapBindings for 11 slots.
    sViewsWithIds.put(R.id.goPay, 10);
  }

  public ItemOrderWaitingPayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ItemOrderWaitingPayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order as passed to the superclass: allAmount 8, allAmountTips 9, count 7, des 2, goPay
    // 10, goodsImg 6, goodsName 1, status 4, time 3, view 5.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[10], (CircleImageView) bindings[6], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (View) bindings[5]);
    this.des.setTag(null);
    this.goodsName.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // In this class 0x4 is the full-invalidation bit; executeBindings tests 0x5, which is this
      // bit plus the item bit.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (2 == variableId) {
      setItem((OrderItemBean) variable);
    }
    else if (3 == variableId) {
      setNavigator((ItemNavigator) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable OrderItemBean Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps a pending 0x4 invalidation while adding the item bit, then property id 2 is
      // announced and a rebind requested.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setNavigator(@Nullable ItemNavigator Navigator) {
    // Only stores the navigator: it sets no dirty bit, requests no rebind, and executeBindings
    // never reads mNavigator.
    this.mNavigator = Navigator;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing under the lock means a concurrent setItem sets 0x1 again and schedules
      // another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemCommodityName = null;
    OrderItemBean item = mItem;
    String itemDescribes = null;

    // Mask 0x5 is the item bit 0x1 OR the invalidate bit 0x4; right after construction the flags
    // are 0x4, and 0x4 & 0x5 = 0x4, so both texts are written.
    if ((dirtyFlags & 0x5L) != 0) {



      // A null item leaves both strings null, so des and goodsName are set to null and show no
      // text.
      if (item != null) {
        // read item.commodityName
        itemCommodityName = item.getCommodityName();
        // read item.describes
        itemDescribes = item.getDescribes();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.des, itemDescribes);
      TextViewBindingAdapter.setText(this.goodsName, itemCommodityName);
    }
  }
}
