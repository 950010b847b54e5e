/*
 * Bridges the ECG SDK's Handler messages into LiveData and event-bus posts. init creates a
 * main-looper Handler with this object as its callback and hands it to the SDK singleton.
 * handleMessage then converts each message type into a state update or a post, while smoothed ECG
 * samples go to a single registered listener instead of the bus. The monitor and disconnect calls
 * act on the device stored by the last MSG_CONNECTED, and they do nothing once MSG_DISCONNECTED
 * clears it.
 */
package com.telravex.pore.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import com.melnovio.cherosdk.ChBatteryData
import com.melnovio.cherosdk.ChMsg
import com.melnovio.cherosdk.ChSdkManager
import com.melnovio.cherosdk.bluetooth.ChScanResult
import com.melnovio.cherosdk.ecg.model.ChDetectionResult
import com.melnovio.cherosdk.ecg.model.ChEcgRespData
import com.melnovio.cherosdk.ecg.model.ChEcgSmoothedData
import com.melnovio.cherosdk.ecg.model.ChHeartRate
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.R
import com.telravex.pore.base.log
import com.telravex.pore.mine.bean.DeviceStatus
import com.telravex.pore.mine.bean.EquipmentManageBean

object ECGChManger : Handler.Callback {
    /**
     * Holds the scan result of the connected device, or none. Its type selects which device the
     * SDK calls act on.
     */
    val currentEcgChDevice =
        MutableLiveData<EcgChDevice>(EcgChDevice(null))

    /**
     * Starts at 0 and is updated only by MSG_BATTERY.
     */
    val currentEcgChBattery =
        MutableLiveData(0)

    private lateinit var handler: Handler
    private var smoothedDataListener: SmoothDataListener? = null
    val gson = Gson()

    fun createEquipmentManageBean(): EquipmentManageBean {
        return EquipmentManageBean(
            3,
            currentEcgChDevice.value?.device != null,
            R.drawable.icon_ecg_ch_device,
            R.string.ble_ecg_ch_patch
        )
    }

    fun init(context: Context) {
        // The main looper makes handleMessage run on the main thread, which the LiveData value
        // setters below require.
        handler = Handler(Looper.getMainLooper(), this)
        ChSdkManager.getInstance().init(handler, context)
    }

    /**
     * Each branch casts msg.obj to the type it expects, so an object of another type throws
     * ClassCastException. Every message, including unlisted ones, returns true as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        // SDK 消息类型
        when (msg.what) {
            ChMsg.MSG_SCAN_RESULT -> {
                LiveEventBus.get(BluetoothScanConstants.ON_DEVICE_FONDED, ChScanResult::class.java)
                    .post(msg.obj as ChScanResult)
            }
            ChMsg.MSG_SCAN_START -> {
                log(msg = "心电设备开始扫描-----")
            }
            ChMsg.MSG_SCAN_STOP -> {
                log(msg = "心电设备结束扫描-----")
            }
            ChMsg.MSG_CONNECTED -> {
                val devicePair = EcgChDevice(
                    msg.obj as ChScanResult, DeviceStatus.CONNECTED
                )
                // Storing the scan result here is what enables startMonitor, stopMonitor and
                // disconnect.
                currentEcgChDevice.value = devicePair
                log(msg = "心电设备连接成功-----")
                LiveEventBus.get("ecg_ch_connected", Boolean::class.java).post(true)
            }
            ChMsg.MSG_DISCONNECTED -> {
                log(msg = "心电设备断开成功-----")
                val devicePair = EcgChDevice(
                    null,
                    DeviceStatus.DISCONNECTED
                )
                // Clearing the device turns later monitor and disconnect calls into no-ops.
                currentEcgChDevice.value = devicePair
                LiveEventBus.get("ecg_ch_disconnected", Boolean::class.java).post(true)
            }
            ChMsg.MSG_CONNECTING -> {
                log(msg = "心电设备连接中-----")
                LiveEventBus.get("ecg_ch_connecting", Boolean::class.java).post(true)
            }
            ChMsg.MSG_BATTERY -> {
                val batteryData: ChBatteryData = msg.obj as ChBatteryData
                currentEcgChBattery.value = batteryData.battery
            }

            ChMsg.MSG_ECG_RESP -> {
                val respData: ChEcgRespData = msg.obj as ChEcgRespData
                LiveEventBus.get("ecg_ch_br_data", ChEcgRespData::class.java).post(respData)
            }

            ChMsg.MSG_ECG_SMOOTH_ECG -> {
                val smoothData: ChEcgSmoothedData = msg.obj as ChEcgSmoothedData
                // Smoothed samples are dropped when no listener is set.
                smoothedDataListener?.acceptData(smoothData)
            }
            ChMsg.MSG_ECG_HR -> {
                LiveEventBus.get(
                    "ecg_ch_hr_data", ChHeartRate::class.java
                ).post(msg.obj as ChHeartRate)
                log(msg = "心电接收数据回掉-----")
            }
            ChMsg.MSG_ECG_RESULT -> {
                LiveEventBus.get(
                    "ecg_ch_hr_result", ChDetectionResult::class.java
                ).post(msg.obj as ChDetectionResult)
            }
        }
        return true

    }

    fun setSmoothDataListener(listener: SmoothDataListener) {
        // Only the first listener is kept. Later calls are ignored until removeSmoothDataListener
        // clears it.
        if (smoothedDataListener == null) {
            smoothedDataListener = listener
        }
    }

    fun removeSmoothDataListener() {
        if (smoothedDataListener != null) {
            smoothedDataListener = null
        }
    }

    fun startMonitor() {
        currentEcgChDevice.value?.device?.run {
            // The monitor status is posted before the SDK call, and only when the device is
            // connected and not already monitoring.
            if (!ChSdkManager.getInstance().isMonitoring(type)) {
                LiveEventBus.get("ecg_ch_monitor_status", Boolean::class.java).post(true)
                ChSdkManager.getInstance().startMonitor(type)
            }

        }
    }


    fun stopMonitor() {
        currentEcgChDevice.value?.device?.run {
            // Posts false and stops only if the SDK reports monitoring for this device type.
            if (ChSdkManager.getInstance().isMonitoring(type)) {
                LiveEventBus.get("ecg_ch_monitor_status", Boolean::class.java).post(false)
                ChSdkManager.getInstance().stopMonitor(type)
            }
        }
    }


    fun startScan(time: Long) {
        ChSdkManager.getInstance().startScan(time)
    }

    fun stopScan() {
        ChSdkManager.getInstance().stopScan()
    }

    /**
     * Connection is asynchronous: the device becomes current only when MSG_CONNECTED arrives.
     */
    fun connect(device: ChScanResult) {
        ChSdkManager.getInstance().connect(device)
    }

    fun disconnect() {
        currentEcgChDevice.value?.device?.run {
            // Disconnects only if the SDK reports this type as connected. State is cleared later,
            // by MSG_DISCONNECTED.
            if (ChSdkManager.getInstance().isConnected(type)) {
                ChSdkManager.getInstance().disConnect(this)
            }
        }
    }

    /**
     * This does not reset currentEcgChDevice or the battery value.
     */
    fun release() {
        ChSdkManager.getInstance().release()
    }

    interface SmoothDataListener {
        fun acceptData(mData: ChEcgSmoothedData)
    }
}
