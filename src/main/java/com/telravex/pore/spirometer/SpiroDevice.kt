package com.telravex.pore.spirometer

import com.zalsaren.spirobanksmartsdk.Device
import com.telravex.pore.mine.bean.DeviceStatus

/**
 * The spirometer SpiroManager holds with its connection state, starting as NOT_CONNECT.
 */
data class SpiroDevice(
    val device: Device?,
    val status: DeviceStatus = DeviceStatus.NOT_CONNECT,
)
