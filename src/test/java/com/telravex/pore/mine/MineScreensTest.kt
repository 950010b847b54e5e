package com.telravex.pore.mine

import androidx.lifecycle.ViewModelProvider
import com.telravex.pore.R
import com.telravex.pore.mine.activity.GoodsUseGuideActivity
import com.telravex.pore.mine.activity.HelpCenterActivity
import com.telravex.pore.mine.activity.SettingActivity
import com.telravex.pore.mine.activity.WarningSettingActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The mine side's settings screens and the help centre's device guides. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Each test has its own Application, but lifecycle's AndroidViewModelFactory keeps the first one it is given. */
    @After
    fun forgetViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun warningScreenShowsTheStoredThresholdsAndMuteIsKept() {
        DeviceWarningConfig.saveHrValue(app, 55, 120)
        DeviceWarningConfig.init(app)
        val warning = Robolectric.buildActivity(WarningSettingActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.ecg_unit2, 55), warning.binding.lowHr.text.toString())
        assertEquals(app.getString(R.string.ecg_unit2, 120), warning.binding.highHr.text.toString())

        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.binding.switchMute.isChecked = !DeviceWarningConfig.isMute
        val muted = DeviceWarningConfig.isMute
        DeviceWarningConfig.init(app)
        assertEquals(muted, DeviceWarningConfig.isMute)
        assertEquals(muted, Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding.switchMute.isChecked)
    }

    @Test
    fun helpCentreDeviceOpensItsGuide() {
        val help = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val rv = help.binding.equipmentRv
        assertTrue(rv.childCount > 0)
        rv.getChildAt(1).performClick()
        val next = shadowOf(help).nextStartedActivity
        assertEquals(GoodsUseGuideActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getBundleExtra("bundle")!!.getInt("id"))
    }
}
