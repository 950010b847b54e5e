/*
 * Lets the user reset their password with a phone number, an SMS verification code and a new
 * password. The send-code button asks UserViewModel for a code and, on success, starts a 60-second
 * countdown that keeps the button disabled. The confirm button validates all three fields before
 * calling UserViewModel.updatePassword. On success it clears local data, drops device connections
 * and sends the user back to the login screen. The view model's status and loading LiveData drive
 * toasts and the loading dialog.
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
import com.telravex.pore.base.isPhone2
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityChangePasswordBinding
import com.telravex.pore.login.ui.LoginWithVerifyActivity
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.util.BleManager
import com.telravex.pore.util.DeviceManager

/**
 * 修改/重置密码
 */
class ChangePasswordActivity : BaseActivity<ActivityChangePasswordBinding>() {
    private val vm: UserViewModel by viewModels()
    /**
     * Assigned in init and cancelled in onDestroy, so init must run before onDestroy reads it.
     */
    private lateinit var codeDown: CountDownTimer
    override fun init() {
        with(ImmersionBar.with(this)) {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
            init()
        }
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.tc.title.text = getString(R.string.change_password)
        // The tick callback integer-divides the value by 1000 for the label, so 59500 shows as 59.
        // The finish callback restores the label and re-enables the button so another code can be
        // requested.
        codeDown = countDownTimer(60500, 1000, {
            val time = it / 1000
            binding.senCode.isEnabled = false
            binding.senCode.text = getString(
                R.string.already_send,
                time
            )
        }, {
            binding.senCode.text = getString(R.string.get_verify_code)
            binding.senCode.isEnabled = true
        })

        // A null status is ignored, so only real messages become toasts.
        vm.status.observe(this) {
            if (it != null) {
                showToast(it)
            }
        }
        // The isShow checks stop repeated true or false values from showing or dismissing the
        // dialog twice.
        vm.loading.observe(this) {
            if (it) {
                if (!loadingView.isShow) {
                    loadingView.show()
                }
            } else {
                if (loadingView.isShow) {
                    loadingView.dismiss()
                }
            }
        }
        binding.senCode.setOnClickListener {
            getVerifyCode()
        }
        binding.sure.setOnClickListener {
            sure()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_password
    }

    private fun getVerifyCode() {
        val phone = binding.bindPhone.text.toString().trim()
        // This check needs exactly 11 characters and does not look at the digits. The confirm path
        // uses isPhone2 instead.
        if (phone.isEmpty() || phone.length != 11) {
            showToast(getString(R.string.please_input_correct_phone))
            return
        }
        // The countdown starts only inside the success callback, so a failed request leaves the
        // button usable.
        vm.getVerifyCode(phone) {
            codeDown.start()
        }
    }

    private fun sure() {
        verifyInputContent { phone, newPwd, code ->
            vm.updatePassword(phone, newPwd, code) {
                // After the password changes, local data is cleared and both device managers are
                // reset. Then the login screen opens and every other activity is finished.
                clearSpData()
                DeviceManager.disConnectDevice()
                BleManager.clear()
                turnTo(LoginWithVerifyActivity::class.java)
                ActivityStackManager.finishAllActivities(LoginWithVerifyActivity::class.java)
            }
        }
    }


    /**
     * Checks the fields in order: phone, code, then password. Only the first problem is shown as a
     * toast. commit runs only when the phone is valid, the code has exactly 6 characters and the
     * password has at least 6 characters after trimming.
     */
    private fun verifyInputContent(commit: (String, String, String) -> Unit) {
        val phone = binding.bindPhone.text.toString().trim()
        if (phone.isEmpty() || !isPhone2(phone)) {
            showToast(getString(R.string.please_input_correct_phone))
            return
        }
        val code = binding.verifyCode.text.toString().trim()
        if (code.isEmpty()) {
            showToast(getString(R.string.please_input_verify_code))
            return
        }
        if (code.length != 6) {
            showToast(getString(R.string.please_input_six_code))
            return
        }
        val newPwd = binding.newPassword.text.toString().trim()
        if (newPwd.isEmpty()) {
            showToast(getString(R.string.please_input_password))
            return
        }
        if (newPwd.length < 6) {
            showToast(getString(R.string.please_input_at_least_six_password))
            return
        }
        commit(phone, newPwd, code)
    }


    override fun onDestroy() {
        super.onDestroy()
        codeDown.cancel()
    }
}
