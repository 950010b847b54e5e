/*
 * Holds a serial string, a version string and an Int battery level.
 */
package com.telravex.pore.home.bean

data class BleTempDevice(
    val sn: String,
    val pathVersion: String,
    val patchBatteryLevel: Int
)
