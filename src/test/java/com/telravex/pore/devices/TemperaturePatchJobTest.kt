/*
 * Drives two simulated temperature patches through the app's device search, picks the second one,
 * and checks three results: its readings appear on the home screen, the current device carries its
 * serial, firmware and battery, and the server keeps both readings under its serial.
 */
package com.telravex.pore.devices

import com.telravex.pore.R
import com.telravex.pore.home.activity.BleSearchActivity
import com.telravex.pore.util.BleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Temperature patch: two patches listed, one picked, its battery and firmware read, its readings shown and uploaded. */
@RunWith(RobolectricTestRunner::class)
class TemperaturePatchJobTest : DeviceJob() {

    @Test
    fun patchPickedFromTheSearchReportsToTheHomeScreenAndServer() {
        val first = TemperaturePatch("C4:7F:51:00:00:01", "T21000001", 80, "2.0.1")
        val picked = TemperaturePatch("C4:7F:51:00:00:02", "T21000002", 87, "2.1.3")
        val search = searchWith(R.string.ble_temp_patch, first)
        assertTrue(search is BleSearchActivity)
        // Only the first patch is advertising when the search opens. The second starts afterwards,
        // so the list has to grow while still keeping the first entry.
        waitFor { if (shows(search, "T21000001")) true else null }
        picked.startAdvertising()
        waitFor { if (shows(search, "T21000002")) true else null }
        assertTrue(shows(search, "T21000001"))
        pick(search, "T21000002")
        waitFor { if (picked.isConnected()) true else null }
        assertFalse(first.isConnected())

        picked.measure(36.8)
        waitFor { if (home.fmBinding.temperatureData.text == "36.8") true else null }
        picked.measure(37.4)
        waitFor { if (home.fmBinding.temperatureData.text == "37.4") true else null }
        val device = BleManager.currentDevice.value!!.device!!
        assertEquals(listOf("T21000002", "2.1.3", 87), listOf(device.sn, device.pathVersion, device.patchBatteryLevel))

        // The server's history is polled until both readings have arrived. Sorting by timestamp
        // fixes their order before they are compared.
        val rows = waitFor { fromServer { getTemperatureHistory(today) }.takeIf { it.size >= 2 } }
        assertEquals(listOf(36.8f, 37.4f), rows.sortedBy { it.timestamp }.map { it.temperature })
        assertEquals(setOf("T21000002"), rows.map { it.deviceNumber }.toSet())
    }
}
