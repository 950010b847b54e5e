/*
 * Runs phone-number plus SMS-code login. The init method sets up the toolbar, the code countdown,
 * click handlers and observers of the view model's loading and status LiveData, and shows the
 * privacy dialog until consent is stored. Sending a code checks the phone length and starts the
 * countdown through the view model's callback. Logging in checks the agreement toggle and the
 * phone number, then routes on the stored token and the returned user bean. Two text watchers keep
 * the login button enabled only when the phone has 11 characters and the code has 6.
 */
package com.telravex.pore.login.ui

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.telravex.pore.MainActivity
import com.telravex.pore.R
import com.telravex.pore.base.ActivityStackManager
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.isPhone2
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityLoginWhithVerifyBinding
import com.telravex.pore.login.bean.UserBean
import com.telravex.pore.login.vm.UserViewModel
import com.telravex.pore.mine.activity.WebContentActivity
import com.telravex.pore.util.SDKInitUtil
import com.telravex.pore.view.PrivacyPop

class LoginWithVerifyActivity : BaseActivity<ActivityLoginWhithVerifyBinding>() {
    private lateinit var timer: CodeDownTimer
    private val vm: UserViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.activity_login_whith_verify
    }

    override fun init() {
        ImmersionBar.with(this).apply {
            titleBar(binding.toolbar)
            statusBarDarkFont(true)
            init()
        }
        // The countdown gets 60 000 ms, which CodeDownTimer pads by 500 ms, ticking every 1 000
        // ms.
        timer = CodeDownTimer(this, binding.sendVerifyCode, 60 * 1000, 1000)
        binding.login.setOnClickListener {
            login()
        }
        binding.sendVerifyCode.setOnClickListener { sendCode() }
        binding.choose.setOnClickListener { binding.choose.isSelected = !binding.choose.isSelected }
        // Dismisses only when the loading view is showing, so a false value that arrives first
        // does nothing.
        vm.loading.observe(this) {
            if (it) {
                loadingView.show()
            } else if (loadingView.isShow) {
                loadingView.dismiss()
            }
        }
        vm.status.observe(this) {
            showToast(it)
        }
        verifyInput()
        privacyClick()
        initDialogShow()
    }

    private fun initDialogShow() {
        // The dialog appears on every launch of this screen until the consent flag is saved as
        // true in the privacy_consent store.
        if (!getValueFromSp<Boolean>("privacy_consent", "is_agree", false)) {
            showPrivacyDialog()
        }
    }

    private fun privacyClick() {
        binding.loginTip4.setOnClickListener {
            turnTo(WebContentActivity::class.java) {
                bundleOf(
                    "title" to getString(R.string.privacy_policy),
                    "url" to "https://policy.example:8103/privacy/index.html"
                )
            }
        }
        binding.loginTip2.setOnClickListener {
            turnTo(WebContentActivity::class.java) {
                bundleOf(
                    "title" to getString(R.string.user_service_protocol),
                    "url" to "https://policy.example:8103/agreement/index.html"
                )
            }
        }
    }

    private fun sendCode() {
        val phone = binding.phone.text.toString()
        // Only length is checked here, so any 11 characters pass, while login below uses isPhone2
        // on the trimmed text.
        if (phone.isBlank() || phone.length != 11) {
            showToast(getString(R.string.please_input_correct_phone))
            return
        }
        getVerifyCode(phone)
    }

    private fun getVerifyCode(phone: String) {
        vm.getVerifyCode(phone) {
            timer.start()
        }
    }

    private fun login() {
        // The selected state is toggled by the choose click handler in init, and nothing else sets
        // it.
        if (!binding.choose.isSelected) {
            showToast(getString(R.string.please_choose_agreement))
            return
        }
        val isPhone = isPhone2(binding.phone.text.toString().trim())
        if (!isPhone) {
            showToast(getString(R.string.please_input_correct_phone))
            return
        }
        vm.loginWithVerifyCode(binding.phone.text.toString(), binding.verifyCode.text.toString()) {
            // The token and bean are read only inside the success callback, after the view model
            // has had a chance to store them.
            val token: String = getValueFromSp(key = "token", default = "")
            val bean: UserBean? = vm.loginBean.value
            val userPerfect: Int? = bean?.userPerfect
            saveValueToSp(key = "phone", value = binding.phone.text.toString())
            // For example, a non-empty token with userPerfect 1 opens InvitationCodesActivity with
            // the phone. An empty token, a null bean or userPerfect 0 goes to MainActivity.
            if (token.isNotEmpty() && userPerfect != null && (userPerfect == 1)) {
                turnTo(InvitationCodesActivity::class.java) {
                    bundleOf("phone" to binding.phone.text.toString())
                }
            } else {
                turnTo(MainActivity::class.java)
                // MainActivity is started before the stack is cleared, so the app still has a
                // screen once the others finish.
                ActivityStackManager.finishAllActivities()
            }
        }
    }

    private fun verifyInput() {
        binding.phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A length below 11 disables the button, and exactly 11 enables it only if the code
            // has 6 characters. Any other case leaves it as it was, so a phone of 11 with a
            // 5-character code stays disabled.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    binding.login.isEnabled = false
                } else {
                    if (s.toString().length < 11) {
                        binding.login.isEnabled = false
                    }
                    if (s.toString().length == 11
                        && binding.verifyCode.text.toString().length == 6
                    ) {
                        binding.login.isEnabled = true
                    }
                }

            }
        })
        binding.verifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the phone watcher. Whichever field changes last decides, so both watchers
            // are needed for either typing order.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    binding.login.isEnabled = false
                } else {
                    if (s.toString().length < 6) {
                        binding.login.isEnabled = false
                    }
                    if (s.toString().length == 6
                        && binding.phone.text.toString().length == 11
                    ) {
                        binding.login.isEnabled = true
                    }
                }

            }
        })
    }

    private fun showPrivacyDialog() {
        // Drag, back press and outside taps are all blocked, so the user has to pick one of the
        // two callbacks.
        XPopup.Builder(this@LoginWithVerifyActivity)
            .enableDrag(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                PrivacyPop(this@LoginWithVerifyActivity, {
                    // SDKs are initialised only after consent. The flag is saved afterwards, so
                    // later launches skip the dialog.
                    SDKInitUtil.init(this@LoginWithVerifyActivity)
                    saveValueToSp("privacy_consent", "is_agree", true)
                }, {
                    // Refusing consent closes every tracked activity and this one.
                    ActivityStackManager.finishAllActivities()
                    finish()
                })
            ).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from writing to the button's views after the activity is gone.
        timer.cancel()
    }

    /**
     * The extra 500 ms makes the first tick's integer seconds read 60 instead of 59. Once under 1
     * 000 ms remain, CountDownTimer calls onFinish without another tick, so the button shows 60
     * down to 1.
     */
    inner class CodeDownTimer(
        private val context: Context,
        private val textView: AppCompatTextView,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture + 500, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division, so 59 500 ms shows as 59.
            val second = millisUntilFinished / 1000
            textView.isEnabled = false
            textView.text = context.getString(R.string.already_send, second)
        }

        override fun onFinish() {
            // Uses the outer activity's getString through the inner class, not the passed context.
            textView.text = getString(R.string.get_verify_code)
            textView.isEnabled = true
        }

    }
}
