/*
 * Drives a heart-rate and breathing belt through the RestOnHelper instance fetched from the
 * context on each call. Each command passes its arguments to the helper and splits the
 * asynchronous reply on isSuccess: a success callback gets the result and a failed callback gets
 * nothing. Two LiveData fields are shared with observers. currentDevice holds the connected
 * device, or a BleDeviceBean wrapping null once it disconnects. status holds the collection state,
 * which commands, status queries and the status listener all update.
 */
package com.telravex.pore.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.pelrerex.sdk.core.heartbreath.HeartBreathDeviceManager
import com.pelrerex.sdk.core.heartbreath.domain.AutoStartConfig
import com.pelrerex.sdk.core.heartbreath.domain.BatteryBean
import com.pelrerex.sdk.core.heartbreath.domain.HistoryData
import com.pelrerex.sdk.core.heartbreath.domain.LoginBean
import com.pelrerex.sdk.core.heartbreath.domain.RealTimeData
import com.pelrerex.sdk.domain.BleDevice
import com.pelrerex.sdk.manager.CONNECTION_STATE
import com.pelrerex.sdk.manager.CallbackData
import com.pelrerex.sdk.reston.RestOnHelper
import com.telravex.pore.base.log
import com.telravex.pore.base.saveValueToSp
import com.telravex.pore.mine.bean.BleDeviceBean

//连接心跳呼吸胸腹带
object BeltManager {

    /**
     * It is written with postValue after a login and with value on disconnect, and value must be
     * set on the main thread.
     */
    val currentDevice = MutableLiveData<BleDeviceBean>()


    /**
     * startMeasure and the listener set it to 1 and stopMeasure sets it to 0. getCollectionStatus
     * sets the raw status byte reported by the device.
     */
    val status = MutableLiveData<Int>()

    fun connectDevice(
        context: Context,
        device: BleDevice,
        userId: Int,
        callback: (LoginBean) -> Unit,
        failed: () -> Unit
    ) {
        val gson = Gson()
        // The whole reply is logged as JSON before it is checked. The device is saved and
        // published only on success.
        RestOnHelper.getInstance(context).login(device.deviceName, device.address, "22-3",userId, 3000) { data ->
            log("test", "连接睡眠条带：${gson.toJson(data)}")
            if (data.isSuccess) {
                // The device is stored as JSON under "last_connect_belt". disConnectDevice
                // overwrites the same key with an empty string.
                context.saveValueToSp(key = "last_connect_belt", value = gson.toJson(device))
                currentDevice.postValue(BleDeviceBean(device))
                callback(data.result)
            } else {
                failed()
            }
        }
    }

    fun disConnectDevice(context: Context, success: () -> Unit) {

        // The local state is cleared without waiting for any reply from the disconnect.
        RestOnHelper.getInstance(context).disconnect()
        currentDevice.value = BleDeviceBean(null)
        context.saveValueToSp(key = "last_connect_belt", value = "")
        // This query has no-op callbacks, so it can only change status. success() runs right away,
        // before the query answers.
        getCollectionStatus(context, {}, {})
        success()

    }


    fun getBattery(context: Context, callback: (BatteryBean) -> Unit, failed: () -> Unit) {

        RestOnHelper.getInstance(context).getBattery(3000) { data ->
            if (data.isSuccess) {
                callback(data.result)
            } else failed()
        }


    }


    //获取设备版本
    fun getDeviceVersion(context: Context, callback: (String) -> Unit, failed:()->Unit) {
        RestOnHelper.getInstance(context).getDeviceVersion(3000) { data ->
            if (data.isSuccess) {
                callback(data.result)
            } else failed()
        }
    }


    fun startMeasure(context: Context, success: () -> Unit, failed: () -> Unit) {
        RestOnHelper.getInstance(context).startCollection(3000) { data ->
            if (!data.isSuccess) {
                failed()
            } else {
                // Observers of status see 1 before success() runs.
                status.postValue(1) // 更新当前状态为 测量中
                success()
            }
        }
    }

    fun stopMeasure(context: Context, failed: () -> Unit) {
        RestOnHelper.getInstance(context).stopCollection(3000) { data ->

            if (!data.isSuccess) {
                failed()
            } else {
                status.postValue(0)
            }
        }
    }


