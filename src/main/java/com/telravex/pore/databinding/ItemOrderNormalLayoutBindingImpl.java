/*
 * Concrete binding for item_order_normal_layout that copies an OrderItemBean's commodity name and
 * description into goodsName and des. Bit 0x1 marks a changed item and bit 0x2 a full
 * invalidation. setItem and invalidateAll set these bits and request a rebind. executeBindings
 * takes and clears the flags under the object lock before it touches any view. The remaining views
 * are only located by id for callers and are never written here.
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
import com.telravex.pore.order.bean.OrderItemBean;

public class ItemOrderNormalLayoutBindingImpl extends ItemOrderNormalLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    // Maps view ids to binding-array slots 3 to 9; slots 0 to 2 hold the root, goodsName and des,
    // and the constructor clears those views' tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.time, 3);
    sViewsWithIds.put(R.id.status, 4);
    sViewsWithIds.put(R.id.view, 5);
    sViewsWithIds.put(R.id.goodsImg, 6);
    sViewsWithIds.put(R.id.count, 7);
    sViewsWithIds.put(R.id.allAmount, 8);
    sViewsWithIds.put(R.id.allAmountTips, 9);
  }

  public ItemOrderNormalLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Asks for ten slots: the root at 0, goodsName at 1, des at 2, and the id-mapped views at 3 to
    // 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ItemOrderNormalLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass takes its views in field order, so the slots are reordered: allAmount 8,
    // allAmountTips 9, count 7, des 2, goodsImg 6, goodsName 1, status 4, time 3, view 5.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[2], (CircleImageView) bindings[6], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (View) bindings[5]);
    this.des.setTag(null);
    this.goodsName.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings writes des and goodsName even if
    // setItem is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable OrderItemBean Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps any pending 0x2 invalidation; notifyPropertyChanged(2) then tells observers of
      // property id 2 before the rebind is scheduled.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and zeroing inside the lock means a setItem that races with this pass sets
      // 0x1 again and triggers a later rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemCommodityName = null;
    OrderItemBean item = mItem;
    String itemDescribes = null;

    // 0x3 covers both the item bit and the invalidate bit: after setItem the flags are 0x1, and
    // 0x1 & 0x3 is non-zero, so both texts are refreshed.
    if ((dirtyFlags & 0x3L) != 0) {



      // A null item leaves both strings null, so both text views are set to null and show no text.
      if (item != null) {
        // read item.commodityName
        itemCommodityName = item.getCommodityName();
        // read item.describes
        itemDescribes = item.getDescribes();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.des, itemDescribes);
      TextViewBindingAdapter.setText(this.goodsName, itemCommodityName);
    }
  }
}
