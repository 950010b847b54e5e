/*
 * Wraps a possibly null BleDevice together with a mutable status.
 */
package com.telravex.pore.mine.bean

import com.pelrerex.sdk.domain.BleDevice

data class BleDeviceBean(var device: BleDevice?) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var status = -1

}
