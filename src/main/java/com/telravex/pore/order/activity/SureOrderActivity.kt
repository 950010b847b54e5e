/*
 * Shows a confirmation screen for one item, filled from the launching intent's "bundle" extra and
 * from the last saved delivery address, and lets the user change the quantity and pick one of two
 * payment methods. init sets everything up in order: bars, WeChat API registration, intent fields,
 * quantity buttons, payment toggles, view-model observers, the address event, and then the saved
 * address. Totals are recomputed from goodsCount and the unit price on every quantity click. goPay
 * reads its input back from the views, not from fields. aliPay runs the blocking PayTask off the
 * main thread, and wxPay sends a PayReq through the API registered in init.
 */
package com.telravex.pore.order.activity

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.address.AddressListActivity
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.log
import com.telravex.pore.base.result
import com.telravex.pore.base.setCornerRadius
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivitySureOrderBinding
import com.telravex.pore.mall.bean.AddressBean
import com.telravex.pore.order.bean.WxPayBean
import com.telravex.pore.order.vm.OrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 *描述：确认订单界面
 */
class SureOrderActivity : BaseActivity<ActivitySureOrderBinding>() {
    private val vm: OrderViewModel by viewModels()
    /**
     * Assigned only in init; wxPay would throw if it ran before init.
     */
    private lateinit var wxApi: IWXAPI
    /**
     * Stays at 1 or more because decreaseCount ignores clicks at 1; the count label mirrors it and
     * goPay parses that label.
     */
    private var goodsCount = 1
    private var goodsId = 0
    private var goodsTitle = ""
    private var des = ""
    /**
     * Unit price from the bundle, or 0f if it is missing, in which case every total shows zero.
     */
    private var price = 0f
    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }
        // The API is created with a null app id and then given one through registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, null)
        wxApi.registerApp("YOUR_WX_APP_ID")
        binding.lifecycleOwner = this
        binding.tc.title.text = getString(R.string.sure_order)
        binding.tc.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.edit.setOnClickListener { turnTo(AddressListActivity::class.java) }
        binding.count.text = goodsCount.toString()
        // Fills price before the totals are first shown; the quantity listeners only read price
        // later, when clicked.
        getIntentContent()
        increaseCount()
        decreaseCount()
        // Alipay is the default; each button's listener calls clearChoose first, so only one
        // method is selected at a time.
        binding.aliPay.isSelected = true
        binding.aliPay.setOnClickListener {
            clearChoose()
            binding.aliPay.isSelected = true
        }
        binding.wxPay.setOnClickListener {
            clearChoose()
            binding.wxPay.isSelected = true
        }
        vm.loading.observe(this) {
            if (it) {
                loadingView.setTitle(getString(R.string.loading))
                loadingView.show()
            } else {
                // Dismisses only when showing, so repeated false values are harmless.
                if (loadingView.isShow) loadingView.dismiss()
            }
        }
        vm.status.observe(this) {
            if (it != null) {
                showToast(it)
            }
        }
        // Any AddressBean posted under "choose_address" replaces the labels in the same way
        // initUserAddress does.
        LiveEventBus.get<AddressBean>("choose_address").observe(this) {
            if (it != null) {
                binding.userName.text = it.name
                binding.phone.text = it.phone
                binding.detailAddress.text = it.region + " " + it.address
            }
        }
        // Runs after the address observer is registered, so the saved address fills the labels
        // first and a later event overwrites it.
        getAddressList()
        binding.commit.setOnClickListener {
            goPay()
        }
    }

    /**获取收货人信息*/
    private fun getAddressList() {
        // A default of "" means nothing is saved, so the blank check skips parsing.
        val chooseJson = getValueFromSp(key = "last_choose_address", default = "") as String
        if (chooseJson.isNotBlank()) {
            val lastChoose = Gson().fromJson(chooseJson, AddressBean::class.java)
            if (lastChoose != null) {
                initUserAddress(lastChoose)
            }
        }
    }

    /**填充收货人信息*/
    private fun initUserAddress(addressBean: AddressBean) {
        binding.userName.text = addressBean.name
        binding.phone.text = addressBean.phone
        binding.detailAddress.text = addressBean.region + " " + addressBean.address
    }

    /**商品件数减少*/
    private fun decreaseCount() {
        binding.decrease.setOnClickListener {
            // At 1 the click does nothing, so the count never reaches 0.
            if (goodsCount == 1) return@setOnClickListener
            goodsCount--
            binding.count.text = goodsCount.toString()
            // Both labels get the same value, for example 3 × 12.5 = 37.5, passed to result with 2
            // before formatting.
            binding.payPrice.text = String.format(
                getString(R.string.money),
                result(goodsCount * price, 2).toString()
            )
            binding.price.text = String.format(
                getString(R.string.money),
                result(goodsCount * price, 2).toString()
            )
        }
    }

    /**商品件数增加*/
    private fun increaseCount() {
        binding.increase.setOnClickListener {
            // There is no upper limit on the count.
            goodsCount++
            binding.count.text = goodsCount.toString()
            binding.payPrice.text = String.format(
                getString(R.string.money),
                result(goodsCount * price, 2).toString()
            )
            binding.price.text = String.format(
                getString(R.string.money),
                result(goodsCount * price, 2).toString()
            )
        }
    }

    private fun getIntentContent() {
        // Each field reads the bundle again; with no bundle every value falls back to "", 0 or 0f,
        // and the image gets null.
        goodsTitle = intent.getBundleExtra("bundle")?.getString("name") ?: ""
        binding.goodsName.text = goodsTitle
        des = intent.getBundleExtra("bundle")?.getString("describes") ?: ""
        binding.goodsIntro.text = des
        goodsId = intent.getBundleExtra("bundle")?.getInt("id") ?: 0
        val img = intent.getBundleExtra("bundle")?.getString("picturePrimary")
        binding.goodsImg.setCornerRadius(3f)
        binding.goodsImg.load(img)
        // Bundle.getFloat gives 0f if the key is absent or was stored as another type.
        price = intent.getBundleExtra("bundle")?.getFloat("price") ?: 0f
        binding.price.text = String.format(
            getString(R.string.money),
            result(goodsCount * price, 2).toString()
        )
        binding.payPrice.text = String.format(
            getString(R.string.money),
            result(goodsCount * price, 2).toString()
        )
        // This fills a separate label from the delivery address shown in detailAddress.
        val address = intent.getBundleExtra("bundle")?.getString("address")
        binding.address.text = address
    }

    /**清除选择支付方式*/
    private fun clearChoose() {
        binding.aliPay.isSelected = false
        binding.wxPay.isSelected = false
    }

    /**
     * 提交订单前校验收货人信息
     */
    private fun goPay() {
        val isAli = binding.aliPay.isSelected
        // Safe to parse because the label is only ever written from goodsCount.
        val count = binding.count.text.toString().toInt()
        val name = binding.userName.text.toString()
        val phone = binding.phone.text.toString()
        val address = binding.detailAddress.text.toString()
        // If any of the three delivery fields is empty, the user sees a toast and nothing else
        // happens.
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
            showToast(getString(R.string.please_choose_address))
            return
        }
    }

    /**支付宝支付*/
    private fun aliPay(info: String) {
        // payV2 blocks, so flowOn moves only the emit to IO, while collect runs in lifecycleScope
        // on the main thread and can show toasts.
        lifecycleScope.launch {
            flow {
                emit(PayTask(this@SureOrderActivity).payV2(info, true))
            }.flowOn(Dispatchers.IO).collect {
                val resultCode = it["resultStatus"]
                if (resultCode == "9000") {//支付成功
                    this@SureOrderActivity.showToast(getString(R.string.pay_success))
                    // On success this calls finishAllActivities with MainActivity's class, if a
                    // manager instance exists, and then finishes this screen; the cancel branch
                    // does not call finish.
                    ActivityStackManager.getInstance()?.finishAllActivities(MainActivity::class.java)
                    finish()
                } else if (resultCode == "6001") {//用户取消
                    this@SureOrderActivity.showToast(getString(R.string.pay_cancel))
                    ActivityStackManager.getInstance()?.finishAllActivities(MainActivity::class.java)
                } else {//支付失败
                    this@SureOrderActivity.showToast(getString(R.string.pay_failed))
                    // The whole result map is logged as JSON for diagnosis.
                    log(msg = "支付宝支付失败：${Gson().toJson(it)}")
                }
            }
        }
    }

    /**调用微信支付*/
    private fun wxPay(bean: WxPayBean) {
        val payReq = PayReq()
        // Each bean field is copied as is; the bean's pack goes into packageValue.
        payReq.appId = bean.appid
        payReq.nonceStr = bean.noncestr
        payReq.packageValue = bean.pack
        payReq.partnerId = bean.partnerid
        payReq.prepayId = bean.prepayid
        payReq.sign = bean.sign
        payReq.timeStamp = bean.timestamp
        wxApi.sendReq(payReq)
    }

    /**
     * Layout inflated into the ActivitySureOrderBinding used throughout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_sure_order
    }
}
