package com.brirotro.sdk.common.ble.listener;

/**
 * Marker for the listeners handed to the BLE layer.
 */
public interface BleListener {
}
