package com.telravex.pore.home.adapter

import com.melnovio.cherosdk.ecg.model.ChDetectionResult
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemEcgChExceptionBinding
import com.telravex.pore.mine.adapter.ItemHistoryAdapter
import java.util.Locale

/**
 * The abnormal beats found during a chest-strap session, newest last: the beat type's name and
 * the time into the session (mm:ss).
 */
class EcgChExceptionAdapter : IAdapter<ChDetectionResult, ItemEcgChExceptionBinding>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_ecg_ch_exception

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int = 2

    override fun convert(binding: ItemEcgChExceptionBinding, position: Int, t: ChDetectionResult?) {
        t?.let {
            binding.exception.text = ItemHistoryAdapter.getExceptionString(it.beatType, binding.root.context)
            // time is in milliseconds into the session: 754000 gives 754 s, shown as 12:34.
            // Minutes are not wrapped, so past 99 they take three digits.
            val seconds = it.time / 1000
            binding.time.text = String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }

    /**
     * Appends at the end and notifies only the new row, so rows already shown are not rebound.
     */
    fun addException(result: ChDetectionResult) {
        data.add(result)
        notifyItemInserted(data.size - 1)
    }
}
