/*
 * Stored o2 and hrData with optional O2DeviceType and saveTime; defaults allow no-argument
 * construction.
 */
package com.telravex.pore.home.bean

data class SpO2Data(
    val o2: Int = 0,
    val hrData: Int = 0,
    val type: O2DeviceType? = null,
    val saveTime: Long = 0,
)
