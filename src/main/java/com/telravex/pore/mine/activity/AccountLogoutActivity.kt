/*
 * Starts account cancellation. The user must tick an agreement toggle before confirming, can open
 * the cancellation terms in a web page, and once they confirm is sent on to a verification screen
 * with the stored phone number. The toggle's selected state is the only record of consent, so the
 * confirm handler reads the view directly and keeps no separate flag.
 */
package com.telravex.pore.mine.activity

import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityAccountLogoutBinding

class AccountLogoutActivity : BaseActivity<ActivityAccountLogoutBinding>() {
    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }

        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.tc.title.text = getString(R.string.account_logout)

        binding.choose.setOnClickListener {
            // Each tap flips the state, so an even number of taps leaves the user not agreed and
            // accountLogout stops at its toast.
            binding.choose.isSelected = !binding.choose.isSelected
        }

        binding.logoutProtocol.setOnClickListener {
            turnTo(WebContentActivity::class.java) {
                bundleOf(
                    "title" to getString(R.string.logout_protocol),
                    "url" to "https://app.example:8103/terms/logout/index.html"
                )
            }
        }

        binding.sure.setOnClickListener {
            accountLogout()
        }
    }

    private fun accountLogout() {
        if (!binding.choose.isSelected) {
            val msg = getString(R.string.please_agree_cancellation_agreement)
            showToast(msg)
            return
        }

        turnTo(LogoutVerifyActivity::class.java) {
            // If no phone is stored under this key, the given default is passed on to the
            // verification screen.
            val phone = getValueFromSp(key = "phone", default = "")
            bundleOf("phone" to phone)
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_account_logout
}
