/*
 * Keeps one infrared thermometer connection. Scans go straight to the library's scan manager. A
 * connection started by connectDevice or connectLastIRTDevice is driven by gattCallback: it
 * discovers services, turns on measurement indications, saves the address and publishes the device
 * through currentIRTDevice. Each indicated reading is decoded into the shared tempModel and
 * posted. A pending flag is posted on "temp_irt_connecting" while a connection is under way. init
 * must run before any call that reaches context, because context is a lateinit property.
 */
package com.telravex.pore.util

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager
import com.blakequ.bluetooth_manager_lib.scan.BluetoothScanManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.R
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.result
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.home.bean.IrtDeviceDataState
import com.telravex.pore.home.bean.IrtTempModel
import com.telravex.pore.mine.bean.DeviceStatus
import com.telravex.pore.mine.bean.EquipmentManageBean
import java.util.UUID
import kotlin.math.abs
import kotlin.math.pow

/**
 * The infrared thermometer, reached through the Bluetooth manager library. It is a Bluetooth
 * Health Thermometer: it advertises service 0x1809 and, once connected, indicates each reading on
 * the Temperature Measurement characteristic 0x2A1C (a flags byte, then an IEEE-11073 32-bit
 * float: 24-bit mantissa and 8-bit exponent, little-endian; in Fahrenheit when flag bit 0 is set;
 * a special value such as NaN when the measurement failed). Readings are posted on
 * "temp_irt_measure" as the one IrtTempModel, updated in place.
 */
object IrtTempManager {
    /**
     * Preference file and keys for the MAC of the last thermometer that finished service discovery
     * and for the flag that stops the automatic reconnect.
     */
    private const val SP_NAME = "irt_sp_name"
    private const val KEY_MAC = "irt_mac"
    private const val KEY_MANUALLY_DISCONNECT = "irt_is_manually_disconnect"
    val THERMOMETER_SERVICE: UUID = UUID.fromString("00001809-0000-1000-8000-00805f9b34fb")
    val TEMPERATURE_MEASUREMENT: UUID = UUID.fromString("00002a1c-0000-1000-8000-00805f9b34fb")
    private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * irtDevice is null while no thermometer is connected. The GATT callbacks change it with
     * postValue, so observers get the change on the main thread.
     */
    val currentIRTDevice = MutableLiveData(IrtDeviceBean(null))

    private lateinit var context: Context
    /**
     * A single reading object that is changed and posted again for every measurement. A reading
     * with ERROR status still carries the temperature of the last good one.
     */
    private val tempModel = IrtTempModel()

    fun createEquipmentManageBean(): EquipmentManageBean {
        // The Boolean tells whether a thermometer is connected right now.
        return EquipmentManageBean(
            1,
            currentIRTDevice.value?.irtDevice != null,
            R.drawable.icon_add_temp_thermometer,
            R.string.infrared_thermometer
        )
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun startScan(listener: BluetoothScanManager.ScanListener) {
        BluetoothScanManager.getInstance(context).startScan(listener)
    }

    fun stopScan() {
        BluetoothScanManager.getInstance(context).stopScan()
    }

    /**
     * Whether an advertisement lists the Health Thermometer service among its 16-bit service
     * UUIDs (AD types 0x02 and 0x03).
     */
    fun isThermometer(scanRecord: ByteArray?): Boolean {
        // Walks the AD structures. Each one is a length byte that covers its type byte and its
        // data, followed by the type and the data. A zero length, or a structure that runs past
        // the array, ends the walk. Example: 03 03 09 18 has length 3 and type 3, so i = 2 gives
        // 0x09 | 0x18 << 8 = 0x1809 and the method returns true.
        val record = scanRecord ?: return false
        var index = 0
        while (index + 1 < record.size) {
            val length = record[index].toInt() and 0xFF
            if (length == 0 || index + length >= record.size) break
            val type = record[index + 1].toInt()
            if (type == 0x02 || type == 0x03) {
                // Reads two bytes per UUID, low byte first. With an odd data length, the last byte
                // is not read.
                for (i in index + 2 until index + length step 2) {
                    val uuid = (record[i].toInt() and 0xFF) or ((record[i + 1].toInt() and 0xFF) shl 8)
                    if (uuid == 0x1809) return true
                }
            }
            index += length + 1
        }
        return false
    }

    fun connectDevice(mac: String) {
        // Tells the UI that a connection is pending; gattCallback posts false when the connection
        // succeeds or drops.
        LiveEventBus.get("temp_irt_connecting", Boolean::class.java).post(true)
        BluetoothConnectManager.getInstance(context).connect(mac, gattCallback)
    }

    /**
     * Connects the thermometer connected last, unless one is connected now, none is saved or the
     * user disconnected it on the device page.
     */
    fun connectLastIRTDevice(context: Context) {
        // onServicesDiscovered clears the manual flag on each successful connection. The
        // empty-string default means no MAC has been saved.
        if (currentIRTDevice.value?.irtDevice != null) return
        if (context.getValueFromSp(SP_NAME, KEY_MANUALLY_DISCONNECT, false)) return
        val mac = context.getValueFromSp(SP_NAME, KEY_MAC, "")
        if (mac.isNotEmpty()) {
            connectDevice(mac)
        }
    }

    fun disconnectDevice() {
        // Does nothing when no device is current. Otherwise the UI sees DISCONNECTED at once,
        // without waiting for the link callback.
        currentIRTDevice.value?.irtDevice?.let {
            BluetoothConnectManager.getInstance(context).disconnect(it.mac)
            currentIRTDevice.postValue(IrtDeviceBean(null, DeviceStatus.DISCONNECTED))
        }
    }

    fun release() {
        stopScan()
        BluetoothConnectManager.getInstance(context).release()
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Connecting only starts service discovery. The device is announced when
            // onServicesDiscovered finds the measurement characteristic.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Every disconnection, including the one forced from onServicesDiscovered, tells
                // the library to drop the address, clears the current device and ends the pending
                // flag.
                BluetoothConnectManager.getInstance(context).disconnect(gatt.device.address)
                currentIRTDevice.postValue(IrtDeviceBean(null, DeviceStatus.DISCONNECTED))
                LiveEventBus.get("temp_irt_connecting", Boolean::class.java).post(false)
            }
        }

