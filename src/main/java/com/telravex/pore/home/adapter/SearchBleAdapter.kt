package com.telravex.pore.home.adapter

import com.brirotro.model.DeviceInfo
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemSearchBleBinding

/**
 * Temperature patches found by the scan; each row shows the patch's SN.
 */
class SearchBleAdapter(
    private val listener: ItemNavigator<DeviceInfo>
) : IAdapter<DeviceInfo, ItemSearchBleBinding>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_search_ble

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int = 2

    override fun convertListener(vb: ItemSearchBleBinding) {
        // The layout's navigator variable sends a tap on a row back to the listener; the row's
        // device goes through variable id 2.
        vb.navigator = listener
    }
}
