package com.telravex.pore.devices

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.R
import com.telravex.pore.home.activity.BPSearchActivity
import com.telravex.pore.util.DeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** BP5S cuff: listed and picked, then stopped by the BP5S SDK's licence check. */
@RunWith(RobolectricTestRunner::class)
class Bp5sJobTest : DeviceJob() {

    @Test
    fun cuffPickedFromTheSearchIsRefusedByTheLicenceCheck() {
        val cuff = Bp5sCuff("00:4D:32:0C:1A:2B")
        val search = searchWith(R.string.sphygmomanometer_bp5, cuff)
        assertTrue(search is BPSearchActivity)
        val errors = mutableListOf<String>()
        // Observed before the pick, so an error posted just after the connect attempt is still
        // caught.
        LiveEventBus.get("10110", String::class.java).observeForever { errors.add(it) }
        pick(search, "BP5S 0C1A2B")
        // the SDK's answer goes to the error event ("10110"), which no screen observes
        val error = waitFor { errors.firstOrNull() }
        assertTrue(error, error.contains("错误码：3106错误信息：connect failed"))
        // Gives a late connect, toast or screen change time to appear before the checks below.
        idle(2000)
        // The refusal leaves no GATT link open to the cuff.
        assertEquals(0, shadowOf(cuff.device).bluetoothGatts.size)
        // The BP device value is still set, but it holds no device.
        assertEquals(null, DeviceManager.currentBPDevice.value!!.device)
        // the user is told nothing: the blood-pressure card keeps blinking "connecting", no toast
        assertEquals(View.VISIBLE, home.fmBinding.bloodPressureTip2.visibility)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
