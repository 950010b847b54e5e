/*
 * Pairs a scanned ChScanResult, which may be null, with its connection status, which defaults to
 * not connected.
 */
package com.telravex.pore.util

import com.melnovio.cherosdk.bluetooth.ChScanResult
import com.telravex.pore.mine.bean.DeviceStatus

data class EcgChDevice(
    val device: ChScanResult?,
    val status: DeviceStatus = DeviceStatus.NOT_CONNECT,
)
