/*
 * Plain event object for connection progress, built through static factories. Every factory goes
 * through create, which sets state, device and options; the disconnect and error factories then
 * fill isForce, or code and msg, and every other field keeps its Java default of false, 0 or null.
 * The device here is the platform BluetoothDevice, not the SDK's Device model.
 */
package com.brirotro.sdk.event;

import android.bluetooth.BluetoothDevice;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

/**
 * Bus message for one step of a device connection; state is one of the ON_ constants, and only
 * the fields that fit it are set (isForce for the disconnect steps, code and msg for ON_ERROR).
 */
public class ConnectEvent {
    /**
     * state holds one of these String values; being Strings, they are compared reliably only with
     * equals, not ==.
     */
    public static final String ON_START = "ON_START";
    public static final String ON_CONNECTING = "ON_CONNECTING";
    public static final String ON_CONNECTED = "ON_CONNECTED";
    public static final String ON_SERVICE_READY = "ON_SERVICE_READY";
    public static final String ON_ENABLE_NOTIFY = "ON_ENABLE_NOTIFY";
    public static final String ON_DEVICE_READY = "ON_DEVICE_READY";
    public static final String ON_DISCONNECTING = "ON_DISCONNECTING";
    public static final String ON_DISCONNECTED = "ON_DISCONNECTED";
    public static final String ON_ERROR = "ON_ERROR";
    public static final String ON_RETRY_CONNECT = "ON_RETRY_CONNECT";
    public static final String ON_TRY_RECONNECT = "ON_TRY_RECONNECT";
    public static final String ON_TRY_RESCANNING = "ON_TRY_RESCANNING";
    public static final String ON_START_SCAN = "ON_START_SCAN";
    public static final String ON_STOP_SCAN = "ON_STOP_SCAN";
    /**
     * The resume-scan states are built only by the create-prefixed factories, while the plain scan
     * states use on-prefixed ones.
     */
    public static final String ON_RESUME = "ON_RESUME";
    public static final String ON_RESUME_SCAN_START = "ON_RESUME_SCAN_START";
    public static final String ON_RESUME_SCAN_STOP = "ON_RESUME_SCAN_STOP";

    /**
     * Fields are public and mutable, and create stores the caller's options reference rather than
     * a copy.
     */
    public BluetoothDevice device;
    public String state;
    public BleConnectOptions options;
    /**
     * Meaningful only for ON_DISCONNECTING and ON_DISCONNECTED; false otherwise.
     */
    public boolean isForce;
    /**
     * Set only by onError; code is 0 and msg null for every other state, so a 0 code does not by
     * itself mean an error event.
     */
    public int code;
    public String msg;

    /**
     * Does no null checks: any state, device or options, null included, is stored as given.
     */
    public static ConnectEvent create(String state, BluetoothDevice device, BleConnectOptions options) {
        ConnectEvent event = new ConnectEvent();
        event.state = state;
        event.device = device;
        event.options = options;
        return event;
    }

    public static ConnectEvent onStart(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_START, device, options);
    }

    public static ConnectEvent onConnecting(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_CONNECTING, device, options);
    }

    public static ConnectEvent onConnected(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_CONNECTED, device, options);
    }

    public static ConnectEvent onServiceReady(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_SERVICE_READY, device, options);
    }

    public static ConnectEvent onEnableNotify(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_ENABLE_NOTIFY, device, options);
    }

    public static ConnectEvent onDeviceReady(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_DEVICE_READY, device, options);
    }

    /**
     * isForce is set after create, so the returned event has state ON_DISCONNECTING with the
     * caller's flag.
     */
    public static ConnectEvent onDisConnecting(BluetoothDevice device, boolean isForce, BleConnectOptions options) {
        ConnectEvent event = create(ON_DISCONNECTING, device, options);
        event.isForce = isForce;
        return event;
    }

    public static ConnectEvent onDisconnected(BluetoothDevice device, boolean isForce, BleConnectOptions options) {
        ConnectEvent event = create(ON_DISCONNECTED, device, options);
        event.isForce = isForce;
        return event;
    }

    public static ConnectEvent onError(BluetoothDevice device, int code, String msg, BleConnectOptions options) {
        ConnectEvent event = create(ON_ERROR, device, options);
        event.code = code;
        event.msg = msg;
        return event;
    }

    /**
     * Carries no retry counts: unlike the listener callback of the same name, only state, device
     * and options are set.
     */
    public static ConnectEvent onRetryConnect(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_RETRY_CONNECT, device, options);
    }

    public static ConnectEvent onTryReconnect(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_TRY_RECONNECT, device, options);
    }

    public static ConnectEvent onTryRescanning(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_TRY_RESCANNING, device, options);
    }

    public static ConnectEvent onStartScan(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_START_SCAN, device, options);
    }

    public static ConnectEvent onStopScan(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_STOP_SCAN, device, options);
    }

    /**
     * onResume and createResumeEvent build identical ON_RESUME events.
     */
    public static ConnectEvent onResume(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_RESUME, device, options);
    }

    public static ConnectEvent createResumeEvent(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_RESUME, device, options);
    }

    /**
     * The two resume-scan factories differ only in state.
     */
    public static ConnectEvent createResumeScanStartEvent(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_RESUME_SCAN_START, device, options);
    }

    public static ConnectEvent createResumeScanStopEvent(BluetoothDevice device, BleConnectOptions options) {
        return create(ON_RESUME_SCAN_STOP, device, options);
    }
}
