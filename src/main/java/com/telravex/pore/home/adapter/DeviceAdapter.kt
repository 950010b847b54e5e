package com.telravex.pore.home.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemAddDeviceBinding
import com.telravex.pore.databinding.ItemChooseDeviceBinding
import com.telravex.pore.home.bean.AddDevice
import com.telravex.pore.home.bean.DeviceAdapterBean
import com.telravex.pore.util.RecyclerViewDataBinding

/**
 * The device catalogue: one row per device group, its devices in a grid below the group name.
 * A tap on a device goes to the navigator.
 */
class DeviceAdapter(
    private val navigator: ItemNavigator<AddDevice>
) : IAdapter<DeviceAdapterBean, ItemChooseDeviceBinding>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_choose_device

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int = 2

    override fun convertListener(vb: ItemChooseDeviceBinding) {
        vb.devicesRv.layoutManager = GridLayoutManager(vb.root.context, 2)
        vb.devicesRv.adapter = object : IAdapter<AddDevice, ItemAddDeviceBinding>() {
            override fun getLayoutId(viewType: Int): Int = R.layout.item_add_device

            override fun getDataBRId(viewType: Int): Int = 2

            override fun convertListener(vb: ItemAddDeviceBinding) {
                vb.navigator = navigator
            }
        }
    }

    override fun convert(binding: ItemChooseDeviceBinding, position: Int, t: DeviceAdapterBean?) {
        t?.let {
            RecyclerViewDataBinding.bindData(binding.devicesRv, it.deviceTypes)
        }
    }
}
