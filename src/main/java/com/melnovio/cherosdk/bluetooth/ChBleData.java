/*
 * Plain mutable holder pairing a GATT characteristic with a byte payload, a count and a timestamp.
 */
package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

public class ChBleData {
    public byte[] values;
    public int num;
    public BluetoothGattCharacteristic characteristic;
    public boolean isEmptyMessage = false;

    public long time;
}
