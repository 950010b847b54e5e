package com.telravex.pore.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.com.heaton.blelibrary.ble.Ble
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.R
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.log
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.home.bean.M70CDataBean
import com.telravex.pore.mine.bean.DeviceStatus
import com.telravex.pore.mine.bean.EquipmentManageBean
import java.util.UUID

/**
 * The M70C pulse oximeter (advertised as "BLT_M70..."), reached through the BLE library.
 *
 * Once connected, the oximeter streams its readings as notifications on its serial-port
 * characteristic, in frames of 5 bytes:
 * - byte 0 has bit 7 set (frame start); bytes 1 to 4 have it clear;
 * - byte 2, bit 6: bit 7 of the pulse rate;
 * - byte 3: bits 0 to 6 of the pulse rate (255 in all: no reading);
 * - byte 4: SpO2 in % (0x7F: no reading).
 * The last whole frame of each notification is posted on "m70c_data_receive"; a missing reading
 * keeps M70CDataBean's markers (o2 0x7F, hr -1). A frame may be split over two notifications.
 */
object BLEM70o2Manager {
    private const val SP_NAME = "m70c_sp_name"
    private const val KEY_ADDRESS = "m70c_address"
    private const val KEY_NAME = "m70c_name"
    val SERVICE: UUID = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455")
    val CHARACTERISTIC_NOTIFY: UUID = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616")

    /**
     * A null device means no oximeter is connected.
     */
    val currentM70CDevice = MutableLiveData(M70cDevice(null))

    private lateinit var context: Context

    /** The bytes read so far of the frame being received. */
    private val frame = mutableListOf<Int>()

    fun createEquipmentManageBean(): EquipmentManageBean {
        return EquipmentManageBean(
            5,
            currentM70CDevice.value?.device != null,
            R.drawable.icon_m70c_device,
            R.string.blood_o2_device_m70c
        )
    }

    fun init(context: Context) {
        // Only the application context is kept. init must run before disconnectDevice or onReady,
        // because both use this context.
        this.context = context.applicationContext
        Ble.getInstance().init(context)
    }

    fun startScan(callback: BleScanCallback<BleDevice>) {
        Ble.getInstance().startScan(callback)
    }

    fun stopScan() {
        Ble.getInstance().stopScan()
    }

    fun connectDevice(device: BleDevice) {
        // Listeners see the connecting state until onReady or a disconnect posts false.
        LiveEventBus.get("m70c_connecting", Boolean::class.java).post(true)
        Ble.getInstance().connect(device, connectCallback)
    }

    /**
     * Connects the oximeter connected last, unless one is connected now or none is saved.
     */
    fun connectLastDevice(context: Context) {
        // Returns early when an oximeter is connected, so a start-up reconnect never drops a live
        // link.
        if (currentM70CDevice.value?.device != null) return
        val address = context.getValueFromSp(SP_NAME, KEY_ADDRESS, "")
        if (address.isEmpty()) return
        connectDevice(BleDevice(address, context.getValueFromSp(SP_NAME, KEY_NAME, "")))
    }

    /**
     * Drops the connection and forgets the oximeter, so it is not connected again at the next
     * start.
     */
    fun disconnectDevice() {
        // Clearing the address is enough to forget the device, because connectLastDevice skips an
        // empty address. The saved name stays.
        context.saveValueToSp(SP_NAME, KEY_ADDRESS, "")
        // When nothing is connected, only the saved address is forgotten.
        currentM70CDevice.value?.device?.let { Ble.getInstance().disconnect(it) }
    }

    fun release() {
        Ble.getInstance().release()
    }

    private val connectCallback = object : BleConnectCallback<BleDevice>() {
        override fun onConnectionChanged(device: BleDevice) {
            // a connection is in use once its services are ready (onReady)
            if (!device.isConnected) {
                // Any loss of connection, including a failed connect, posts a null device and ends
                // the connecting state.
                currentM70CDevice.postValue(M70cDevice(null, DeviceStatus.DISCONNECTED))
                LiveEventBus.get("m70c_connecting", Boolean::class.java).post(false)
            }
        }

        override fun onReady(device: BleDevice) {
            // Drops bytes left over from an earlier connection so they cannot join the first new
            // frame.
            frame.clear()
            // A failure here is only logged; the oximeter is still saved and shown as connected.
            if (!Ble.getInstance().enableNotify(device, SERVICE, CHARACTERISTIC_NOTIFY, notifyCallback)) {
                log("BLEM70o2Manager", "${device.bleName} has no oximeter data characteristic")
            }
            context.saveValueToSp(SP_NAME, KEY_ADDRESS, device.bleAddress)
            context.saveValueToSp(SP_NAME, KEY_NAME, device.bleName ?: "")
            currentM70CDevice.postValue(M70cDevice(device, DeviceStatus.CONNECTED))
            LiveEventBus.get("m70c_connecting", Boolean::class.java).post(false)
        }
    }

    private val notifyCallback = BleNotifyCallback<BleDevice> { device, value ->
        var data: M70CDataBean? = null
        for (byte in value) {
            val b = byte.toInt() and 0xFF
            // A byte with bit 7 set starts a new frame and discards any unfinished one. Bytes that
            // arrive before the first start byte are skipped, so a stream joined mid-frame
            // resynchronises.
            if ((b and 0x80) != 0) {
                frame.clear()
            } else if (frame.isEmpty()) {
                continue
            }
            frame.add(b)
            // frame is kept between notifications, so a frame split over two notifications is
            // completed by the second.
            if (frame.size == 5) {
                // Bit 6 of byte 2 becomes bit 7 of the rate. For example, byte 2 0x40 and byte 3
                // 0x05 give 0x05 or 0x80, which is 133 bpm.
                val pr = frame[3] or ((frame[2] and 0x40) shl 1)
                data = M70CDataBean().apply {
                    o2 = frame[4]
                    hr = if (pr == 0xFF) -1 else pr
                    deviceId = device.bleAddress
                }
                frame.clear()
            }
        }
        // Only the last complete frame of the notification is posted; earlier frames in the same
        // notification are dropped.
        data?.let { LiveEventBus.get("m70c_data_receive", M70CDataBean::class.java).post(it) }
    }
}
