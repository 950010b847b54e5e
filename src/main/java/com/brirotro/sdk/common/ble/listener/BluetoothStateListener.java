package com.brirotro.sdk.common.ble.listener;

/**
 * Told when the Bluetooth adapter is switched on or off.
 */
public interface BluetoothStateListener extends BleListener {

    void onBlutoothOpen();

    void onBlutoothClose();
}
