/*
 * Shows a list of orders in a RecyclerView and, per order, opens its detail screen, shows a
 * logistics dialog or starts payment through Alipay or WeChat Pay. init has to run first: it
 * creates and registers the WeChat API client that wxPay uses, binds the view model to the layout
 * and sets up the list. Each status value from the view model ends any active refresh or load-more
 * and, when non-null, is shown as a toast. goPay picks the payment route from the order's
 * paymentMethod and pay_text.
 */
package com.telravex.pore.order.fragment

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.log
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.DialogLogisticsBinding
import com.telravex.pore.databinding.FragmentOrderListBinding
import com.telravex.pore.order.activity.OrderDetailActivity
import com.telravex.pore.order.adapter.OrderAdapter
import com.telravex.pore.order.bean.OrderItemBean
import com.telravex.pore.order.bean.WxPayBean
import com.telravex.pore.order.vm.OrderViewModel
import com.telravex.pore.util.AllItemDecoration
import com.telravex.pore.view.CenterDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class OrderListFragment : BaseFragment<FragmentOrderListBinding>() {
    private val vm: OrderViewModel by viewModels()
    private var page = 1
    private var pageSize = 10
    private var newPosition = -1
    private lateinit var wxApi: IWXAPI

    companion object {
        /**
         * The tab index is stored in the arguments under "position", which init reads back and
         * treats as 0 when the arguments are missing.
         */
        fun newInstance(position: Int): OrderListFragment {
            return OrderListFragment().apply {
                arguments = bundleOf("position" to position)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_order_list

    override fun init(view: View) {
        val position = arguments?.getInt("position") ?: 0
        // wxApi is lateinit, so calling wxPay before init has run throws
        // UninitializedPropertyAccessException.
        wxApi = WXAPIFactory.createWXAPI(context, null)
        wxApi.registerApp("YOUR_WX_APP_ID")
        fmBinding.vm = vm
        fmBinding.lifecycleOwner = this
        initRv()

        // First tab maps to 3, the next three tabs shift down by one
        newPosition = when (position) {
            0 -> 3
            1 -> 0
            2 -> 1
            3 -> 2
            else -> position
        }

        // Every status emission, null included, stops the refresh indicators, so a finished
        // request clears the spinner even when there is no message to show.
        vm.status.observe(this) {
            it?.let { context?.showToast(it) }
            cancelRefresh()
        }
    }

    /**
     * Each finish call is made only when its matching state is active, so one status can end a
     * pull-to-refresh and a load-more independently.
     */
    private fun cancelRefresh() {
        if (fmBinding.refresh.isRefreshing) {
            fmBinding.refresh.finishRefresh(true)
        }
        if (fmBinding.refresh.isLoading) {
            fmBinding.refresh.finishLoadMore(true)
        }
    }

    private fun initRv() {
        // The adapter takes four item callbacks in order: open detail, pay, a third that does
        // nothing here, and show logistics.
        val adapter = OrderAdapter({
            (activity as AppCompatActivity).turnTo(OrderDetailActivity::class.java) {
                bundleOf("id" to it.id)
            }
        }, {
            goPay(it.pay_text, it.paymentMethod)
        }, {

        }, {
            showLogisticsDialog(it)
        })


        fmBinding.rv.layoutManager = LinearLayoutManager(context)
        fmBinding.rv.adapter = adapter
        fmBinding.rv.addItemDecoration(AllItemDecoration("linear", 16f, 0f, 8f))
    }

    private fun showLogisticsDialog(it: OrderItemBean) {
        val dialog =
            CenterDialogFragment(R.layout.dialog_logistics, 0.75f) { binding: DialogLogisticsBinding, dialog: Dialog ->
                binding.logisticsName.text = it.distribution_company
                // The tracking number is formatted into the logistics_num string resource with
                // distribution_id.
                binding.logisticsNum.text =  getString(R.string.logistics_num,it.distribution_id)
                binding.sure.setOnClickListener {
                    dialog.dismiss()
                }
            }
        dialog.show(parentFragmentManager, "0")
    }

    private fun goPay(payText: String, paymentMethod: Int) {
        // An empty pay_text returns at once, so neither payment SDK is called.
        if (payText.isEmpty()) return
        // For example, paymentMethod 0 sends pay_text unchanged to Alipay; 1 or any other value
        // treats pay_text as WeChat JSON, and malformed JSON makes Gson throw.
        if (paymentMethod == 0) {
            aliPay(payText)
        } else {
            val bean = Gson().fromJson(payText, WxPayBean::class.java)
            wxPay(bean)
        }
    }

    private fun wxPay(bean: WxPayBean) {
        // Fields are copied one-to-one from the parsed bean; the bean's pack field becomes
        // packageValue.
        val req = PayReq()
        req.appId = bean.appid
        req.nonceStr = bean.noncestr
        req.packageValue = bean.pack
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        req.sign = bean.sign
        req.timeStamp = bean.timestamp
        wxApi.sendReq(req)
    }

    private fun aliPay(info: String) {
        lifecycleScope.launch {
            // payV2 blocks until the Alipay flow ends, so flowOn(Dispatchers.IO) runs it off the
            // main thread, while collect runs in lifecycleScope, where the toasts are shown.
            flow {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached by the time this runs.
                val payTask = PayTask(requireActivity())
                val result = payTask.payV2(info, true)
                emit(result)
            }.flowOn(Dispatchers.IO)
                .collect { result ->
                    when (result["resultStatus"]) {
                        "9000" -> {
                            context?.showToast(getString(R.string.pay_success))
                            ActivityStackManager.getInstance()
                                ?.finishAllActivities(MainActivity::class.java)
                        }

                        "6001" -> {
                            context?.showToast(getString(R.string.pay_cancel))
                            ActivityStackManager.getInstance()
                                ?.finishAllActivities(MainActivity::class.java)
                        }

                        else -> {
                            context?.showToast(getString(R.string.pay_failed))
                            log(msg = "支付宝支付失败：${Gson().toJson(result)}")
                        }
                    }
                }
        }
    }
}
