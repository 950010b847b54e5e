/*
 * Picks the first screen from a stored flag. A first_login value of 2 opens the main screen. Any
 * other value, including the default 1 when nothing is stored, opens verification login.
 */
package com.telravex.pore

import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityWelcomeBinding
import com.telravex.pore.login.ui.LoginWithVerifyActivity

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun init() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        val firstLogin = getValueFromSp(key = "first_login", default = 1)
        when (firstLogin) {
            2 -> {
                turnTo(MainActivity::class.java)
            }
            else -> {
                turnTo(LoginWithVerifyActivity::class.java)
            }
        }
        // Finishing here keeps Back from returning to this screen.
        finish()
    }
}
