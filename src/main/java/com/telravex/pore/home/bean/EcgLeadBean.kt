/*
 * Pairs a Device with a flag telling whether its lead is on.
 */
package com.telravex.pore.home.bean

import com.brirotro.sdk.model.Device

data class EcgLeadBean(
    val device: Device,
    val leadOn: Boolean
)
