package com.telravex.pore.home.adapter

import com.brirotro.sdk.model.Device
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemSearchEcgBinding

/**
 * Devices found by the SDK scan (ECG patch, oximeter, BP cuff); each row shows the device name.
 */
class SearchEcgAdapter(
    private val listener: ItemNavigator<Device>
) : IAdapter<Device, ItemSearchEcgBinding>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_search_ecg

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int = 2

    override fun convertListener(vb: ItemSearchEcgBinding) {
        // The layout's navigator variable sends a tap on a row back to the listener; the row's
        // device goes through variable id 2.
        vb.navigator = listener
    }
}
