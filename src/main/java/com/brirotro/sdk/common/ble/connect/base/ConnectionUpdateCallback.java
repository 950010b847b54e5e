/*
 * Optional callback for connection parameter updates; the default ignores them.
 */
package com.brirotro.sdk.common.ble.connect.base;

import android.bluetooth.BluetoothGatt;

public interface ConnectionUpdateCallback {

    default void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {

    }
}
