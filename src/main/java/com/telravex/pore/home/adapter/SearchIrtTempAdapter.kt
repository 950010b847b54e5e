/*
 * Shows BluetoothLeDevice scan results with the item_irt_temp layout, writes each device name into
 * equipItem, and gives every row the same listener. addScanNewDevice takes incoming results one at
 * a time and ignores any device whose address is already listed, so repeated advertisements do not
 * add rows.
 */
package com.telravex.pore.home.adapter

import com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemIrtTempBinding

class SearchIrtTempAdapter(
    private val listener: ItemNavigator<BluetoothLeDevice>
) : IAdapter<BluetoothLeDevice, ItemIrtTempBinding>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_irt_temp
    }

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int {
        return 2
    }

    override fun convert(
        binding: ItemIrtTempBinding,
        position: Int,
        t: BluetoothLeDevice?
    ) {
        // A null item skips the assignment, so equipItem keeps whatever text it already had.
        t?.let {
            binding.equipItem.text = t.name
        }
    }

    override fun convertListener(vb: ItemIrtTempBinding) {
        vb.navigator = listener
    }


    fun addScanNewDevice(device: BluetoothLeDevice) {
        // The address is the identity key: scanning A, B, then A again leaves the list as [A, B],
        // holding the first A object.
        var notContains = data.firstOrNull { it.address == device.address } == null
        if (notContains) {
            data.add(device)
            // After each accepted device, rows are rebound from index 0 through the new list size.
            notifyItemRangeChanged(0, data.size)
        }
    }
}
