/*
 * Names the four states of IrtTempModel.status; new models start at PREPARE.
 */
package com.telravex.pore.home.bean

enum class IrtDeviceDataState{
    PREPARE,
    MEASURING,
    SUCCESS,
    ERROR
}
