package com.telravex.pore.util

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brirotro.model.CacheTempData
import com.brirotro.model.ChargerInfo
import com.brirotro.model.DeviceInfo
import com.brirotro.model.TemperatureInfo
import com.brirotro.vdireader.VDICommonBleListener
import com.brirotro.vdireader.VDICommonBleReader
import com.brirotro.vdireader.VDIType
import com.brirotro.vdireaderimpl.VDIBleThermometer
import com.brirotro.vdireaderimpl.VDIBleThermometerL
import com.telravex.pore.R
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.logI
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.home.bean.BleTempDevice
import com.telravex.pore.home.bean.TempBleDevice
import com.telravex.pore.mine.bean.DeviceStatus
import com.telravex.pore.mine.bean.EquipmentManageBean

object BleManager : VDICommonBleListener {
    lateinit var reader: VDICommonBleReader
    const val KEY_LAST_TEMP_BLE_SN = "key_last_temp_ble_sn"
    const val IS_MANUAL_DISCONNECT = "is_manual_disconnect"
    var isManualDisconnect = false

    var currentDevice = MutableLiveData<TempBleDevice>(
        TempBleDevice(null, DeviceStatus.NOT_CONNECT)
    )

    fun createEquipmentManageBean(): EquipmentManageBean {
        return EquipmentManageBean(
            0,
            currentDevice.value?.device != null,
            R.drawable.icon_body_temperature_patch,
            R.string.ble_temp_patch
        )
    }

    fun init(context: Context) {
        // The reader is created once and kept across calls; later calls only reload the flag and
        // listener.
        if (!this::reader.isInitialized) {
            reader =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                    VDIBleThermometerL(context)
                else
                    VDIBleThermometer(context)
        }
        // Defaults to true, so with nothing saved, connectLastTempDevice does not reconnect.
        isManualDisconnect =
            context.getValueFromSp(
                key = IS_MANUAL_DISCONNECT,
                default = true
            )

        // The listener is set on every init, so this object receives the reader callbacks.
        reader.setListener(this)
        // Set the pairing RSSI
        reader.setPairingRssi(-110)
    }

    /**
     * Posted even when p0 is null.
     */
    override fun onNewDeviceDiscovered(p0: DeviceInfo?) {
        LiveEventBus.get("10000", DeviceInfo::class.java)
            .post(p0)
    }

    override fun onTemperatureUpdated(p0: TemperatureInfo?) {
        p0?.let {
            LiveEventBus.get("10001", TemperatureInfo::class.java)
                .post(it)
            // The first temperature reading with no current device records it as connected, using
            // the reading's sn, firmware and battery level.
            if (currentDevice.value?.device == null) {
                currentDevice.value = TempBleDevice(
                    BleTempDevice(
                        it.sn,
                        it.patchFW,
                        it.patchBatteryLevel
                    ),
                    DeviceStatus.CONNECTED
                )
            }
            " 温度更新了。。。${it.displayTemperature}".logI(TAG)
        }
    }

    override fun onCachedRealTemperatureUpdated(p0: CacheTempData?) {
        LiveEventBus.get("10011", CacheTempData::class.java)
            .post(p0)
    }

    override fun onCachedHistoryTemperatureUpdated(
        p0: CacheTempData?,
        p1: MutableList<CacheTempData>?
    ) {
        // do nothing
    }

    override fun onTemperatureAbnormalStatusUpdate(
        p0: String?,
        p1: VDIType.ABNORMAL_TEMPERATURE_STATUS?
    ) {
        // do nothing
    }

    override fun onTemperatureMissed(p0: String?) {

    }


    override fun onChargerInfoUpdate(p0: ChargerInfo?) {
        LiveEventBus.get("10010", ChargerInfo::class.java).post(p0)
    }

    override fun phoneBluetoothOff() {
    }

    override fun phoneLocationOff() {
        LiveEventBus.get("10005", String::class.java).post("10005")
    }

    override fun onDeviceLost(p0: String?) {
        TAG.logI("上报数据中断。。。")
    }

    fun disconnect() {
        if (currentDevice.value?.device != null) {
            // Read before currentDevice is replaced, since the replacement drops the device.
            val sn = currentDevice.value?.device!!.sn
            currentDevice.value = TempBleDevice(null, DeviceStatus.DISCONNECTED)
            reader.stopTemperatureUpdate()
            reader.removePDList(sn)
        }

    }

    /**
     * Saved and kept in memory so the flag survives restarts.
     */
    fun setManualDisconnect(result: Boolean, context: Context) {
        context.saveValueToSp(key = IS_MANUAL_DISCONNECT, value = result)
        isManualDisconnect = result
    }

    /**
     * Reconnects only if the reader exists, nothing is connected, a last sn is saved and the user
     * has not disconnected manually.
     */
    fun connectLastTempDevice(context: Context) {
        if (!this::reader.isInitialized) return
        if (currentDevice.value?.device != null) return
        val lastSn =
            context.getValueFromSp(
                key = KEY_LAST_TEMP_BLE_SN,
                default = ""
            )
        if (lastSn.isEmpty()) {
            return
        }
        if (isManualDisconnect) return

        // Discovery and connection start only when checkBle reports RESULT_OK.
        if (checkBle()) {
            reader.startDeviceDiscovery()
            connectDevice(lastSn, context)
        }
    }

    /**
     * The reader is given a single device: any existing paired list is stopped and purged before
     * this sn is added.
     */
    fun connectDevice(sn: String, context: Context) {
        if (!this::reader.isInitialized) return

        if (reader.iteratePDList().size != 0) {
            reader.stopTemperatureUpdate()
            reader.purgePDList()
        }
        // Connecting clears the manual-disconnect flag, allowing later automatic reconnects.
        setManualDisconnect(false, context)
        LiveEventBus.get("10013", String::class.java)
            .post(sn)
        reader.addPDList(sn)
        reader.startTemperatureUpdate()
    }

    fun clear() {
        if (!this::reader.isInitialized) return

        reader.stopDeviceDiscovery()
        reader.stopTemperatureUpdate()
        try {
            // A NullPointerException here is caught and printed so clearing continues.
            if (reader.pdListLength != 0 ) {
                reader.purgePDList()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun clearPairDevice() {
        if (!this::reader.isInitialized) return
        // Pairing RSSI is set back to the same value init uses.
        reader.setPairingRssi(-110)
        reader.stopTemperatureUpdate()
        reader.stopDeviceDiscovery()
        try {
            reader.purgePDList()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun checkBle(): Boolean {
        val result = reader.checkBle()
        // Bluetooth or location off returns false; any status other than RESULT_OK also returns
        // false.
        if (result == VDIType.CHECKBLE_STATUS_TYPE.SYSTEM_BLE_NOT_ENABLED) {
            return false
        }
        if (result == VDIType.CHECKBLE_STATUS_TYPE.SYSTEM_LOCATION_NOT_ENABLED) {
            return false
        }
        return result == VDIType.CHECKBLE_STATUS_TYPE.RESULT_OK
    }
}
