/*
 * Drives a simulated Checkme O2 oximeter from its search screen through to the home screen and the
 * server. It checks the serial read from the device, two successive finger readings shown on the
 * home screen, and the stored history.
 */
package com.telravex.pore.devices

import com.telravex.pore.R
import com.telravex.pore.home.activity.O2SearchActivity
import com.telravex.pore.util.DeviceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Checkme O2: its device info read, then the real-time SpO2 and pulse on the home screen and uploaded. */
@RunWith(RobolectricTestRunner::class)
class CheckmeO2JobTest : DeviceJob() {

    @Test
    fun oximeterPickedFromTheSearchIsPolledForSpo2AndPulse() {
        val oximeter = CheckmeO2("DA:1C:0E:00:02:21", "O2 0221", "2111C0221", "2B010101", 85)
        // The first two values are checked below as SpO2 and pulse. The third, 25, comes back on
        // the server as a PI of 2.5.
        oximeter.finger(96, 68, 25)
        val search = searchWith(R.string.blood_o2_device, oximeter)
        assertTrue(search is O2SearchActivity)
        pick(search, "O2 0221")

        // The serial is read from the device itself, so it shows the connection got as far as the
        // info exchange.
        assertEquals("2111C0221", waitFor { DeviceManager.currentO2Device.value?.device?.sn })
        waitFor { if (home.fmBinding.bloodOxygenData.text == "96") true else null }
        assertEquals("68", home.fmBinding.heartRateData.text)
        oximeter.finger(93, 75, 18)
        waitFor { if (home.fmBinding.bloodOxygenData.text == "93") true else null }
        assertEquals("75", home.fmBinding.heartRateData.text)

        // one upload a minute: the first reading
        val rows = waitFor { fromServer { getBloodO2History(today) }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(listOf(96f, 68f, 85f, 2.5f)), rows.map { listOf(it.bloodOxygen.toFloat(), it.pulseRate, it.battery.toFloat(), it.pi) })
    }
}
