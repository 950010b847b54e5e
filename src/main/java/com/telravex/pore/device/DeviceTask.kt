/*
 * Lets callers silence any warning task's sound through one shared call.
 */
package com.telravex.pore.device

interface DeviceTask {
    fun stopMusic()
}
