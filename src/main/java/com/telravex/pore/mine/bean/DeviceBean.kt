/*
 * Pairs a nullable SDK Device with its connection state, starting at NOT_CONNECT; both fields are
 * mutable.
 */
package com.telravex.pore.mine.bean

import com.brirotro.sdk.model.Device

data class DeviceBean(var device: Device?, var status: DeviceStatus = DeviceStatus.NOT_CONNECT)
