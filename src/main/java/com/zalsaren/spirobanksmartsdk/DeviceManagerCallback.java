/*
 * Signals from the device manager to the application: Bluetooth off or without low energy,
 * location or fine location permission needed, and a device found, connected, failed to connect or
 * disconnected.
 */
package com.zalsaren.spirobanksmartsdk;

/**
 * DeviceManagerCallback定义了用于接收从DeviceManager管理器发送的信号的方法。这些信号提供对设备扫描，连接和断开支持的Spirobank Smart设备特征。
 */

public interface DeviceManagerCallback {

    public void bluetoothIsPoweredOFF();

    public void bluetoothLowEnergieIsNotSupported();

    public void locationEnabledRequired();

    public void accessFineLocationPermissionRequired();

    public void deviceDiscovered(DeviceInfo deviceInfo);

    public void deviceConnected(Device device);

    public void deviceConnectionFailed(DeviceInfo deviceInfo);

    public void deviceDisconnected(Device device);

}
