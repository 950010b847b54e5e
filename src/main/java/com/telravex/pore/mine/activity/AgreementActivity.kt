/*
 * Shows the agreement layout only; init sets nothing up, so the screen has no toolbar handling or
 * listeners.
 */
package com.telravex.pore.mine.activity

import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.databinding.ActivityAgreementBinding

class AgreementActivity : BaseActivity<ActivityAgreementBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_agreement

    override fun init() {

    }

}
