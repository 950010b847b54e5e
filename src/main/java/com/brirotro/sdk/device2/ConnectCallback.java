/*
 * Adapter from the BLE layer's address-keyed connect listener to the app's device-keyed one: each
 * callback ignores the mac it is given and forwards to listener with the Device fixed at
 * construction. A null listener turns every callback into a no-op.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectListener;
import com.brirotro.sdk.model.Device;

/**
 * Turns the address-keyed BLE callbacks of one device into the device callbacks the app listens
 * to.
 */
public class ConnectCallback implements BleConnectListener {

    /**
     * This device is always the one reported, whatever address the BLE layer passes, so one
     * instance serves one device.
     */
    public Device device;
    public BluetoothConnectListener listener;

    public ConnectCallback(Device device, BluetoothConnectListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void onStart(String mac) {
        if (listener != null) {
            listener.onStart(device);
        }
    }

    @Override
    public void onConnecting(String mac) {
        if (listener != null) {
            listener.onConnecting(device);
        }
    }

    @Override
    public void onConnected(String mac) {
        if (listener != null) {
            listener.onConnected(device);
        }
    }

    @Override
    public void onServiceReady(String mac) {
        if (listener != null) {
            listener.onServiceReady(device);
        }
    }

    /**
     * The BLE layer's isManual flag is passed in the isForce position of the device callbacks.
     */
    @Override
    public void onDisConnecting(String mac, boolean isManual) {
        if (listener != null) {
            listener.onDisConnecting(device, isManual);
        }
    }

    @Override
    public void onDisconnected(String mac, boolean isManual) {
        if (listener != null) {
            listener.onDisconnected(device, isManual);
        }
    }

    @Override
    public void onError(String mac, int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(device, errorCode, errorMsg);
        }
    }

    /**
     * Retry counts and timeout pass through untouched.
     */
    @Override
    public void onRetryConnect(String mac, int totalRetryCount, int currentCount, long timeout) {
        if (listener != null) {
            listener.onRetryConnect(device, totalRetryCount, currentCount, timeout);
        }
    }

    /**
     * Named onTryScanning on the BLE side; it reaches the app as onTryRescanning.
     */
    @Override
    public void onTryScanning(String mac) {
        if (listener != null) {
            listener.onTryRescanning(device);
        }
    }

    @Override
    public void onTryReconnect(String mac) {
        if (listener != null) {
            listener.onTryReconnect(device);
        }
    }
}
