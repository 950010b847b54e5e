package com.telravex.pore.util

/**
 * description: 心电蓝牙常量
 */
object EcgBleConstants {

    /**
     * 状态变化：启动
     */
    const val ON_START = "10103"

    /**
     * 状态变化：恢复
     */
    const val ON_RESUME = "10100"

    /**
     * 状态变化：开始蓝牙扫描
     */
    const val ON_START_SCAN = "10101"

    /**
     * 状态变化：停止蓝牙扫描
     */
    const val ON_STOP_SCAN = "10102"

    /**
     * 状态变化：开始连接设备
     */
    const val ON_CONNECTING = "10104"

    /**
     * 状态变化：再次开始连接设备
     */
    const val ON_RETRY_CONNECT = "10105"

    /**
     * 状态变化：已连接设备
     */
    const val ON_CONNECTED = "10106"

    /**
     * 状态变化：尝试再次连接
     */
    const val ON_TRY_RECONNECT = "10107"

    /**
     * 状态变化：正在断开
     */
    const val ON_DISCONNECTING = "10108"

    /**
     * 状态变化：已断开连接
     */
    const val ON_DISCONNECTED = "10109"

    /**
     * 状态变化：发生错误
     */
    const val ERROR = "10110"

    /**
     * 状态变化：已连接过设备，显示【取消连接】，则无需搜索
     */
    const val HAS_CONNECTED = "10111"

    /**
     * 状态变化：点击开心电开关
     */
    const val ITEM_ECG_CLICK = "10112"

    /**
     * 状态变化：接受心电实时数据
     */
    const val ON_RECEIVE_DATA = "10113"

    /**
     * 状态变化：电极状态
     */
    const val LEAD_STATUS = "10114"

    /**
     * 状态变化：接受血氧实时数据
     */
    const val ON_O2_RECEIVE_DATA = "10115"

    /**
     * 状态变化：设备已准备好，可以获取离线数据
     */
    const val ON_DEVICE_READY = "10116"

    /**
     * 状态变化：接受血压实时数据
     */
    const val ON_BP_RECEIVE_DATA = "10117"

    /**
     * 状态变化：点击广播/启动开关
     */
    const val ITEM_ECG_CH_CLICK = "10118"


}
