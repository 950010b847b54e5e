/*
 * Names the two oxygen device kinds that SpO2Data.type can hold.
 */
package com.telravex.pore.home.bean

enum class O2DeviceType{
    O2,
    M70C
}
