/*
 * Pairs an Int icon value with a device name string.
 */
package com.telravex.pore.home.bean

data class AddDevice(
    val deviceIcon: Int,
    val deviceName: String,
)
