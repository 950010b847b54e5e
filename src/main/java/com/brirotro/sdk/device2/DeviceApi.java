/*
 * Declares the device-facing surface of the SDK: adapter state, scanning, connecting and
 * disconnecting, status queries, per-device listener registration, GATT calls such as RSSI, MTU
 * and notifications, and firmware update. Every device-specific call takes the Device it acts on.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DeviceStatusListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.util.List;

/**
 * What the SDK offers for devices: scanning, connecting, listeners and the per-device BLE calls.
 */
public interface DeviceApi {

    int checkBle();

    void enableBle();

    void disableBle();

    void registStateListener(BluetoothStateListener listener);

    void unregistStateListener(BluetoothStateListener listener);

    void startScan(ScanOptions options, BluetoothScanListener listener);

    /**
     * Two overloads: one takes the BluetoothScanListener, as passed to startScan, and the other
     * takes no argument.
     */
    void stopScan(BluetoothScanListener listener);

    void stopScan();

    void connect(Device device, BleConnectOptions options, BluetoothConnectListener listener);

    void disconnect(Device device);

    void disconnect(Device device, BluetoothConnectListener listener);

    void disconnectAll();

    boolean isConnected(Device device);

    boolean isConnecting(Device device);

    boolean isDeviceReady(Device device);

    int getConnectStatus(Device device);

    List<Device> getConnectedDeviceList();

    /**
     * Each unregister call takes only the Device, not the listener being removed.
     */
    void registerDataReceiver(Device device, DataReceiveListener listener);

    void unregisterDataReceiver(Device device);

    void registerSampleDataReceiver(Device device, SampleDataReceiveListener listener);

    void unregisterSampleDataReceiver(Device device);

    void registerDeviceStatusListener(Device device, DeviceStatusListener listener);

    void unregisterDeviceStatusListener(Device device);

    /**
     * readRemoteRssi and requestMtu report through a Callback and take a loggable flag.
     */
    void readRemoteRssi(Device device, Callback callback, boolean loggable);

    void enableNotification(Device device, Callback callback);

    void disableNotification(Device device, Callback callback);

    void requestMtu(Device device, int mtu, Callback callback, boolean loggable);

    long getPatchClock(Device device);

    void startOTA(Device device, File file, OTAListener listener);

    /**
     * Adds a boolean notify flag to the three-argument form.
     */
    void startOTA(Device device, File file, OTAListener listener, boolean notify);

    void destroy();
}
