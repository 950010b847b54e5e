/*
 * Lists the two device types, VV330 and CH, as enum constants.
 */
package com.telravex.pore.home.bean

enum class EcgDeviceType {
    VV330,
    CH
}
