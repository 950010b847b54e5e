/*
 * Holds event-bus keys for scanning. ECGChManger posts each scan result under ON_DEVICE_FONDED.
 */
package com.telravex.pore.util

object BluetoothScanConstants {
    const val ON_START = "20000"
    const val ON_DEVICE_FONDED = "20001"
    const val ON_STOP = "20003"
}
