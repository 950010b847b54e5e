/*
 * Settings screen with the agreement and privacy pages, the app version, a mute switch for device
 * warnings, and links to warning settings, the account logout screen and sign-out. init wires each
 * control and observes the status and loading LiveData of UserViewModel, showing or dismissing the
 * base class's loadingView. Sign-out goes through a confirmation dialog whose confirm button calls
 * exit. exit asks the view model to log out and, in that call's callback, clears stored
 * preferences, releases device connections and returns to the login screen.
 */
package com.telravex.pore.mine.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.clearSpData
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivitySettingBinding
import com.telravex.pore.databinding.DialogExitBinding
import com.telravex.pore.login.ui.LoginWithVerifyActivity
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.mine.DeviceWarningConfig
import com.telravex.pore.spirometer.SpiroManager
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.IrtTempManager
import com.telravex.pore.view.CenterDialogFragment

class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    private val vm by viewModels<UserViewModel>()
    override fun getLayoutId() = R.layout.activity_setting

    override fun init() {
        val bar = ImmersionBar.with(this)
        bar.titleBar(binding.tc.toolbar)
        bar.statusBarDarkFont(true)
        bar.init()
        binding.tc.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.tc.title.text = getString(R.string.setting)
        binding.userServiceProtocol
            .setOnClickListener { goServiceProtocol() }
        binding.privacyPolicy.setOnClickListener { goPrivacyPolicy() }

        vm.status.observe(this) { status ->
            status?.let { showToast(this, status) }
        }

        vm.loading.observe(this) { loading ->
            if (loading) {
                loadingView.show()
            } else {
                if (loadingView.isShow) {
                    loadingView.dismiss()
                }
            }
        }

        val pManager = packageManager
        // Flag 0 requests only basic package info for this app, and its versionName is formatted
        // into the version_name string.
        val pInfo = pManager.getPackageInfo(packageName, 0)
        binding.versionName.text = getString(R.string.version_name, pInfo.versionName)

        binding.exit.setOnClickListener { showExitDialog() }

        binding.accountLogout.setOnClickListener { logoutAccount() }

        // The switch gets its state from DeviceWarningConfig.isMute before the listener is
        // attached, so this first setting does not call saveIsMute. Each later toggle is saved
        // through the application context.
        binding.switchMute.isChecked = DeviceWarningConfig.isMute
        binding.switchMute.setOnCheckedChangeListener { _, isChecked ->
            DeviceWarningConfig.saveIsMute(application, isChecked)
        }

        binding.exception.setOnClickListener {
            startActivity(Intent(this, WarningSettingActivity::class.java))
        }
    }

    /**
     * 注销账号
     */
    private fun logoutAccount(){
        turnTo(this, AccountLogoutActivity::class.java)
    }

    private fun goServiceProtocol() {
        // The lambda builds the Bundle of title and url that turnTo hands to WebContentActivity.
        turnTo(this, WebContentActivity::class.java) {
            bundleOf(
                Pair("title", getString(R.string.user_service_protocol)),
                Pair(
                    "url",
                    "https://portal.example:8103/app/user-agreement/index.html"
                )
            )
        }
    }

    private fun goPrivacyPolicy() {
        turnTo(this, WebContentActivity::class.java) {
            bundleOf(
                Pair("title", getString(R.string.privacy_policy)),
                Pair(
                    "url",
                    "https://portal.example:8103/app/privacy/index.html"
                )
            )
        }
    }

    /**
     * All teardown runs inside the callback given to logoutUser. The default preference store and
     * three named ones go through clearSpData, and the device managers disconnect or drop
     * pairings. Then the login screen is started, and ActivityStackManager.finishAllActivities is
     * given that same login class.
     */
    private fun exit() {
        vm.logoutUser {
            clearSpData(this)
            clearSpData(this, "WARNING_SP_NAME")
            clearSpData(this, "m70c_sp_name")
            clearSpData(this, "irt_sp_name")

            // unpair and disconnect all devices
            DeviceManager.disConnectDevice()
            BleManager.clearPairDevice()
            SpiroManager.disconnect()

            IrtTempManager.disconnectDevice()

            turnTo(this, LoginWithVerifyActivity::class.java)
            ActivityStackManager.finishAllActivities(LoginWithVerifyActivity::class.java)
        }
    }

    private fun showExitDialog() {
        // The builder lambda receives the inflated DialogExitBinding and the dialog. Cancel only
        // dismisses, while sure runs exit and then dismisses.
        val exitDialog =
            CenterDialogFragment<DialogExitBinding>(R.layout.dialog_exit, 0.75f) { dialogBinding, dialog ->
                dialogBinding.cancel.setOnClickListener { dialog.dismiss() }
                dialogBinding.sure.setOnClickListener {
                    exit()
                    dialog.dismiss()
                }
            }
        exitDialog.show(supportFragmentManager, 0.toString())
    }
}
