/*
 * Lists BleDevice scan results with the item_m70c_search layout, shows each bleName in equipItem,
 * and hands one listener to every row binding. addScanNewDevice keeps the list free of repeats by
 * bleAddress, so the same device seen again during a scan adds nothing.
 */
package com.telravex.pore.home.adapter

import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemM70cSearchBinding

class SearchM70CAdapter(
    private val listener: ItemNavigator<BleDevice>
) : IAdapter<BleDevice, ItemM70cSearchBinding>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_m70c_search
    }

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int {
        return 2
    }

    override fun convert(
        binding: ItemM70cSearchBinding,
        position: Int,
        t: BleDevice?
    ) {
        // For a null item nothing is assigned, and equipItem keeps the text it already showed.
        t?.let {
            binding.equipItem.text = t.bleName
        }
    }

    override fun convertListener(vb: ItemM70cSearchBinding) {
        vb.navigator = listener
    }


    fun addScanNewDevice(device: BleDevice) {
        // The first device seen with a given bleAddress stays. Later arrivals with that address
        // are dropped even if their bleName differs.
        val notContains = data.firstOrNull { it.bleAddress == device.bleAddress } == null
        if (notContains) {
            data.add(device)
            notifyItemRangeChanged(0, data.size)
        }
    }
}
