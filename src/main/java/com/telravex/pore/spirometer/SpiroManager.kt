/*
 * Wraps the spirometer SDK's DeviceManager in a process-wide singleton: init must run first,
 * because every other call goes through the manager it stores and does nothing while that is null.
 * Scan results, connections and connection failures come back through the DeviceManagerCallback
 * methods. Those methods republish them on LiveEventBus channels and in currentDevice for screens
 * to observe. currentDevice holds the connected Device or null, and it is updated with postValue
 * so the callbacks may arrive off the main thread. An unexpected drop triggers up to two
 * reconnects to the last device, unless the app asked for the disconnect or the stored
 * manual-disconnect flag is set.
 */
package com.telravex.pore.spirometer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zalsaren.spirobanksmartsdk.Device
import com.zalsaren.spirobanksmartsdk.DeviceInfo
import com.zalsaren.spirobanksmartsdk.DeviceManager
import com.zalsaren.spirobanksmartsdk.DeviceManagerCallback
import com.telravex.pore.R
import com.telravex.pore.base.getValueFromSp
import com.telravex.pore.base.log
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.mine.bean.DeviceStatus
import com.telravex.pore.mine.bean.EquipmentManageBean
import java.lang.ref.WeakReference

object SpiroManager: DeviceManagerCallback {
    /**
     * Held weakly so the singleton does not keep an Activity alive; callbacks that need a context
     * skip their work once it has been collected.
     */
    private var weak: WeakReference<Context>?=null
    private var manager: DeviceManager?=null
    val currentDevice=MutableLiveData(SpiroDevice(null))
    const val MANUAL_CONTROL="manual_control"
    const val IS_MANUALLY_DISCONNECT="is_manually_disconnect"
    /**
     * Counts reconnect attempts after unexpected drops; it is reset to 0 on each successful
     * connection.
     */
    private var tryConnectCount=0


    /**
     * Builds the device list entry, marked as connected whenever currentDevice holds a device.
     */
    fun createEquipmentManageBean(): EquipmentManageBean {
        return EquipmentManageBean(
            7,
            currentDevice.value?.device!=null,
            R.drawable.icon_add_spi,
            R.string.spirometer_smart_one
        )
    }
    fun init(context: Context){
        weak= WeakReference(context)
        manager=DeviceManager.getInstance(context.applicationContext)
        manager?.setDeviceManagerCallback(this)
    }
    fun startScan(){
        manager?.startDiscovery(weak?.get())
    }
    fun stopScan(){
        manager?.stopDiscovery()
    }
    // Set while the app itself ends a link (disconnect, or a connect that replaces a device), so
    // that deviceDisconnected does not take it for a drop to retry.
    @Volatile private var disconnectAsked = false
    fun connectDevice(deviceInfo: DeviceInfo){
        disconnectAsked = true
        manager?.connect(weak?.get(),deviceInfo)
        disconnectAsked = false
    }
    private fun openBluetooth(context: Context){
        /** 开启蓝牙 */
        manager?.turnOnBluetooth(context)
    }
    private fun openLocationSetting(context: Context){
        /** 开启定位设置 */
        manager?.openLocationSettings(context)
    }


    /**
     * Reconnects only when nothing is connected and the stored manual-disconnect flag is false;
     * with no last device on record it does nothing.
     */
    fun connectLastDevice(context: Context){
        manager?:return
        if (currentDevice.value?.device!=null){
            return
        }
        //手动断开后不会再自动连接
        val isManuallyDisconnect=context.getValueFromSp(MANUAL_CONTROL,IS_MANUALLY_DISCONNECT,false)
        if (isManuallyDisconnect){
            return
        }
        val lastDevice=manager?.getLastConnectedDeviceInfo(context)
        if (null!=lastDevice){
            connectDevice(lastDevice)
        }
    }

    fun disconnect(){
        // Returns early when the SDK reports no connected device, so disconnectAsked is not left
        // set with no disconnect callback to clear it.
        manager?.deviceConnected?:return
        disconnectAsked = true
        manager?.disconnect()
    }

    override fun deviceDiscovered(p0: DeviceInfo?) {
        p0?:return
        LiveEventBus.get("spiro_founded",DeviceInfo::class.java).post(p0)
    }

    override fun deviceConnected(p0: Device?) {
        p0?:return
        log("SpiroManger==肺功能仪设备连接成功===${p0.deviceInfo.advertisementDataName}")
        tryConnectCount=0
        val context=weak?.get()
        if (null!=context){
            context.saveValueToSp(MANUAL_CONTROL,IS_MANUALLY_DISCONNECT,false)
        }
        currentDevice.postValue(SpiroDevice(p0,DeviceStatus.CONNECTED))
        LiveEventBus.get("spiro_connected",Boolean::class.java).post(true)
    }

    override fun deviceDisconnected(p0: Device?) {
        // The device is cleared before any check, so observers see the drop even when no reconnect
        // follows.
        currentDevice.postValue(SpiroDevice(null,DeviceStatus.DISCONNECTED))
        if (disconnectAsked) {
            disconnectAsked = false
            return
        }
        val context=weak?.get()?:return
        val isManuallyDisconnect=context.getValueFromSp(MANUAL_CONTROL,IS_MANUALLY_DISCONNECT,false)
        if (isManuallyDisconnect){
            return
        }
        // Counts 0 and 1 pass, so two reconnects are tried; a third drop in a row without a
        // successful connection stops here.
        if (tryConnectCount<2){
            tryConnectCount++
            manager?.getLastConnectedDeviceInfo(context)?.let { connectDevice(it) }
        }
    }

    override fun deviceConnectionFailed(p0: DeviceInfo?) {
        log("SpiroManger==肺功能仪设备连接失败===${p0?.advertisementDataName}")
        // Posted before the null check, so the current device is cleared even when the failing
        // DeviceInfo is null.
        currentDevice.postValue(SpiroDevice(null))
        p0?:return
        LiveEventBus.get("spiro_connect_failed",DeviceInfo::class.java).post(p0)

    }

    override fun bluetoothIsPoweredOFF() {
        val context= weak?.get()
        if (null!=context){
            openBluetooth(context)
        }
    }

    override fun bluetoothLowEnergieIsNotSupported() {

    }

    override fun locationEnabledRequired() {
        val context= weak?.get()
        if (null!=context){
            openLocationSetting(context)
        }
    }

    override fun accessFineLocationPermissionRequired() {

    }
}
