/*
 * Connects a simulated M70C oximeter and sends a whole reading, one split over notifications, and
 * a no-reading frame. It checks the home values and the single uploaded row, whose machine id is
 * the device's address.
 */
package com.telravex.pore.devices

import com.telravex.pore.R
import com.telravex.pore.home.activity.M70CSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M70C oximeter: SpO2 and pulse on the home screen and uploaded, a frame split over two notifications, no reading. */
@RunWith(RobolectricTestRunner::class)
class M70cJobTest : DeviceJob() {

    @Test
    fun oximeterPickedFromTheSearchShowsAndUploadsItsReadings() {
        val oximeter = M70cOximeter("00:A0:50:00:70:0C")
        val search = searchWith(R.string.blood_o2_device_m70c, oximeter)
        assertTrue(search is M70CSearchActivity)
        pick(search, "BLT_M70C")
        waitFor { if (oximeter.isConnected()) true else null }

        oximeter.measure(97, 72)
        waitFor { if (home.fmBinding.bloodOxygenData.text == "97") true else null }
        assertEquals("72", home.fmBinding.heartRateData.text)
        // The app must join the pieces of this frame before it shows 95 and 130.
        oximeter.measureSplit(95, 130, 3)
        waitFor { if (home.fmBinding.bloodOxygenData.text == "95") true else null }
        assertEquals("130", home.fmBinding.heartRateData.text)
        oximeter.noReading()
        // After a no-reading frame the last values stay, so 95 and 130 are still shown a second
        // later.
        idle(1000)
        assertEquals(listOf("95", "130"), listOf(home.fmBinding.bloodOxygenData.text, home.fmBinding.heartRateData.text).map { it.toString() })

        // one upload a minute: the first reading
        val rows = waitFor { fromServer { getBloodO2History(today) }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(97 to 72f), rows.map { it.bloodOxygen to it.pulseRate })
        // The machine id is the device's Bluetooth address.
        assertEquals("00:A0:50:00:70:0C", rows[0].machineId)
    }
}
