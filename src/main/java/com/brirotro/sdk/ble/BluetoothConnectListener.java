package com.brirotro.sdk.ble;

import com.brirotro.sdk.model.Device;

/**
 * Connection progress of a device as the SDK reports it to the app, from the first scan for it
 * to the moment it is ready for commands; every step has an empty default.
 */
public interface BluetoothConnectListener {

    default void onStartScan(Device device) {
    }

    default void onStopScan(Device device) {
    }

    default void onStart(Device device) {
    }

    default void onConnecting(Device device) {
    }

    default void onConnected(Device device) {
    }

    default void onServiceReady(Device device) {
    }

    default void onEnableNotify(Device device) {
    }

    default void onDeviceReady(Device device) {
    }

    default void onDisConnecting(Device device, boolean isForce) {
    }

    default void onDisconnected(Device device, boolean isForce) {
    }

    /**
     * Empty by default, so an implementer that does not override it never sees connection errors.
     */
    default void onError(Device device, int code, String msg) {
    }

    default void onRetryConnect(Device device, int totalRetryCount, int currentCount, long timeout) {
    }

    default void onTryReconnect(Device device) {
    }

    default void onTryRescanning(Device device) {
    }

    /**
     * Asked before an automatic reconnect; returning true cancels it.
     */
    default boolean onResume(Device device) {
        // By default automatic reconnects go ahead.
        return false;
    }
}
