/*
 * Contract for connecting to a BLE device and reporting its connection state. The three disconnect
 * variants do nothing by default, so implementers override only those they support.
 */
package com.brirotro.sdk.common.ble.connect.base;

import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

public interface IConnectOperation {

    void connect(BleConnectOptions options, BleConnectListener bleConnectListener);

    default void disconnect() {

    }

    default void disconnect(BleConnectListener bleConnectListener) {

    }

    default void disconnectQuietly() {

    }

    boolean isConnecting();

    boolean isConnected();

    boolean isDisconnecting();
}
