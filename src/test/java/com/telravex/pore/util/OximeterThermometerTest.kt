package com.telravex.pore.util

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.MainActivity
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.home.activity.M70CSearchActivity
import com.telravex.pore.home.bean.IrtDeviceDataState
import com.telravex.pore.home.bean.IrtTempModel
import com.telravex.pore.home.bean.M70CDataBean
import com.telravex.pore.mine.bean.DeviceStatus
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
 * The two oximeter/thermometer links the home screen reads, joined as the app joins them (the M70C
 * picked on its search screen, the thermometer reconnected by the main screen): notifications to readings.
 */
@RunWith(RobolectricTestRunner::class)
class OximeterThermometerTest {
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
        repeat(500) { if (shadowOf(remote).bluetoothGatts.isEmpty()) Thread.sleep(10) }
        val gatt = shadowOf(remote).bluetoothGatts.last()
        shadowOf(gatt).addDiscoverableService(
            BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(characteristic) }
        )
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return gatt
    }

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun m70cFramesBecomeSpo2AndPulseReadings() {
        val readings = mutableListOf<Pair<Int, Int>>()
        LiveEventBus.get("m70c_data_receive", M70CDataBean::class.java).observeForever { readings.add(it.o2 to it.hr) }
        val search = Robolectric.buildActivity(M70CSearchActivity::class.java).setup()
        search.get().deviceItemClick(BleDevice("00:11:22:33:44:55", "BLT_M70C"))
        search.destroy()
        val notify = BluetoothGattCharacteristic(BLEM70o2Manager.CHARACTERISTIC_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        val gatt = link("00:11:22:33:44:55", BLEM70o2Manager.SERVICE, notify)
        val callback = shadowOf(gatt).gattCallback
        // SpO2 97 %, pulse 130 (its bit 7 in byte 2) in a frame split over two notifications,
        // then the "no reading" frame (SpO2 0x7F, pulse 255)
        callback.onCharacteristicChanged(gatt, notify, bytes(0x80, 0x10, 0x41))
        callback.onCharacteristicChanged(gatt, notify, bytes(0x02, 0x61))
        callback.onCharacteristicChanged(gatt, notify, bytes(0x85, 0x10, 0x41, 0x7F, 0x7F))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(97 to 130, 127 to -1), readings)
        assertEquals(DeviceStatus.CONNECTED, BLEM70o2Manager.currentM70CDevice.value?.status)
    }

    @Test
    fun thermometerIndicationsBecomeCelsiusReadings() {
        val readings = mutableListOf<Pair<IrtDeviceDataState, Float>>()
        LiveEventBus.get("temp_irt_measure", IrtTempModel::class.java).observeForever { readings.add(it.status to it.temp) }
        app.saveValueToSp("irt_sp_name", "irt_mac", "00:11:22:33:44:66")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val measurement = BluetoothGattCharacteristic(IrtTempManager.TEMPERATURE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE, 0)
        val gatt = link("00:11:22:33:44:66", IrtTempManager.THERMOMETER_SERVICE, measurement)
        val callback = shadowOf(gatt).gattCallback
        // 366 x 10^-1 °C; 986 x 10^-1 °F (flag bit 0) = 37.0 °C; NaN: the measurement failed
        for (value in listOf(bytes(0, 0x6E, 0x01, 0, 0xFF), bytes(1, 0xDA, 0x03, 0, 0xFF), bytes(0, 0xFF, 0xFF, 0x7F, 0))) {
            callback.onCharacteristicChanged(gatt, measurement, value)
            ShadowLooper.idleMainLooper()
        }
        val success = IrtDeviceDataState.SUCCESS
        assertEquals(listOf(success to 36.6f, success to 37.0f, IrtDeviceDataState.ERROR to 37.0f), readings)
        assertEquals("00:11:22:33:44:66", IrtTempManager.currentIRTDevice.value?.irtDevice?.mac)
    }
}
