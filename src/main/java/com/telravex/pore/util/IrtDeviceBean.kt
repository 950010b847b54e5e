/*
 * Pairs an optional IrtBleDevice with its connection status, which defaults to not connected.
 */
package com.telravex.pore.util

import com.telravex.pore.mine.bean.DeviceStatus

data class IrtDeviceBean(
    val irtDevice: IrtBleDevice?,
    val status: DeviceStatus = DeviceStatus.NOT_CONNECT,
)
