/*
 * Shows a screen for an order that is waiting for payment, and hands the payment to either the
 * Alipay or the WeChat SDK. init sets up the title bar, registers the WeChat API, binds the
 * OrderViewModel, reads the order id and then wires the buttons. The commit button calls goPay,
 * which picks the SDK from paymentMethod and sends payText to it. The Alipay result comes back
 * through a flow and decides the toast and the navigation, while the WeChat path only sends a
 * request.
 */
package com.telravex.pore.order.activity

import android.text.style.TextAppearanceSpan
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.showToast
import com.telravex.pore.base.log
import com.telravex.pore.databinding.ActivityWaittingPayBinding
import com.telravex.pore.order.bean.WxPayBean
import com.telravex.pore.order.vm.OrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class WaitingPayActivity : BaseActivity<ActivityWaittingPayBinding>() {
    private lateinit var largeSizeSpan: TextAppearanceSpan
    private lateinit var smallSizeSpan: TextAppearanceSpan
    private lateinit var wxApi: IWXAPI
    private val vm by viewModels<OrderViewModel>()
    /**
     * Stays -1 until init runs, then takes the bundle's "id" value, or 0 when the "bundle" extra
     * is absent.
     */
    private var mOrderId = -1
    private var paymentMethod = -1
    private var payText = ""
    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            binding.tc.title.text = getString(R.string.order_detail)
        }.init()
        wxApi = WXAPIFactory.createWXAPI(this, null)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        binding.lifecycleOwner = this
        binding.vm = vm
        smallSizeSpan = TextAppearanceSpan(this, R.style.text_size_10)
        largeSizeSpan = TextAppearanceSpan(this, R.style.text_size_16)
        // Bundle.getInt returns 0 for a missing key, so a missing key and a missing bundle both
        // give 0.
        mOrderId = intent.getBundleExtra("bundle")?.getInt("id") ?: 0
        initOnclickListener()


    }
    private fun initOnclickListener() {
        // Alipay starts out selected, and each click clears both options before it selects one, so
        // only one option is shown as selected.
        binding.aliPay.isSelected = true
        binding.aliPay.setOnClickListener {
            clearChoose()
            binding.aliPay.isSelected = true
        }
        binding.wxPay.setOnClickListener {
            clearChoose()
            binding.wxPay.isSelected = true
        }
        binding.commit.setOnClickListener {
            goPay()
        }
    }



    private fun clearChoose() {
        binding.aliPay.isSelected = false
        binding.wxPay.isSelected = false
    }


    private fun goPay() {
        // Nothing happens while payText is empty. When paymentMethod is 0, payText goes to Alipay
        // as a raw order string. Any other value, such as -1 or 1, treats payText as WeChat JSON.
        if (payText.isEmpty()) return
        if (paymentMethod == 0)
            aliPay(payText)
        else {
            // Gson throws on malformed JSON, and nothing here catches it.
            val wx = Gson().fromJson(payText, WxPayBean::class.java)
            wxPay(wx)
        }
    }

    private fun wxPay(bean: WxPayBean) {
        val payReq = PayReq()
        // Each bean field is copied straight into the request, and bean.pack becomes packageValue.
        payReq.appId = bean.appid
        payReq.nonceStr = bean.noncestr
        payReq.packageValue = bean.pack
        payReq.partnerId = bean.partnerid
        payReq.prepayId = bean.prepayid
        payReq.sign = bean.sign
        payReq.timeStamp = bean.timestamp
        wxApi.sendReq(payReq)
    }

    private fun aliPay(info: String) {
        lifecycleScope.launch {
            // The Alipay SDK call blocks, so it runs on the IO dispatcher
            flow {
                val payTask = PayTask(this@WaitingPayActivity)
                // Passing true lets the SDK show its own loading view. The returned map is emitted
                // once, and the result is handled on the main thread.
                val result = payTask.payV2(info, true)
                emit(result)
            }.flowOn(Dispatchers.IO)
                .collect {
                    // "9000" means paid, "6001" means cancelled by the user
                    when (it["resultStatus"]) {
                        "9000" -> {
                            showToast(this@WaitingPayActivity, getString(R.string.pay_success))
                            // On success, the stack manager is asked to finish activities, given
                            // MainActivity, and then this screen finishes. On cancel, the manager
                            // call is made but finish is not called.
                            ActivityStackManager.getInstance()
                                ?.finishAllActivities(MainActivity::class.java)
                            finish()
                        }
                        "6001" -> {
                            showToast(this@WaitingPayActivity, getString(R.string.pay_cancel))
                            ActivityStackManager.getInstance()
                                ?.finishAllActivities(MainActivity::class.java)
                        }
                        else -> {
                            showToast(this@WaitingPayActivity, getString(R.string.pay_failed))
                            // On any other status, the whole result map is logged as JSON.
                            log(msg = "支付宝支付失败：${Gson().toJson(it)}")
                        }
                    }
                }

        }
    }


    override fun getLayoutId() = R.layout.activity_waitting_pay


}
