package com.telravex.pore.devices

import com.telravex.pore.R
import com.telravex.pore.home.activity.EcgChSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Chest-strap ECG: the search screen stops at the ECG parser's licence activation and says so. */
@RunWith(RobolectricTestRunner::class)
class ChestStrapEcgJobTest : DeviceJob() {

    @Test
    fun searchStopsAtTheLicenceActivation() {
        val strap = ChestStrapEcg("F0:C7:7F:00:E1:07", 7)
        val search = searchWith(R.string.ble_ecg_ch_patch, strap)
        assertTrue(search is EcgChSearchActivity)
        // remote activation refused: LICENSE_STATE_INVALID
        assertEquals("认证授权失败  1", waitFor { toast() })
        idle(2000)
        assertFalse(shows(search, "CH-E1 7"))
        assertFalse(shows(search, "Band 7"))
        val scanner = app.getSystemService(android.bluetooth.BluetoothManager::class.java).adapter.bluetoothLeScanner
        assertEquals(0, shadowOf(scanner).activeScans.size)
        assertEquals(0, shadowOf(strap.device).bluetoothGatts.size)
    }
}
