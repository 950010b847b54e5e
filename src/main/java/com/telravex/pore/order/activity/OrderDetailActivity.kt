/*
 * Shows one order's detail and drives payment for it through Alipay or WeChat. init sets up the
 * bars, data binding, the WeChat API and the text spans, starts observing the view model, and then
 * reads the order id. goPay picks the channel from paymentMethod and payText. The Alipay call runs
 * on a background dispatcher and its result is handled on the main thread, while the WeChat
 * payment is handed off through wxApi.
 */
package com.telravex.pore.order.activity

import android.text.style.TextAppearanceSpan
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.base.setCornerRadius
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityOrderDetailBinding
import com.telravex.pore.order.bean.WxPayBean
import com.telravex.pore.order.vm.OrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>() {

  private lateinit var smallSizeSpan: TextAppearanceSpan

  private lateinit var largeSizeSpan: TextAppearanceSpan

  private val vm: OrderViewModel by viewModels()

  private lateinit var wxApi: IWXAPI

  /**
   * Any value other than 0 sends goPay down the WeChat branch, including the initial -1.
   */
  private var paymentMethod = -1 // 0:支付宝 1：微信

  /**
   * Holds either the Alipay order string or JSON that is parsed into WxPayBean; while it is empty,
   * goPay does nothing.
   */
  private var payText = "" // 支付文本

  private var orderId = -1 // 订单ID

  override fun getLayoutId(): Int {
    return R.layout.activity_order_detail
  }

  override fun init() {
    ImmersionBar.with(this).run {
      titleBar(binding.tc.toolbar)
      statusBarDarkFont(true)
      init()
    }
    binding.tc.toolbar.setNavigationOnClickListener { onBackPressed() }
    binding.tc.title.text = getString(R.string.order_detail)

    // The LiveData expressions in the layout that are bound to vm need this owner to update.
    binding.lifecycleOwner = this
    binding.vm = vm
    wxApi = WXAPIFactory.createWXAPI(this, null)
    wxApi.registerApp("YOUR_WX_APP_ID")
    smallSizeSpan = TextAppearanceSpan(this, R.style.text_size_10)
    largeSizeSpan = TextAppearanceSpan(this, R.style.text_size_16)
    binding.goodsImg.setCornerRadius(4f)
    observerState()

    // Falls back to 0 when the intent has no "bundle" extra; Bundle.getInt also returns 0 for a
    // missing key.
    orderId = intent.getBundleExtra("bundle")?.getInt("id") ?: 0
  }


  // 继续付款
  private fun continuePay(id: Int) {
    turnTo(WaitingPayActivity::class.java) { bundleOf("id" to id) }
  }

  private fun observerState() {
    vm.status.observe(this) {
      if (it.isNotEmpty()) {
        showToast(it)
      }
    }
    vm.loading.observe(this) {
      if (it) {
        loadingView.show()
      } else {
        // Dismisses only a view that is currently shown, so a false value while the view is hidden
        // does nothing.
        if (loadingView.isShow) {
          loadingView.dismiss()
        }
      }
    }
  }

  // 去支付
  private fun goPay() {
    if (payText.isEmpty())
      return
    if (paymentMethod == 0) {
      aliPay(payText)
    } else {
      val wxPayBean = Gson().fromJson(payText, WxPayBean::class.java)
      wxPay(wxPayBean)
    }
  }

  private fun wxPay(bean: WxPayBean) {
    val req = PayReq()
    req.appId = bean.appid
    req.nonceStr = bean.noncestr
    req.packageValue = bean.pack
    req.partnerId = bean.partnerid
    req.prepayId = bean.prepayid
    req.sign = bean.sign
    req.timeStamp = bean.timestamp
//    开始有跳转微信支付操作了
    wxApi.sendReq(req)

  }

  // 支付宝支付
  private fun aliPay(info: String) {
    // payV2 blocks until the Alipay flow ends, so flowOn(Dispatchers.IO) moves it off the main
    // thread, while collect runs back in lifecycleScope on the main thread.
    lifecycleScope.launch {
      flow {
        val alipay = PayTask(this@OrderDetailActivity)
        val payResult = alipay.payV2(info, true)
        emit(payResult)
      }.flowOn(Dispatchers.IO).collect {
        // A resultStatus of "9000" shows success and clears the stack back to MainActivity. "6001"
        // shows the cancel message. Any other status logs the whole result map as JSON.
        with(it["resultStatus"]) {
          when (this) {
            "9000" -> {
              showToast(getString(R.string.pay_success))
              // 返回主页面
              ActivityStackManager.instance?.finishAllActivities(MainActivity::class.java)
              finish()
            }

            "6001" -> {
              showToast(getString(R.string.pay_cancel))
              ActivityStackManager.instance?.finishAllActivities(MainActivity::class.java)
            }
            else -> {
              showToast(getString(R.string.pay_failed))
              log(msg = "支付宝支付失败：${Gson().toJson(it)}")
            }
          }
        }
      }
    }
  }
}
