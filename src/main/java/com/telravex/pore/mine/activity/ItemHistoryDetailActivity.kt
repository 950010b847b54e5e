/*
 * Shows the abnormal entries of one ECG history report in a list, or a placeholder when there are
 * none. init sets up the toolbar, binds the UserViewModel, shows its non-blank status messages as
 * toasts and mirrors its loading flag on loadingView. It then attaches the list adapter and reads
 * the report id and type from the "bundle" extra. The request runs only when an id arrived, and
 * its callback reads vm.reportDetail to choose between the list and noExe.
 */
package com.telravex.pore.mine.activity

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityItemHistoryDetailBinding
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.mine.adapter.ItemHistoryAdapter

class ItemHistoryDetailActivity : BaseActivity<ActivityItemHistoryDetailBinding>() {
    private val vm by viewModels<UserViewModel>()

    override fun init() {
        ImmersionBar.with(this)
            .titleBar(binding.toolbar)
            .init()
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.lifecycleOwner = this
        binding.vm = vm
        vm.status.observe(this) {
            if (!it.isNullOrBlank()) {
                showToast(this@ItemHistoryDetailActivity, it)
            }
        }
        vm.loading.observe(this) {
            if (it) {
                // Checking isShow first means repeated true or false values never show or dismiss
                // the loading view twice.
                if (!loadingView.isShow) {
                    loadingView.show()
                }
            } else {
                if (loadingView.isShow) {
                    loadingView.dismiss()
                }
            }
        }

        // This must run before the request, because the callback casts exceptionRv.adapter to
        // ItemHistoryAdapter.
        initExceptionRv()
        // A missing bundle or key gives -1, which getReportDetail treats as no report and skips
        // the request; type falls back to 0.
        val id = intent.getBundleExtra("bundle")?.getInt("id", -1) ?: -1
        getReportDetail(id, intent.getBundleExtra("bundle")?.getInt("type", 0) ?: 0)
    }

    private fun getReportDetail(id: Int, type: Int) {
        if (id == -1) {
            return
        }
        vm.getECGHistoryReportDetail(id, type) {
            // Show the list only when the report has abnormal entries
            val exe = vm.reportDetail.value?.abnormal
            // A null list and an empty list are handled the same way: the list is hidden and noExe
            // is shown.
            if (exe.isNullOrEmpty()) {
                binding.exceptionRv.visibility = View.GONE
                binding.noExe.visibility = View.VISIBLE
            } else {
                binding.exceptionRv.visibility = View.VISIBLE
                binding.noExe.visibility = View.GONE
                (binding.exceptionRv.adapter as ItemHistoryAdapter).setData(exe)
            }

        }
    }

    /**
     * The adapter is attached here before any data arrives; getReportDetail hands it the
     * report's abnormal entries.
     */
    private fun initExceptionRv() {
        binding.exceptionRv.apply {
            adapter = ItemHistoryAdapter()
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_item_history_detail
}
