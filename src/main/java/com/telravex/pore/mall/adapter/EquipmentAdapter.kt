/*
 * Shows GoodsItem entries in the item_equipment_goods layout. Each binding gets 4dp rounded
 * corners and the navigator passed to the constructor. Each item's picturePrimary URL is loaded
 * with Coil.
 */
package com.telravex.pore.mall.adapter

import coil.load
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.dp
import com.telravex.pore.base.setCornerRadius
import com.telravex.pore.databinding.ItemEquipmentGoodsBinding
import com.telravex.pore.mall.bean.GoodsItem

class EquipmentAdapter(val navigator: ItemNavigator<GoodsItem>) : IAdapter<GoodsItem, ItemEquipmentGoodsBinding>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_equipment_goods
    }

    override fun getDataBRId(viewType: Int): Int {
        // generated data binding variable id of the item
        return 2
    }

    override fun convertListener(vb: ItemEquipmentGoodsBinding) {
        vb.itemLayout.setCornerRadius(4f.dp)
        vb.navigator = navigator
    }

    override fun convert(binding: ItemEquipmentGoodsBinding, position: Int, t: GoodsItem?) {
        // With no item, nothing is loaded and the previous image stays on the row.
        t ?: return
        binding.img.load(t.picturePrimary) {
            // Hardware bitmaps are turned off, so Coil returns a software bitmap.
            allowHardware(false)
        }
    }
}
