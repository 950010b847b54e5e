/*
 * Lets the user open the PDF of one ECG history report in an external viewer. init sets up the
 * toolbar, binds the UserViewModel, shows its status messages as toasts and mirrors its loading
 * flag on loadingView. It then requests the detail for the id and type in the "bundle" extra. Once
 * that request completes, the look button is given a click listener that opens the report's url.
 */
package com.telravex.pore.mine.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.showToast
import com.telravex.pore.databinding.ActivityItemReportDetailBinding
import com.telravex.pore.login.vm.UserViewModel

class ItemReportDetailActivity : BaseActivity<ActivityItemReportDetailBinding>() {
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
                showToast(this@ItemReportDetailActivity, it)
            }
        }
        vm.loading.observe(this) {
            if (it) {
                if (!loadingView.isShow) {
                    loadingView.show()
                }
            } else {
                if (loadingView.isShow) {
                    loadingView.dismiss()
                }
            }
        }
        // A missing bundle or key gives -1, so getReportDetail returns without making the request,
        // and the look button stays without a listener.
        val id = intent.getBundleExtra("bundle")?.getInt("id", -1) ?: -1
        getReportDetail(id, intent.getBundleExtra("bundle")?.getInt("type", 0) ?: 0)
    }

    private fun getReportDetail(id: Int, type: Int) {
        if (id == -1) {
            return
        }
        vm.getECGHistoryReportDetail(id, type) {
            // The url is read when the button is clicked rather than when the request completes,
            // and a null url makes the click do nothing.
            binding.look.setOnClickListener {
                vm.reportDetail.value?.url?.let {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The PDF MIME type narrows the choice of apps. If no app can open it,
                    // startActivity throws ActivityNotFoundException, which is caught.
                    intent.setDataAndType(Uri.parse(it), "application/pdf")
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app available to open the PDF; ignore
                    }
                }

            }
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_item_report_detail
}
