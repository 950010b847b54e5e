/*
 * Three connection states stored in DeviceBean.status, where NOT_CONNECT is the default value.
 */
package com.telravex.pore.mine.bean

enum class DeviceStatus {
    NOT_CONNECT, CONNECTED, DISCONNECTED
}
