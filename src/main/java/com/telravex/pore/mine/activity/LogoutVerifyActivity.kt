/*
 * Confirms account cancellation with an SMS code sent to the phone passed in the bundle. The code
 * button starts a 60-second countdown only after a send succeeds. The confirm button checks the
 * input; on success it clears the stored preferences, drops all device connections and leaves only
 * the login screen.
 */
package com.telravex.pore.mine.activity

import android.os.CountDownTimer
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.clearSpData
import com.telravex.pore.base.countDownTimer
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityLogoutVerifyBinding
import com.telravex.pore.login.ui.LoginWithVerifyActivity
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.spirometer.SpiroManager
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.IrtTempManager

/**
 * Account cancellation, second step: an SMS code sent to the account's phone (bundle "phone")
 * confirms it; once cancelled the app is signed out as on logout and returns to login.
 */
class LogoutVerifyActivity : BaseActivity<ActivityLogoutVerifyBinding>() {
    private val vm: UserViewModel by viewModels()
    /**
     * Created in init and cancelled in onDestroy, so a running countdown stops with the screen.
     */
    private lateinit var codeDown: CountDownTimer
    private var phone = ""

    override fun getLayoutId(): Int = R.layout.activity_logout_verify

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

        // A missing bundle or key leaves phone as an empty string.
        phone = intent.getBundleExtra("bundle")?.getString("phone") ?: ""
        binding.phone.text = phone

        // The tick value divided by 1000 gives the seconds shown, e.g. 60500 gives 60. At the end
        // the button reads get-code again and is enabled.
        codeDown = countDownTimer(60500, 1000, {
            binding.getCode.isEnabled = false
            binding.getCode.text = getString(R.string.already_send, it / 1000)
        }, {
            binding.getCode.text = getString(R.string.get_verify_code)
            binding.getCode.isEnabled = true
        })

        vm.status.observe(this) {
            if (it != null) {
                showToast(it)
            }
        }
        vm.loading.observe(this) {
            if (it) {
                loadingView.show()
            } else if (loadingView.isShow) {
                loadingView.dismiss()
            }
        }

        binding.getCode.setOnClickListener {
            vm.getVerifyCode(phone) {
                // The countdown starts only in the success callback, so a failed send leaves the
                // button enabled.
                codeDown.start()
            }
        }
        binding.sure.setOnClickListener {
            cancellation()
        }
    }

    private fun cancellation() {
        val code = binding.verifyView.text.toString().trim()
        // Empty input is checked before length, so "" and "12345" give different messages.
        if (code.isEmpty()) {
            showToast(getString(R.string.please_input_verify_code))
            return
        }
        if (code.length != 6) {
            showToast(getString(R.string.please_input_six_code))
            return
        }
        vm.cancellationUser(phone, code) {
            clearSpData(this)
            clearSpData(this, "WARNING_SP_NAME")
            // m70c_sp_name is the store in which BLEM70o2Manager keeps the last oximeter, so that
            // oximeter is not reconnected after cancellation.
            clearSpData(this, "m70c_sp_name")
            clearSpData(this, "irt_sp_name")

            DeviceManager.disConnectDevice()
            BleManager.clearPairDevice()
            SpiroManager.disconnect()
            IrtTempManager.disconnectDevice()

            // Login is opened first, then every other activity on the stack is finished.
            turnTo(LoginWithVerifyActivity::class.java)
            ActivityStackManager.finishAllActivities(LoginWithVerifyActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        codeDown.cancel()
    }
}
