/*
 * Identifies a Bluetooth device by its MAC address string alone.
 */
package com.telravex.pore.util

data class IrtBleDevice(
    val mac: String
)
