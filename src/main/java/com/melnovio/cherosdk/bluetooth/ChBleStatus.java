/*
 * Plain mutable holder for a GATT connection, a characteristic, and raw status, state and RSSI
 * integers.
 */
package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class ChBleStatus {
    public int status;
    public int state;
    public int rssi;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic characteristic;
}
