/*
 * Binds ChooseTimeBean items into item_choose_time rows. Selected items show a check icon at the
 * end of the everyDay text, and a tap forwards the item and this adapter to the supplied callback.
 */
package com.telravex.pore.view

import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemChooseTimeBinding
import com.telravex.pore.home.bean.ChooseTimeBean

class CustomizeTimeAdapter(
    private val itemClick: (ChooseTimeBean, adapter: CustomizeTimeAdapter) -> Unit
): IAdapter<ChooseTimeBean, ItemChooseTimeBinding>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_choose_time
    }

    // Data binding variable id of the item layout
    override fun getDataBRId(viewType: Int): Int {
        return 2
    }

    override fun convert(binding: ItemChooseTimeBinding, position: Int, t: ChooseTimeBean?) {
        t?.let {
            // Both branches set all four compound drawables, so a recycled row never keeps the
            // check icon from an earlier selected item.
            if(it.isSelected) {
                binding.everyDay.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_baseline_check_24,
                    0
                )
            } else {
                binding.everyDay.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,0,0)
            }
        }
        // The listener is set even when t is null, and a tap then does nothing.
        binding.everyDay.setOnClickListener {
            t?.let { itemClick.invoke(it, this@CustomizeTimeAdapter) }
        }
    }

}
