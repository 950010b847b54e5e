/*
 * Wraps the vital-sign SDK client and a BP5S manager in one app-wide object that turns device
 * callbacks into app state and events. init must run first: it sets up the database, configures
 * VitalClient with connectListener and builds bP5SManager. connect registers dataReceiver and
 * starts a connection, and connectListener then fills or clears currentEcgDevice, currentO2Device
 * and currentBPDevice, which createEquipmentManageBean reads. Readings reach dataReceiver, are
 * branched by device model and go to the database and to LiveEventBus keys. The other helpers
 * build a CommandRequest by numeric type and pass it, with the caller's callback, to
 * VitalClient.execute, or forward to bP5SManager.
 */
package com.telravex.pore.util

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brirotro.sdk.Callback
import com.brirotro.sdk.CommandRequest
import com.brirotro.sdk.DataReceiveListener
import com.brirotro.sdk.DefaultCallback
import com.brirotro.sdk.VitalClient
import com.brirotro.sdk.ble.BluetoothConnectListener
import com.brirotro.sdk.ble.BluetoothScanListener
import com.brirotro.sdk.common.ble.connect.BleConnectOptions
import com.brirotro.sdk.common.ble.scan.ScanOptions
import com.brirotro.sdk.common.ble.utils.BluetoothUtils
import com.brirotro.sdk.device.bp5s.BP5SManager
import com.brirotro.sdk.device.vv330.VV330Manager
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.DeviceModel
import com.brirotro.sdk.model.SampleData
import com.brirotro.sdk.repository.local.database.DatabaseManager
import com.brirotro.sdk.repository.local.database.VitalData
import com.brirotro.sdk.repository.local.database.VitalDevice
import com.telravex.pore.R
import com.telravex.pore.base.log
import com.telravex.pore.home.bean.BloodO2Data
import com.telravex.pore.home.bean.EcgLeadBean
import com.telravex.pore.mine.bean.DeviceBean
import com.telravex.pore.mine.bean.DeviceStatus
import com.telravex.pore.mine.bean.EquipmentManageBean
import java.io.IOException
import java.io.InputStream

object DeviceManager {
    /**
     * Assigned only inside init; any BP call such as startMeasure or getBpDeviceInfo made before
     * init throws UninitializedPropertyAccessException.
     */
    lateinit var bP5SManager: BP5SManager

    /**
     * Each slot starts as DeviceBean(null) and is replaced by connectListener on connect and
     * disconnect; its device is null whenever nothing of that kind is connected.
     */
    var currentEcgDevice = MutableLiveData<DeviceBean>(DeviceBean(null))

    var currentO2Device = MutableLiveData<DeviceBean>(DeviceBean(null))

    var currentBPDevice = MutableLiveData<DeviceBean>(DeviceBean(null))


    /**
     * Maps a position to the card for one device kind, with the second argument true only while
     * that kind's slot holds a device. For example, position 4 with currentO2Device still at
     * DeviceBean(null) gives EquipmentManageBean(4, false, ...). Any position other than 2, 4 or 6
     * throws IllegalArgumentException.
     */
    fun createEquipmentManageBean(position: Int): EquipmentManageBean {
        return when (position) {
            2 -> {
                val device = currentEcgDevice.value?.device
                EquipmentManageBean(
                    2,
                    device != null,
                    R.drawable.icon_ecg_stickers,
                    R.string.ble_ecg_patch
                )
            }
            4 -> {
                val device = currentO2Device.value?.device
                EquipmentManageBean(
                    4,
                    device != null,
                    R.drawable.icon_oximeter,
                    R.string.blood_o2_device
                )
            }
            6 -> {
                val device = currentBPDevice.value?.device
                EquipmentManageBean(
                    6,
                    device != null,
                    R.drawable.icon_search_bp,
                    R.string.sphygmomanometer_bp5
                )
            }
            else -> throw IllegalArgumentException("参数异常")
        }
    }

