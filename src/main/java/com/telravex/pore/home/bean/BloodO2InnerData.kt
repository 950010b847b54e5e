/*
 * Holds a device's identifiers, an untyped extras value, an id and a time.
 */
package com.telravex.pore.home.bean

data class BloodO2InnerData(
    val deviceID: String,
    val deviceModel: String,
    val deviceName: String,
    val deviceSN: String,
    val extras: Any,
    val id: Int,
    val time: Long
)
