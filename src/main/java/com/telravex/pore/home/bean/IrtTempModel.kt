/*
 * Mutable reading whose temp starts at 0 and status at PREPARE until updated.
 */
package com.telravex.pore.home.bean

class IrtTempModel{
    var temp = 0f
    var status = IrtDeviceDataState.PREPARE
}
