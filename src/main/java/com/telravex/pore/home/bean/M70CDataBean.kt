/*
 * Mutable reading with starting values o2 0x7F, hr -1 and an empty deviceId.
 */
package com.telravex.pore.home.bean

class M70CDataBean {
    var o2 = 0x7F
    var hr = -1

    var deviceId = ""
}
