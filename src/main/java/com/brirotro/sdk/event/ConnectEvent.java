package com.brirotro.sdk.event;

import android.bluetooth.BluetoothDevice;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

/**
 * One step of a device's connection (connecting, connected, ready, disconnected, resumed ...),
 * posted on the SDK event bus. {@link #state} names the step, e.g. "ON_DISCONNECTED".
 */
public class ConnectEvent {
    public BluetoothDevice device;
    public String state;
    public BleConnectOptions options;
    public boolean isForce;
    public int code;
    public String msg;

    public ConnectEvent(BluetoothDevice device, String state, BleConnectOptions options) {
        this.device = device;
        this.state = state;
        this.options = options;
    }

    public static ConnectEvent onStart(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_START", options);
    }

    public static ConnectEvent onStartScan(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_START_SCAN", options);
    }

    public static ConnectEvent onStopScan(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_STOP_SCAN", options);
    }

    public static ConnectEvent onConnecting(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_CONNECTING", options);
    }

    public static ConnectEvent onConnected(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_CONNECTED", options);
    }

    public static ConnectEvent onServiceReady(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_SERVICE_READY", options);
    }

    public static ConnectEvent onEnableNotify(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_ENABLE_NOTIFY", options);
    }

    public static ConnectEvent onDeviceReady(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_DEVICE_READY", options);
    }

    public static ConnectEvent onDisConnecting(BluetoothDevice device, boolean isForce, BleConnectOptions options) {
        ConnectEvent event = new ConnectEvent(device, "ON_DISCONNECTING", options);
        event.isForce = isForce;
        return event;
    }

    public static ConnectEvent onDisconnected(BluetoothDevice device, boolean isForce, BleConnectOptions options) {
        ConnectEvent event = new ConnectEvent(device, "ON_DISCONNECTED", options);
        event.isForce = isForce;
        return event;
    }

    public static ConnectEvent onError(BluetoothDevice device, int code, String msg, BleConnectOptions options) {
        ConnectEvent event = new ConnectEvent(device, "ON_ERROR", options);
        event.code = code;
        event.msg = msg;
        return event;
    }

    public static ConnectEvent onResume(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_RESUME", options);
    }

    public static ConnectEvent onRetryConnect(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_RETRY_CONNECT", options);
    }

    public static ConnectEvent onTryReconnect(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_TRY_RECONNECT", options);
    }

    public static ConnectEvent onTryRescanning(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_TRY_RESCANNING", options);
    }

    /** A dropped connection is about to be resumed. */
    public static ConnectEvent createResumeEvent(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_RESUME_CONNECT", options);
    }

    public static ConnectEvent createResumeScanStartEvent(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_RESUME_SCAN_START", options);
    }

    public static ConnectEvent createResumeScanStopEvent(BluetoothDevice device, BleConnectOptions options) {
        return new ConnectEvent(device, "ON_RESUME_SCAN_STOP", options);
    }
}
