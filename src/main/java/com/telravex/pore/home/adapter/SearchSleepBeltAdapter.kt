/*
 * Collects scanned BleDevice entries for the item_ble_sleep_belt layout and passes one navigator
 * to every item binding. addDevice accepts a device only if its address is not already listed and
 * its name contains Z400T.
 */
package com.telravex.pore.home.adapter

import com.pelrerex.sdk.domain.BleDevice
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemBleSleepBeltBinding

class SearchSleepBeltAdapter(val navigator: ItemNavigator<BleDevice>) :
    IAdapter<BleDevice, ItemBleSleepBeltBinding>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_ble_sleep_belt
    }

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int {
        return 2
    }

    override fun convertListener(vb: ItemBleSleepBeltBinding) {
        vb.navigator = navigator
    }


    fun addDevice(device: BleDevice) {
        val isExited = data.any {
            it.address == device.address
        }
        if (!isExited) {
            // The == true test rejects a null deviceName as well as any name without the
            // substring. This check runs only after the address check passes.
            if (device.deviceName?.contains("Z400T") == true) {
                data.add(device)
                // Each accepted device causes rows from index 0 through the new size to be
                // rebound.
                notifyItemRangeChanged(0, data.size)
            }
        }
    }
}
