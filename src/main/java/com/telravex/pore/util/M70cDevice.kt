/*
 * Pairs an optional BleDevice with its connection status, which defaults to not connected.
 */
package com.telravex.pore.util

import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.telravex.pore.mine.bean.DeviceStatus

data class M70cDevice(
    val device: BleDevice?,
    val status: DeviceStatus = DeviceStatus.NOT_CONNECT,
)
