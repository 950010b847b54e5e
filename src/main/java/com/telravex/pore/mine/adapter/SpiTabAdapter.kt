/*
 * Binds SpiTabBean rows to the item_spi_tab layout and gives each binding the shared navigator. It
 * adds no per-item code of its own beyond that.
 */
package com.telravex.pore.mine.adapter

import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemSpiTabBinding
import com.telravex.pore.mine.bean.SpiTabBean

class SpiTabAdapter(private val navigator: ItemNavigator<SpiTabBean>) :
    IAdapter<SpiTabBean, ItemSpiTabBinding>() {

    override fun convertListener(vb: ItemSpiTabBinding) {
        vb.navigator = navigator
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_spi_tab

    override fun getDataBRId(viewType: Int): Int = 2
}
