/*
 * Stored bpData string with hrData, optional BPDeviceType and saveTime, all defaulted.
 */
package com.telravex.pore.home.bean

data class SpBPData(
    val bpData: String = "",
    val hrData: Int = 0,
    val type: BPDeviceType? = null,
    val saveTime: Long = 0,
)
