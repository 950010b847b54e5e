/*
 * Fills report rows: convertListener gives each binding the shared navigator, and convert sets the
 * status view's enabled state and text from reportStatus.
 */
package com.telravex.pore.mine.adapter

import com.telravex.pore.R
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.databinding.ItemReportBinding
import com.telravex.pore.mine.bean.ReportBean

class ReportAdapter(private val itemNavigator: ItemNavigator<ReportBean>) :
    IAdapter<ReportBean, ItemReportBinding>() {

    override fun convertListener(vb: ItemReportBinding) {
        vb.navigator = itemNavigator
    }

    override fun convert(binding: ItemReportBinding, position: Int, item: ReportBean?) {
        item?.run {
            // Only status 1 enables the view.
            binding.status.isEnabled = item.reportStatus == 1
            // Status 0 shows the not-reported text, and every other value shows the reported text.
            // A status of 2 therefore reads as reported but stays disabled.
            binding.status.text =
                if (item.reportStatus == 0) binding.root.context.getString(R.string.has_not_reporeted) else binding.root.context.getString(
                    R.string.has_reporeted
                )
        }
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_report

    override fun getDataBRId(viewType: Int): Int = 2
}
