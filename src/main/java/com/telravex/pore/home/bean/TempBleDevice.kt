/*
 * Pairs a nullable BleTempDevice with its DeviceStatus, which defaults to NOT_CONNECT.
 */
package com.telravex.pore.home.bean

import com.telravex.pore.mine.bean.DeviceStatus

data class TempBleDevice(val device: BleTempDevice?, val status: DeviceStatus = DeviceStatus.NOT_CONNECT)
