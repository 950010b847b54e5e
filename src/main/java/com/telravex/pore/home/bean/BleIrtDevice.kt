/*
 * Holds a single mac String as its only field.
 */
package com.telravex.pore.home.bean

data class BleIrtDevice(
    val mac: String
)
