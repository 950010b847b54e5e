/*
 * Binds chest-strap sessions to one of two layouts, picked by each item's isOpen flag, so a row
 * changes form only when it is rebound after the flag changes. Both layouts show status, start
 * time and duration, and the open one also feeds a nested list with the session's abnormal
 * entries.
 */
package com.telravex.pore.home.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.databinding.ItemEcgChExceptionHistoryCloseBinding
import com.telravex.pore.databinding.ItemEcgChExceptionHistoryOpenBinding
import com.telravex.pore.home.bean.EcgChExceptionHistory
import com.telravex.pore.mine.adapter.ItemHistoryAdapter
import com.telravex.pore.mine.bean.AbNormalType
import com.telravex.pore.util.RecyclerViewDataBinding

/**
 * Chest-strap sessions of a day: time, duration and whether anything abnormal was found. A tap
 * goes to the navigator with the row's position; an open row (isOpen) lists its abnormal beats.
 */
class EcgChExceptionHistoryAdapter(
    private val navigator: (item: EcgChExceptionHistory, position: Int) -> Unit
) : IAdapter<EcgChExceptionHistory, ViewDataBinding>() {
    override fun getItemViewType(position: Int): Int = if (data[position].isOpen) 1 else 0

    override fun getLayoutId(viewType: Int): Int =
        if (viewType == 1) R.layout.item_ecg_ch_exception_history_open
        else R.layout.item_ecg_ch_exception_history_close

    // data binding variable id for the item data
    override fun getDataBRId(viewType: Int): Int = 2

    /**
     * Only the open layout has the nested list. Its layout manager and ItemHistoryAdapter are set
     * here, so convert only has to hand it data.
     */
    override fun convertListener(vb: ViewDataBinding) {
        if (vb is ItemEcgChExceptionHistoryOpenBinding) {
            vb.exRv.layoutManager = LinearLayoutManager(vb.root.context)
            vb.exRv.adapter = ItemHistoryAdapter()
        }
    }

    override fun convert(binding: ViewDataBinding, position: Int, t: EcgChExceptionHistory?) {
        t ?: return
        val context = binding.root.context
        // isAbnormal 1 means abnormal; any other value, 0 included, is shown as normal.
        val status = context.getString(
            if (t.isAbnormal == 1) R.string.ecg_ch_abnormal else R.string.ecg_ch_normal
        )
        // Set again on every bind, so the lambda gets this row's current item and position.
        binding.root.setOnClickListener { navigator(t, position) }
        if (binding is ItemEcgChExceptionHistoryOpenBinding) {
            binding.exceptionStatus.text = status
            binding.measureTime.text = t.time
            binding.time.text = t.durationTime
            // Each abnormal entry becomes AbNormalType(id, time), the type ItemHistoryAdapter
            // works on.
            RecyclerViewDataBinding.bindData(binding.exRv, t.abnormal.map { AbNormalType(it.id, it.time) })
        } else if (binding is ItemEcgChExceptionHistoryCloseBinding) {
            binding.exceptionStatus.text = status
            binding.measureTime.text = t.time
            binding.time.text = t.durationTime
        }
    }
}
