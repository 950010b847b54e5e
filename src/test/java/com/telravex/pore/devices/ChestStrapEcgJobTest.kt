/*
 * Opens the chest-strap ECG search with a strap and an unrelated band advertising. It answers the
 * permission request with everything granted except write-storage, then checks that the licence
 * failure toast appears and that no scan or GATT connection follows.
 */
package com.telravex.pore.devices

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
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
        // from Android 13 write-storage is never granted; the other permissions are granted when asked
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val strap = ChestStrapEcg("F0:C7:7F:00:E1:07", 7)
        val search = searchWith(R.string.ble_ecg_ch_patch, strap)
        assertTrue(search is EcgChSearchActivity)
        val asked = shadowOf(search).lastRequestedPermission
        // The request is answered by hand with the request code and permission list the activity
        // itself asked for, so its own result handler runs.
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, asked.requestedPermissions
            .map { if (it == Manifest.permission.WRITE_EXTERNAL_STORAGE) PERMISSION_DENIED else PERMISSION_GRANTED }.toIntArray())
        // remote activation refused: LICENSE_STATE_INVALID
        assertEquals("认证授权失败  1", waitFor { toast() })
        idle(2000)
        // Two seconds later neither the strap nor the band is listed, and the scanner and the
        // strap's device show no active scan or GATT connection.
        assertFalse(shows(search, "CH-E1 7"))
        assertFalse(shows(search, "Band 7"))
        val scanner = app.getSystemService(android.bluetooth.BluetoothManager::class.java).adapter.bluetoothLeScanner
        assertEquals(0, shadowOf(scanner).activeScans.size)
        assertEquals(0, shadowOf(strap.device).bluetoothGatts.size)
    }
}
