/*
 * Callbacks for one device's connection lifecycle, each naming the device by address; errors carry
 * a code and a message.
 */
package com.brirotro.sdk.common.ble.connect;

/**
 * Connection progress of one device, keyed by its address.
 */
public interface BleConnectListener {

    void onStart(String mac);

    void onConnecting(String mac);

    void onConnected(String mac);

    void onServiceReady(String mac);

    void onDisConnecting(String mac, boolean isManual);

    void onDisconnected(String mac, boolean isManual);

    void onError(String mac, int errorCode, String errorMsg);

    /**
     * This method and the next two have empty defaults, so implementers may ignore retry, scan and
     * reconnect reports.
     */
    default void onRetryConnect(String mac, int totalRetryCount, int currentCount, long timeout) {
    }

    default void onTryScanning(String mac) {
    }

    default void onTryReconnect(String mac) {
    }
}
