/*
 * Names the two temperature device kinds that SpTempData.type can hold.
 */
package com.telravex.pore.home.bean

enum class TempDeviceType{
    VV200,
    IRT
}
