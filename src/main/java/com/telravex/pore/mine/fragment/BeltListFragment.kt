/*
 * Shows sleep-belt history records in a RecyclerView, one row per record, with the fall-asleep and
 * wake-up times as HH:mm. init installs an inline adapter and an item decoration. The host pushes
 * rows through refreshBeltData and asks isScrollTop whether the list sits at its top.
 */
package com.telravex.pore.mine.fragment

import android.view.View
import com.telravex.pore.R
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.FragmentBeltListBinding
import com.telravex.pore.databinding.ItemBeltHistoryBinding
import com.telravex.pore.mine.bean.SleepBeltHistory
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.util.RecyclerViewDataBinding
import java.text.SimpleDateFormat
import java.util.Date

class BeltListFragment : BaseFragment<FragmentBeltListBinding>(),
    ItemNavigator<SleepBeltHistory> {


    companion object {
        fun newInstance(): BeltListFragment {
            return BeltListFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_belt_list

    override fun init(view: View) {
        fmBinding.rv.adapter = object : IAdapter<SleepBeltHistory, ItemBeltHistoryBinding>() {
            override fun getLayoutId(viewType: Int): Int = R.layout.item_belt_history

            override fun getDataBRId(viewType: Int): Int = 2

            override fun convertListener(vb: ItemBeltHistoryBinding) {
                // Exposes this fragment to each row binding as its navigator.
                vb.navigator = this@BeltListFragment
            }

            // The adapter owns one formatter and two Date objects and overwrites them on every
            // bind, so convert creates no Date per row.
            private val format: SimpleDateFormat =
                (SimpleDateFormat.getInstance() as SimpleDateFormat).apply { applyPattern("HH:mm") }
            private val fallDate = Date()
            private val wakeDate = Date()

            override fun convert(
                binding: ItemBeltHistoryBinding,
                position: Int,
                t: SleepBeltHistory?
            ) {
                // A null item binds nothing.
                t?.let {
                    // Timestamps are in seconds. For example, 3600 becomes 3,600,000 ms, and the
                    // 1000L keeps the product a Long.
                    fallDate.time = it.fallsleepTimeStamp * 1000L
                    wakeDate.time = it.wakeupTimeStamp * 1000L
                    val fallTimeStr = format.format(fallDate)
                    val wakeTimeStr = format.format(wakeDate)
                    binding.time.text = getString(R.string.time1_to_time2, fallTimeStr, wakeTimeStr)
                }
            }
        }
        fmBinding.rv.addItemDecoration(AllItemDecoration("linear", 0f))
    }

    override fun itemClick(item: SleepBeltHistory) {

    }

    fun refreshBeltData(list: List<SleepBeltHistory>) {
        RecyclerViewDataBinding.bindData(fmBinding.rv, list)
    }


    /**
     * Returns true when the vertical offset is 0, which includes an empty or unscrolled list.
     */
    fun isScrollTop() = fmBinding.rv.computeVerticalScrollOffset() == 0


}
