/*
 * Shows a payment success screen from its layout, and init sets up nothing further.
 */
package com.telravex.pore.order.activity

import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityPaySuccessBinding

class PaySuccessActivity : BaseActivity<ActivityPaySuccessBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pay_success
    }

    override fun init() {

    }
}
