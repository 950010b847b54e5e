/*
 * Stored temperature with optional TempDeviceType and saveTime; every field has a default.
 */
package com.telravex.pore.home.bean

data class SpTempData(
    val temperature: Float = 0f,
    val type: TempDeviceType? = null,
    val saveTime: Long = 0,
)
