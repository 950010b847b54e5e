/*
 * Enum of device types whose only constant is BP5.
 */
package com.telravex.pore.home.bean

enum class BPDeviceType {
    BP5
}
