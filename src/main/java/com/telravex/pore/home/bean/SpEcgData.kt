/*
 * Stored brData and hrData with optional EcgDeviceType and saveTime, all defaulted.
 */
package com.telravex.pore.home.bean

data class SpEcgData(
    val brData: Int = 0,
    val hrData: Int = 0,
    val type: EcgDeviceType? = null,
    val saveTime: Long = 0,
)