    //isAuto   false 关闭自动采集   true  开启自动采集
    //hour           小时
    //min             分钟
    fun autoMeasure(
        context: Context,
        isAuto: Boolean,
        hour: Int,
        min: Int,
        repeat: Int,
        success: () -> Unit,
        failed: () -> Unit
    ) {
        val dr = RestOnHelper.getInstance(context)
        // On failure the reply's status and msgType are logged before failed() runs.
        dr.setAutoCollection(isAuto, hour, min, repeat, 3000) { data ->
            if (!data.isSuccess) {
                log(
                    "BeltManger",
                    "设置自动测量模式失败 ---" + data.status + "  " + data.msgType
                )
                failed()
            } else {
                log(
                    "BeltManger",
                    "设置自动测量模式成功"
                )
                success()
            }
        }
    }


    //获取自动采集规则
    fun getAutoMeasureSetting(
        context: Context,
        callback: (AutoStartConfig) -> Unit,
        failed: () -> Unit
    ) {
        RestOnHelper.getInstance(context).getAutoCollection(3000) { data ->
            if (data.isSuccess) {
                callback(data.result)
            } else failed()
        }
    }

    // 获取当前测量状态
    fun getCollectionStatus(context: Context, callback: (Byte) -> Unit, failed: () -> Unit) {
        RestOnHelper.getInstance(context).getCollectionStatus(3000) { data ->

            if (data.isSuccess) {
                // The Byte widens to Int with its sign kept, so a byte above 127 posts a negative
                // number.
                status.postValue(data.result.toInt())
                callback(data.result)
            } else failed()
        }
    }


    //开始实时采集
    fun startGetRealTimeData(context: Context, callback: (CallbackData<RealTimeData>) -> Unit) {
        // The raw CallbackData goes through unchecked, so the caller must test isSuccess itself.
        RestOnHelper.getInstance(context).startRealTimeData(3000) { callback(it) }
    }

    //停止实时采集
    fun stopGetRealTimeData(context: Context, callback: () -> Unit, failed: () -> Unit) {
        RestOnHelper.getInstance(context).stopRealTimeData(3000) { data ->
            if (data.isSuccess) {
                callback()
            } else failed()
        }
    }


    //获取历史数据
    //startTime  开始时间（秒数）
    //endTime 结束时间（秒数）
    fun getHistoryData(
        context: Context,
        startTime: Int,
        endTime: Int,
        sex: Int,
        callback: (List<HistoryData>) -> Unit,
        failed: () -> Unit
    ) {
        // Unlike the other commands, no 3000 argument is passed here.
        RestOnHelper.getInstance(context).historyDownload(startTime, endTime,sex) { data ->
            if (data.isSuccess) {
                callback(data.result)
            } else {
                failed()
            }
        }
    }


    /**
     * Only DISCONNECT is handled, by clearing currentDevice. Every other state is ignored.
     */
    fun addBeltConnectListener(context: Context) {
        RestOnHelper.getInstance(context)
            .addConnectionStateCallback { manager, state ->
                if (state == CONNECTION_STATE.DISCONNECT) {
                    currentDevice.value = BleDeviceBean(null)

                }
            }
    }


    fun addBeltStartAndEndListener(context: Context,listener: DeviceStatusListener){
        RestOnHelper.getInstance(context).addDeviceStatusListener(listener)
    }
    /**
     * Pass the same listener instance that was given to addBeltStartAndEndListener.
     */
    fun removeBeltStartAndEndListener(context: Context,listener: DeviceStatusListener){
        RestOnHelper.getInstance(context).removeDeviceStatusListener(listener)
    }


    /**
     * Reacts to the first status byte. Byte 2 posts status 1 and runs startCallback. Byte 3 posts
     * status 0 and runs endCallback. Byte 5 runs endCallback but leaves status as it was. Any
     * other value is only logged, and byte2 is always only logged.
     */
    class DeviceStatusListener(private val startCallback:()->Unit,private val endCallback:()->Unit):HeartBreathDeviceManager.DeviceStatusListener{
        override fun onStatusChanged(b: Byte, byte2: Byte) {

            if (b == 2.toByte()) {
                status.postValue(1)
                startCallback()
            }

            if (b == 3.toByte() || b == 5.toByte()) {
                if(b == 3.toByte()){
                    status.postValue(0)
                }
                endCallback()

            }
            log("zzzzzz", "当前监测状态：" + "byte " + b + "   byte2: " + byte2)
        }
    }
}
