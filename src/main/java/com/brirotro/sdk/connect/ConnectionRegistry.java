/*
 * Declares the operations a connection registry offers for devices: connecting with BLE options,
 * disconnecting one or all, reconnecting all, clearing, and listing connected devices.
 */
package com.brirotro.sdk.connect;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.model.Device;

import java.util.List;

/**
 * Connection Registry
 */
public interface ConnectionRegistry {

    void clear();

    void disconnectAll();

    void disconnect(Device device);

    void connect(Device device, BleConnectOptions connectOptions);

    void reconnectAll();

    List<Device> getConnectedDevices();

}
