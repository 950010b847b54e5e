/*
 * Binds address rows from `item_address` and puts the navigator into each row binding, so clicks
 * and edits in a row call back into the activity.
 */
package com.telravex.pore.address.adapter

import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemAddressBinding
import com.telravex.pore.mall.bean.AddressBean

class AddressListAdapter(val navigator: AddressItemNavigator<AddressBean>) :
    IAdapter<AddressBean, ItemAddressBinding>() {
    override fun convertListener(vb: ItemAddressBinding) {
        vb.navigator = navigator
    }

    override fun getDataBRId(viewType: Int): Int = 2

    override fun getLayoutId(viewType: Int): Int = R.layout.item_address
}