    /**
     * Must be called once before scanning, connecting or any BP call, because it registers
     * connectListener with the client and creates bP5SManager.
     */
    fun init(app: Application) {
        DatabaseManager.getInstance().init(app.applicationContext, "FLAG_USE_ROOM")



        VitalClient.getInstance().init(
            app.applicationContext,
            VitalClient.Builder()
                .setConnectResumeListener(connectListener) // 监听设备断开后的自动连接
                .allowSaveDataToDB(true) // 允许将数据保存到数据库
                .allowUploadDataToCloud(true) // 是否允许将数据上传到云端
                .setAutoStartSampling(true)
                .grantNetworkInfo(true) // 是否获取网络权限
                .grantLocationInfo(true) // 是否获取位置权限
                .allowForceClockSyncOnceConnected(true)) // 设备连接后，是否强制同步手机和设备的时间

        // The manager is assigned before the try, so even if the asset fails to open, bP5SManager
        // is set and only its init call with the stream is skipped.
        bP5SManager = BP5SManager(app)
        try {
            val inputStream: InputStream =
                bP5SManager.mContext.assets.open("com_telravex_pore_android.pem")
            bP5SManager.init(object : Callback {}, inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
        }


    }

    /**
     * Sends command type 1025 with open set to true and a 3 second timeout.
     */
    fun openRTSData(device: Device, callback: Callback) {
        val request = CommandRequest.Builder()
            .setTimeout(3000)
            .setType(1025)
            .addParam("open", true)
            .build()
        // The result or error reaches the caller only through the supplied callback; this method
        // returns at once.
        VitalClient.getInstance().execute(device, request, callback)
    }

    /**
     * A case-sensitive prefix test: "ECGRec_01" and "VitalScout_A" pass, while "ecgrec_01" does
     * not.
     */
    private fun isBriroTroEcgDevice(name: String): Boolean {
        return name.startsWith("ECGRec_") || name.startsWith("VitalScout_")
    }

    /**
     * Keyed by device id; nothing in this object removes entries, so a manager stays cached for
     * the life of the process.
     */
    private var vv330ManagerMap: MutableMap<String, VV330Manager> = mutableMapOf()
    /**
     * One manager is cached per device id and reused on later calls; names that fail
     * isBriroTroEcgDevice always get null and nothing is cached.
     */
    fun getVV330Manager(device: Device): VV330Manager? {
        // Stays null for any device whose name fails the prefix test, and callers rely on that
        // null to skip the RTS switch.
        var manager: VV330Manager? = null
        if (isBriroTroEcgDevice(device.name)) {
            manager = vv330ManagerMap[device.id]
            if (manager == null) {
                manager = VV330Manager(device)
                vv330ManagerMap[device.id] = manager
            }
        }
        return manager
    }

    /**
     * Unlike the no-argument overload, exceptions from the client are not caught here.
     */
    fun disConnectDevice(device: Device) {
        VitalClient.getInstance().disconnect(device)
    }

    /**
     * Catches any Exception from disconnectAll and only prints it, so callers never see a failure.
     */
    fun disConnectDevice() {
        try {
            VitalClient.getInstance().disconnectAll()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Same request as openRTSData except that open is false.
     */
    fun closeRTSData(device: Device, callback: Callback) {
        val request = CommandRequest.Builder()
            .setTimeout(3000)
            .setType(1025)
            .addParam("open", false)
            .build()
        VitalClient.getInstance().execute(device, request, callback)
    }

    /**
     * One shared listener instance, so stopScan can pass the exact object that startScan
     * registered.
     */
    private val scanListener: BluetoothScanListener = object : BluetoothScanListener {
        override fun onStart() {}
        // Posts true under "20003" when the scan stops, whether by timeout or by stopScan.
        override fun onStop() {
            LiveEventBus.get("20003", Boolean::class.java).post(true)
        }

        // Each non-null device found is posted under "20001"; null results are dropped.
        override fun onDeviceFound(device: Device?) {
            if (null != device) {
                LiveEventBus.get("20001", Device::class.java).post(device)

            }
        }
    }


    /**
     * The timeout is 30 * 1000 = 30000 ms, after which onStop fires and posts the scan-ended
     * event.
     */
    fun startScan() {
        val options = ScanOptions.Builder()
            .setTimeout(30 * 1000) // 扫描超时时间
            .setEnableLog(true) // 开启日志
            .build()
        VitalClient.getInstance().startScan(options, scanListener)
    }

    fun stopScan() {
        VitalClient.getInstance().stopScan(scanListener)
    }


    // 数据接收监听器
    private val dataReceiver: DataReceiveListener = object : DataReceiveListener {
        // Exactly one of the three model branches below runs for each sample, because they test
        // mutually exclusive model values.
        override fun onReceiveData(device: Device?, sample: Map<String, Any>?) {
            log(msg = "走了onReceiveData  ${Gson().toJson(sample)}")
            // A null device or sample is ignored after logging, so nothing is stored or posted.
            if (null == device || sample == null) {
                return
            }
            val data = sample["data"]
            // For every model other than BP5S and Checkme_O2, the "data" entry must be a non-null
            // SampleData, or the cast throws. After the cast it is written to the data table and
            // then posted under "10113".
            if (device.model != DeviceModel.BP5S && device.model != DeviceModel.Checkme_O2) {
                data as SampleData
                // 数据写入数据库
                DatabaseManager.getInstance()
                    .getDataDAO().insert(VitalData(data))

                LiveEventBus.get("10113", SampleData::class.java).post(data)
            }
            // Oximeter samples are not stored here; the whole map is wrapped with its device in
            // BloodO2Data and posted under "10115".
            if (device.model == DeviceModel.Checkme_O2) {
                val oxmSample = BloodO2Data(device, sample)
                LiveEventBus.get("10115", BloodO2Data::class.java)
                    .post(oxmSample)
            }


            // BP5S samples are posted raw as a Map under "10117". This branch tests the model,
            // while onConnected picks the BP slot by a name containing "BP5".
            if (device.model == DeviceModel.BP5S) {
                LiveEventBus.get("10117", Map::class.java)
                    .post(sample)
            }


        }

        override fun onBatteryChange(device: Device?, data: Map<String, Any>?) {
        }

        // Lead changes are sent only for non-null devices and pair the device with its on or off
        // flag.
        override fun onLeadStatusChange(device: Device?, isLeadOn: Boolean) {
            if (null != device) {
                val ecgLeadBean =
                    EcgLeadBean(device, isLeadOn)
                LiveEventBus.get("10114", EcgLeadBean::class.java)
                    .post(ecgLeadBean)
            }
        }

        override fun onDeviceInfoUpdate(device: Device?, data: Map<String, Any>?) {}
    }


    /**
     * 建立连接，设备已连接时直接发送已连接事件
     *
     * @param device 设备
     * @param retry 连接失败重试的次数
     * @param context 上下文
     */
    fun connect(device: Device, retry: Int, context: Context) {
        // If the device is already connected, only "10111" is posted: the receiver is not
        // registered and no connect is started.
        if (BluetoothUtils.isDeviceConnected(context.applicationContext, device.id)) {
            LiveEventBus.get("10111", Device::class.java).post(device)
            return
        }
        // The connect timeout is 10000 ms; retry is passed through unchanged, so 0 means a single
        // attempt with no retries.
        val options = BleConnectOptions.Builder()
            .setConnectRetry(retry) // 连接如果失败重试的次数
            .setConnectTimeout(10000) // 连接超时
            .setAutoConnect(true)
            .build()
        // The receiver is registered before connect starts, so it is in place before any
        // connection callback fires; onServiceReady registers it again.
        VitalClient.getInstance().registerDataReceiver(device, dataReceiver)
        VitalClient.getInstance().connect(device, options, connectListener)
    }

    /**
     * 连接上一次已经连接的设备
     */
    fun connectLastDevice() {
        VitalClient.getInstance().connectLastDevice()
    }

    /**
     * The same instance is given to the client in init as the resume listener and passed on every
     * connect call, so all connection events pass through it.
     */
    private val connectListener: BluetoothConnectListener = object : BluetoothConnectListener {
        override fun onStartScan(device: Device?) {
            log(msg = "DeviceManager:=> onStartScan   开始扫描设备====" + Gson().toJson(device))
        }

        override fun onStopScan(device: Device?) {
            log(msg = "DeviceManager:=> onStopScan   停止扫描设备====" + Gson().toJson(device))
        }

        override fun onStart(device: Device?) {
            log(msg = "DeviceManager:=> onStart   设备开始连接====" + Gson().toJson(device))
            device?.let {
                LiveEventBus.get("10103", Device::class.java).post(device)
            }

        }

        override fun onConnecting(device: Device?) {
            log(msg = "DeviceManager:=> onConnecting  正在连接设备====" + Gson().toJson(device))
            device?.let {
                LiveEventBus.get("10104", Device::class.java).post(device)
            }

        }

        // The slot is chosen by model Checkme_O2 first, then by a name containing "BP5", and any
        // other device goes to the ECG slot. So a device named "BP5S-01" fills currentBPDevice,
        // and "10106" is posted after the slot is updated.
        override fun onConnected(device: Device?) {
            device?.run {
                if (this.model == DeviceModel.Checkme_O2) {
                    currentO2Device.value = DeviceBean(this, DeviceStatus.CONNECTED)
                } else if (this.name.contains("BP5")) {
                    currentBPDevice.value = DeviceBean(this, DeviceStatus.CONNECTED)
                } else
                    currentEcgDevice.value = DeviceBean(this, DeviceStatus.CONNECTED)

                LiveEventBus.get("10106", Device::class.java).post(device)
                log(msg = "DeviceManager:=> onConnected  设备已连接====" + Gson().toJson(device))
            }
        }

        override fun onDisConnecting(device: Device?, isForce: Boolean) {
            log(msg = "DeviceManager:=> onDisConnecting  正在断开设备====" + Gson().toJson(device))
            device?.let {
                LiveEventBus.get("10108", Device::class.java).post(device)
            }
        }

        // The same three-way choice as onConnected clears the matching slot to DeviceBean(null,
        // DISCONNECTED). The device row is then removed from the table that onDeviceReady filled,
        // and "10109" is posted.
        override fun onDisconnected(device: Device?, isForce: Boolean) {
            log(msg = "DeviceManager:=> onDisconnected  设备已断开====" + Gson().toJson(device))
            device?.run {
                if (this.model == DeviceModel.Checkme_O2) {
                    currentO2Device.value = DeviceBean(null, DeviceStatus.DISCONNECTED)
                } else if (this.name.contains("BP5")) {
                    currentBPDevice.value = DeviceBean(null, DeviceStatus.DISCONNECTED)
                } else
                    currentEcgDevice.value = DeviceBean(null, DeviceStatus.DISCONNECTED)
                DatabaseManager.getInstance().getDeviceDAO().delete(device.id)
                LiveEventBus.get("10109", Device::class.java).post(device)
            }
        }

        // The posted text joins the device JSON, the code and the message; an error with a null
        // device is logged but not posted.
        override fun onError(device: Device?, errorCode: Int, message: String?) {
            log(msg = "DeviceManager-->onError: $device code:$errorCode  msg:$message")
            device?.let {
                val msg: String =
                    Gson().toJson(device) + "错误码：" + errorCode + "错误信息：" + message;
                LiveEventBus.get("10110", String::class.java).post(msg)
            }
        }

        /**
         * 重连时调用
         */
        override fun onResume(device: Device?): Boolean {
            // Posts "10100" for a non-null device and always returns false to the client.
            if (device != null) {
                LiveEventBus.get("10100", Device::class.java).post(device)
            }
            log(msg = "设备重连了：onResume    " + Gson().toJson(device))
            return false
        }

        override fun onTryReconnect(device: Device?) {
            log(msg = "DeviceManager:=> onTryReconnect  尝试重新连接设备====" + Gson().toJson(device))
        }

        override fun onTryRescanning(device: Device?) {
            log(msg = "尝试重新扫描 onTryRescanning --》${Gson().toJson(device)}")
        }

        // Registers dataReceiver again once services are ready, which also covers devices
        // reconnected through the resume listener without going through connect.
        override fun onServiceReady(device: Device?) {
            device?.let {
                VitalClient.getInstance().registerDataReceiver(device, dataReceiver)

            }


        }

        // Only non-O2, non-BP5S devices are switched to RTS mode and asked to open the real-time stream; the
        // device is inserted into the device table first, so the row exists before the ready event
        // is posted.
        override fun onDeviceReady(device: Device?) {
            log(msg = "设备准备就绪 onDeviceReady --》${Gson().toJson(device)}")

            device?.let {
                // The row is inserted for every ready device, including oximeters and BP5S units
                // that skip the RTS steps below.
                DatabaseManager.getInstance().getDeviceDAO().insert(VitalDevice(it))

                if (it.model != DeviceModel.Checkme_O2 && it.model != DeviceModel.BP5S) {
                    // The RTS-mode switch is skipped if the device name starts with neither "ECGRec_" nor
                    // "VitalScout_", because getVV330Manager returns null for such names.
                    getVV330Manager(device)?.switchToRTSMode(it, DefaultCallback())

                    // openRTSData runs even when getVV330Manager returned null and the mode switch
                    // was skipped.
                    openRTSData(device, DefaultCallback())
                }


                // Posted last, after the insert and any RTS commands have been sent, though their
                // callbacks may still be pending.
                LiveEventBus.get("10116", Device::class.java).post(device)

            }
        }

        // Each retry posts "10107" with only the device; totalRetryCount, currentCount and timeout
        // are logged in no form and not passed on.
        override fun onRetryConnect(
            device: Device?,
            totalRetryCount: Int,
            currentCount: Int,
            timeout: Long
        ) {
            log(msg = "DeviceManager:=> onRetryConnect   尝试次数重新连接====" + Gson().toJson(device))
            device?.let {
                LiveEventBus.get("10107", Device::class.java).post(device)
            }
        }
    }

    /**
     * Returns the client's Bluetooth check code without reading it here.
     */
    fun checkBle(): Int {
        return VitalClient.getInstance().checkBle()
    }

    /**
     * No timeout is set, unlike openRTSData, startSampling and getEcgPathVersion, so the builder's
     * default applies; the same holds for stopSampling, shutDown and checkO2DeviceInfo.
     */
    fun checkPathStatus(device: Device, callback: Callback) {
        val request = CommandRequest.Builder()
            .setType(1017)
            .build()
        VitalClient.getInstance().execute(device, request, callback)
    }


    /**
     * Sent with a 3000 ms timeout; the outcome reaches only the supplied callback.
     */
    fun startSampling(device: Device, callback: Callback) {
        val request = CommandRequest.Builder()
            .setTimeout(3000)
            .setType(1009)
            .build()
        VitalClient.getInstance().execute(device, request, callback)
    }

    fun stopSampling(device: Device, callback: Callback) {
        val request = CommandRequest.Builder()
            .setType(1010)
            .build()
        VitalClient.getInstance().execute(device, request, callback)
    }

    fun shutDown(device: Device, callback: Callback) {
        val request = CommandRequest.Builder()
            .setType(1011)
            .build()
        VitalClient.getInstance().execute(device, request, callback)
    }

    fun checkO2DeviceInfo(device: Device, callback: Callback) {
        val request = CommandRequest.Builder()
            .setType(1018)
            .build()
        VitalClient.getInstance().execute(device, request, callback)
    }

    /**
     * Adapts bP5SManager's Callback to two lambdas so callers need not implement Callback.
     */
    fun startMeasure(
        device: Device,
        callBack: ((Map<String, Any>) -> Unit),
        error: (Int, String) -> Unit
    ) {
        bP5SManager.startMeasure(
            device,
            object : Callback {
                override fun onComplete(data: Map<String, Any>?) {
                    // A completion with null data is dropped silently, so callBack never runs in
                    // that case.
                    if (data != null) {
                        callBack.invoke(data)
                    }
                }

                // Errors pass through unchanged as code and message.
                override fun onError(errorCode: Int, errMsg: String) {
                    error.invoke(errorCode, errMsg)
                }
            })
    }

    /**
     * Same 3000 ms timeout as startSampling; the order of setType and setTimeout on the builder
     * does not change the request.
     */
    fun getEcgPathVersion(device: Device, callback: Callback) {
        val request = CommandRequest.Builder()
            .setType(1016)
            .setTimeout(3000)
            .build()
        VitalClient.getInstance().execute(device, request, callback)
    }

    /**
     * The caller gets no result: completion is only logged, and errors go to Callback's default
     * onError.
     */
    fun stopMeasure(device: Device) {
        bP5SManager.stopMeasure(device, object : Callback {
            override fun onComplete(data: Map<String, Any>?) {

                log(msg = "DeviceManger: stopMeasure -> ${Gson().toJson(data)}")
            }

            override fun onError(errorCode: Int, errMsg: String) {
                super.onError(errorCode, errMsg)

            }
        })
    }


    /**
     * Both BP reads forward straight to bP5SManager with the caller's callback, so init must have
     * run first.
     */
    fun getBpDeviceBattery(device: Device, callback: Callback) {
        bP5SManager.readDeviceBattery(device, callback)
    }

    fun getBpDeviceInfo(device: Device, callback: Callback) {
        bP5SManager.readDeviceInfo(device, callback)
    }





}
