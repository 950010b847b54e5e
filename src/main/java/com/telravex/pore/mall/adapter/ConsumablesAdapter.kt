/*
 * Shows GoodsItem entries in the item_consumables layout. Each binding gets 4dp rounded corners
 * and the shared navigator. Each item's primary picture is loaded into its image view with Coil.
 */
package com.telravex.pore.mall.adapter

import coil.load
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.dp
import com.telravex.pore.base.setCornerRadius
import com.telravex.pore.databinding.ItemConsumablesBinding
import com.telravex.pore.mall.bean.GoodsItem

class ConsumablesAdapter(val navigator: ItemNavigator<GoodsItem>) : IAdapter<GoodsItem, ItemConsumablesBinding>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_consumables
    }

    override fun getDataBRId(viewType: Int): Int {
        // generated data binding variable id of the item
        return 2
    }

    override fun convertListener(vb: ItemConsumablesBinding) {
        vb.itemLayout.setCornerRadius(4f.dp)
        vb.navigator = navigator
    }

    override fun convert(binding: ItemConsumablesBinding, position: Int, t: GoodsItem?) {
        // A null item returns early, so the image view keeps whatever picture it last showed.
        t ?: return
        binding.img.load(t.picturePrimary) {
            // Coil is told to decode to a software bitmap instead of a hardware bitmap.
            allowHardware(false)
        }
    }
}
