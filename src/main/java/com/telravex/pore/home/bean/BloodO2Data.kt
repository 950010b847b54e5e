package com.telravex.pore.home.bean

import com.brirotro.sdk.model.Device

/**
 * Pairs a Brirotro device with its untyped key-value reading.
 */
data class BloodO2Data(val device: Device, val map: Map<String, Any>)
