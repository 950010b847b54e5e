/*
 * Shows MemberBean rows whose avatar is picked from the member's sex field and loaded into userImg
 * through Coil. One navigator goes to every row binding, so selections are handled there.
 */
package com.telravex.pore.home.adapter

import coil.load
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemSwitchUserBinding
import com.telravex.pore.mine.bean.MemberBean

class SwitchUserAdapter(private val navigator: ItemNavigator<MemberBean>) :
    IAdapter<MemberBean, ItemSwitchUserBinding>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_switch_user
    }

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int {
        return 2
    }

    override fun convert(
        binding: ItemSwitchUserBinding,
        position: Int,
        t: MemberBean?
    ) {
        // For a null item nothing is loaded, so the image view keeps whatever it showed before.
        if (t != null) {
            // Only sex == 0 selects icon_man; any other value, such as 1 or -1, selects
            // icon_woman.
            if (t.sex == 0) {
                binding.userImg.load(R.drawable.icon_man) {
                    // Coil's allowHardware(false) keeps the loaded bitmap out of hardware bitmap
                    // memory.
                    allowHardware(false)
                }
            } else {
                binding.userImg.load(R.drawable.icon_woman) {
                    allowHardware(false)
                }
            }
        }
    }

    override fun convertListener(vb: ItemSwitchUserBinding) {
        vb.navigator = navigator
    }

}
