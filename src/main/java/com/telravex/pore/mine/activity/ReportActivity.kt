/*
 * Lists the user's reports and opens a detail screen for a tapped one. init sets up the status
 * bar, the binding and the UserViewModel observers, builds the RecyclerView, and then requests the
 * list; the request's callback shows or hides the empty-state layout. ReportAdapter receives this
 * activity as its ItemNavigator, so taps come back through itemClick, which picks the detail
 * activity by report type.
 */
package com.telravex.pore.mine.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityReportBinding
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.mine.adapter.ReportAdapter
import com.telravex.pore.mine.bean.ReportBean

class ReportActivity : BaseActivity<ActivityReportBinding>(), ItemNavigator<ReportBean> {

    private val vm by viewModels<UserViewModel>()

    override fun getLayoutId() = R.layout.activity_report

    override fun init() {
        val bar = ImmersionBar.with(this)
        bar.titleBar(binding.toolbar)
        bar.init()

        binding.toolbar.setOnClickListener {
            onBackPressed()
        }

        // Lets the layout's binding expressions observe the LiveData in vm and refresh when it
        // changes.
        binding.lifecycleOwner = this
        binding.vm = vm

        vm.status.observe(this) { status ->
            if (!status.isNullOrBlank()) {
                showToast(this, status)
            }
        }
        vm.loading.observe(this) { loading ->
            if (loading) {
                binding.loadLayout.visibility = View.VISIBLE
            } else {
                binding.loadLayout.visibility = View.GONE
            }
        }

        initReportRv()

        getReportList()
    }

    private fun getReportList() {
        // The callback reads reportList. A null or empty list shows noDataLayout, so zero reports
        // show the empty state and three reports hide it.
        vm.getECGHistoryReportList {
            val list = vm.reportList.value

            if (list.isNullOrEmpty()) {
                binding.noDataLayout.visibility = View.VISIBLE
            } else {
                binding.noDataLayout.visibility = View.GONE
            }
        }
    }

    private fun initReportRv() {
        binding.reportRv.run {
            adapter = ReportAdapter(this@ReportActivity)
            layoutManager = LinearLayoutManager(this@ReportActivity)
        }
    }

    /**
     * Type 0 opens ItemReportDetailActivity only when reportStatus is 1 and otherwise does
     * nothing. Any other type opens ItemHistoryDetailActivity whatever its status. Both put id and
     * type in a Bundle under the extra key "bundle", which the receiving activity must read with
     * the same keys.
     */
    override fun itemClick(item: ReportBean) {
        val type = item.reportType

        if (item.reportType == 0) {
            // only finished reports can be opened
            if (item.reportStatus == 1) {
                val intent = Intent(this, ItemReportDetailActivity::class.java)
                intent.putExtra("bundle", bundleOf(Pair("id", item.id), Pair("type", type)))
                startActivity(intent)
            }
        } else {
            val intent = Intent(this, ItemHistoryDetailActivity::class.java)
            intent.putExtra("bundle", bundleOf(Pair("id", item.id), Pair("type", type)))
            startActivity(intent)
        }
    }
}
