/*
 * Stores a thermometer MAC, starts MainActivity, and waits for the app to open a GATT link to that
 * device, then serves it a thermometer service and a connected state. A measurement indication is
 * fed straight into the app's own GATT callback. The test then checks that exactly one successful
 * 36.6 reading is posted on LiveEventBus and that the current device carries the stored MAC.
 */
package com.telravex.pore.util

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.MainActivity
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.home.bean.IrtDeviceDataState
import com.telravex.pore.home.bean.IrtTempModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.UUID

/**
 * The paired IR thermometer, reconnected by the main screen at start as the app joins it: its indications
 * become readings.
 */
@RunWith(RobolectricTestRunner::class)
class PairedThermometerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The search screen's rotating rings restart forever; frames run only when a test asks for them. */
    @Before
    fun grantBluetoothAndPauseFrames() {
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT)
    }

    /** Connects the remote device offering the one characteristic; returns the GATT link. */
    private fun link(address: String, service: UUID, characteristic: BluetoothGattCharacteristic): BluetoothGatt {
        val remote: BluetoothDevice = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address)
        // Polls up to 500 times at 10 ms, about five seconds, for the app's connect call to
        // register a GATT on the remote device. If none appears, last() throws
        // NoSuchElementException.
        repeat(500) { if (shadowOf(remote).bluetoothGatts.isEmpty()) Thread.sleep(10) }
        val gatt = shadowOf(remote).bluetoothGatts.last()
        // The service is registered before the connected state is simulated, so it is already
        // there whenever the app asks for services after connecting.
        shadowOf(gatt).addDiscoverableService(
            BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(characteristic) }
        )
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return gatt
    }

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun pairedThermometerIsReconnectedByTheMainScreen() {
        val readings = mutableListOf<Pair<IrtDeviceDataState, Float>>()
        // Subscribed before MainActivity starts, so no reading posted during startup is missed.
        // Each reading is kept as its status and temperature.
        LiveEventBus.get("temp_irt_measure", IrtTempModel::class.java).observeForever { readings.add(it.status to it.temp) }
        app.saveValueToSp("irt_sp_name", "irt_mac", "00:11:22:33:44:66")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val measurement = BluetoothGattCharacteristic(IrtTempManager.TEMPERATURE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE, 0)
        val gatt = link("00:11:22:33:44:66", IrtTempManager.THERMOMETER_SERVICE, measurement)
        // This is the callback the app passed when connecting, so calling it directly acts as the
        // device sending an indication.
        val callback = shadowOf(gatt).gattCallback
        // 366 x 10^-1 °C (the readings' forms are the IR thermometer job's test)
        callback.onCharacteristicChanged(gatt, measurement, bytes(0, 0x6E, 0x01, 0, 0xFF))
        // Runs the main-thread work that delivers the LiveEventBus post before the readings are
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(IrtDeviceDataState.SUCCESS to 36.6f), readings)
        assertEquals("00:11:22:33:44:66", IrtTempManager.currentIRTDevice.value?.irtDevice?.mac)
    }
}
