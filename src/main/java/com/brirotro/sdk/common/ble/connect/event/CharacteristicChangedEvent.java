package com.brirotro.sdk.common.ble.connect.event;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One notification from a remote characteristic; data is a copy of the value taken when it
 * arrived.
 */
public class CharacteristicChangedEvent {

    public BluetoothDevice device;
    public BluetoothGattCharacteristic characteristic;
    /**
     * Handlers read data, not the characteristic's value, which a later notification may
     * overwrite.
     */
    public byte[] data;
}
