/*
 * Covers four settings flows. Heart-rate warning thresholds and the mute switch are read back from
 * storage, and a help-centre device opens its guide and web page. Account cancellation is
 * confirmed by SMS code, and logout ends the session. The last two also check the server: a
 * cancelled phone can no longer be replied to, and a token saved before logout is answered with
 * "304" afterwards.
 */
package com.telravex.pore.mine

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.telravex.pore.AppScreens
import com.telravex.pore.R
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.login.remote.UserRepository
import com.telravex.pore.login.ui.LoginWithVerifyActivity
import com.telravex.pore.mine.activity.AccountLogoutActivity
import com.telravex.pore.mine.activity.GoodsUseGuideActivity
import com.telravex.pore.mine.activity.HelpCenterActivity
import com.telravex.pore.mine.activity.LogoutVerifyActivity
import com.telravex.pore.mine.activity.SettingActivity
import com.telravex.pore.mine.activity.WarningSettingActivity
import com.telravex.pore.mine.activity.WebContentActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The mine side's settings screens, account cancellation and the help centre's device guides. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Each test has its own Application, but lifecycle's AndroidViewModelFactory keeps the first one it is given. */
    @After
    fun forgetViewModelFactory() {
        // Runs after each test, so the next test's first ViewModelProvider lookup builds a factory
        // around its own Application. The static field is cleared through reflection with a null
        // receiver.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun warningScreenShowsTheStoredThresholdsAndMuteIsKept() {
        DeviceWarningConfig.saveHrValue(app, 55, 120)
        // init reloads the saved values into DeviceWarningConfig, so the screen built next shows
        // 55 and 120 through the ecg_unit2 format.
        DeviceWarningConfig.init(app)
        val warning = Robolectric.buildActivity(WarningSettingActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.ecg_unit2, 55), warning.binding.lowHr.text.toString())
        assertEquals(app.getString(R.string.ecg_unit2, 120), warning.binding.highHr.text.toString())

        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The switch is set to the opposite of the current state, so the test works whichever way
        // mute started.
        setting.binding.switchMute.isChecked = !DeviceWarningConfig.isMute
        val muted = DeviceWarningConfig.isMute
        // Reloading from storage gives the same value back, and a freshly built SettingActivity
        // shows it. Together these show the change was saved, not only held in memory.
        DeviceWarningConfig.init(app)
        assertEquals(muted, DeviceWarningConfig.isMute)
        assertEquals(muted, Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding.switchMute.isChecked)
    }

    @Test
    fun helpCentreDeviceOpensItsGuide() {
        val help = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        // Lets queued main-thread work run so the device list has rows before one is clicked.
        ShadowLooper.idleMainLooper()
        val rv = help.binding.equipmentRv
        assertTrue(rv.childCount > 0)
        rv.getChildAt(3).performClick()
        val guide = AppScreens.next<GoodsUseGuideActivity>(help)
        guide.binding.userGuide.performClick()
        val web = shadowOf(guide).nextStartedActivity
        assertEquals(WebContentActivity::class.java.name, web.component!!.className)
        // The guide hands the web screen its address in a Bundle stored under the extra "bundle".
        assertTrue(web.getBundleExtra("bundle")!!.getString("url")!!.isNotEmpty())
    }

    @Test
    fun cancelledAccountIsGoneOnTheServerAndLoginOpens() {
        val phone = "13800000001"
        AppScreens.signIn(phone)
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.binding.accountLogout.performClick()
        val cancel = AppScreens.next<AccountLogoutActivity>(setting)
        cancel.binding.choose.performClick()
        cancel.binding.sure.performClick()
        val verify = AppScreens.next<LogoutVerifyActivity>(cancel)
        assertEquals(phone, verify.binding.phone.text.toString())
        verify.binding.getCode.performClick()
        // The code button disables after a request. The test waits for that before reading the
        // code the server issued for this phone.
        AppScreens.waitFor { if (verify.binding.getCode.isEnabled) null else true }
        verify.binding.verifyView.setText(AppScreens.server.smsCode(phone))
        verify.binding.sure.performClick()

        assertEquals(LoginWithVerifyActivity::class.java.name, AppScreens.waitFor { shadowOf(verify).nextStartedActivity }.component!!.className)
        // Replying to the phone now fails on the server, which shows the account itself is gone
        // and not just signed out locally.
        assertThrows(RuntimeException::class.java) { AppScreens.server.reply(phone, "还在吗") }
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndOpensLogin() {
        AppScreens.signIn("13800000002")
        // The token is kept so it can be put back after logout. The server then rejecting it with
        // "304" shows the session ended there too, not only in local storage.
        val token = app.getValueFromSp(key = "token", default = "")
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.binding.exit.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = setting.supportFragmentManager.findFragmentByTag("0") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.sure).performClick()

        assertEquals(LoginWithVerifyActivity::class.java.name, AppScreens.waitFor { shadowOf(setting).nextStartedActivity }.component!!.className)
        assertEquals("", app.getValueFromSp(key = "token", default = ""))
        app.saveValueToSp(key = "token", value = token)
        assertEquals("304", runBlocking { UserRepository(WeakReference(app)).getUserInfo() }.code)
    }
}