        @Suppress("DEPRECATION")
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val mac = gatt.device.address
            val measurement = gatt.getService(THERMOMETER_SERVICE)?.getCharacteristic(TEMPERATURE_MEASUREMENT)
            // A link without the measurement characteristic goes through the same path as a lost
            // connection.
            if (measurement == null) {
                // not a thermometer
                onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED)
                return
            }
            // Readings arrive only when both the local notification switch and the indication
            // value in the configuration descriptor are set. If the descriptor is missing, only
            // the local switch is set.
            gatt.setCharacteristicNotification(measurement, true)
            measurement.getDescriptor(CLIENT_CONFIG)?.let {
                it.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                gatt.writeDescriptor(it)
            }
            // Saving the MAC and clearing the manual flag lets connectLastIRTDevice reconnect this
            // device later.
            context.saveValueToSp(SP_NAME, KEY_MAC, mac)
            context.saveValueToSp(SP_NAME, KEY_MANUALLY_DISCONNECT, false)
            // PREPARE is set on the shared model, but nothing is posted until the first reading
            // arrives.
            tempModel.status = IrtDeviceDataState.PREPARE
            currentIRTDevice.postValue(IrtDeviceBean(IrtBleDevice(mac), DeviceStatus.CONNECTED))
            LiveEventBus.get("temp_irt_connecting", Boolean::class.java).post(false)
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            // A reading needs the flags byte plus four float bytes. Shorter values, and values
            // from other characteristics, are dropped.
            if (characteristic.uuid != TEMPERATURE_MEASUREMENT || value.size < 5) return
            // Bytes 1 to 3 form the mantissa, low byte first. Byte 3 is not masked, so its sign
            // extends the result: 6F 01 00 gives 367, and 00 00 FF gives -65536.
            val mantissa = (value[1].toInt() and 0xFF) or ((value[2].toInt() and 0xFF) shl 8) or
                    (value[3].toInt() shl 16)
            // 0x7FFFFE to 0x800002 are NaN, NRes and the infinities
            if (abs(mantissa) >= 0x7FFFFE) {
                tempModel.status = IrtDeviceDataState.ERROR
            } else {
                // Byte 4 is the signed exponent, so mantissa 367 with exponent 0xFF (-1) gives
                // 36.7.
                val temp = (mantissa * 10.0.pow(value[4].toInt())).toFloat()
                // When flag bit 0 is set, the value is converted to Celsius before result(1). For
                // example, 986 × 10^-1 = 98.6 becomes (98.6 - 32) × 5 / 9 = 37.0.
                tempModel.temp = (if ((value[0].toInt() and 1) != 0) (temp - 32f) * 5f / 9f else temp).result(1)
                tempModel.status = IrtDeviceDataState.SUCCESS
            }
            // Posted after both branches, so an ERROR reading is delivered too.
            LiveEventBus.get("temp_irt_measure", IrtTempModel::class.java).post(tempModel)
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // The older callback takes the value from the characteristic and forwards it; a null
            // value is ignored.
            onCharacteristicChanged(gatt, characteristic, characteristic.value ?: return)
        }
    }
}
