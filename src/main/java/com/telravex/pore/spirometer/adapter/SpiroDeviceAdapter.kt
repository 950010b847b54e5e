/*
 * Binds each DeviceInfo to the item_spiro_device_search row layout and gives every row binding the
 * same ItemNavigator, so all rows report to one navigator.
 */
package com.telravex.pore.spirometer.adapter

import com.zalsaren.spirobanksmartsdk.DeviceInfo
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemSpiroDeviceSearchBinding

//肺功仪设备列表 适配器
class SpiroDeviceAdapter(private val navigator: ItemNavigator<DeviceInfo>) :
    IAdapter<DeviceInfo, ItemSpiroDeviceSearchBinding>() {

    override fun convertListener(vb: ItemSpiroDeviceSearchBinding) {
        vb.navigator = navigator
    }

    /**
     * The same data variable id, 2, is returned for every view type.
     */
    override fun getDataBRId(viewType: Int) = 2

    override fun getLayoutId(viewType: Int) = R.layout.item_spiro_device_search
}
