/*
 * Wraps a BluetoothConnectListener and mirrors each connection callback onto the event bus before
 * passing it on. Every override resolves the platform BluetoothDevice from the Device id and posts
 * the matching ConnectEvent with the current connectOptions. It then calls the superclass, so bus
 * subscribers hear of each step before the wrapped listener does. The connected, device-ready,
 * disconnected and error steps are also written to CloudLogger.
 */
package com.brirotro.sdk.base;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.device2.BaseConnectListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.event.ConnectEvent;
import com.brirotro.sdk.cloudlog.CloudLogger;

public class ConnectEventPublisher extends BaseConnectListener {

    /**
     * Attached to every posted event as is; it stays null until setConnectOptions is called, and a
     * change affects only events posted afterwards.
     */
    public BleConnectOptions connectOptions;

    public ConnectEventPublisher(BluetoothConnectListener listener){
        super(listener);
    }

    @Override
    public void onConnected(Device device) {
        // device must not be null, because its id is read before the superclass is called.
        EventBusHelper.getDefault().post(ConnectEvent.onConnected(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        // Logged under the connection category with the step name as its text.
        CloudLogger.log(device, "connection", "onConnected");
        super.onConnected(device);
    }

    @Override
    public void onConnecting(Device device) {
        // The connecting, enable-notify, resume, retry, service-ready, start, scan and rescan
        // steps go to the bus only, with no cloud record.
        EventBusHelper.getDefault().post(ConnectEvent.onConnecting(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onConnecting(device);
    }

    @Override
    public void onDeviceReady(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onDeviceReady(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        CloudLogger.log(device, "connection", "onDeviceReady");
        super.onDeviceReady(device);
    }

    @Override
    public void onDisConnecting(Device device, boolean isForce) {
        // isForce goes unchanged both into the event and to the superclass.
        EventBusHelper.getDefault().post(ConnectEvent.onDisConnecting(
                BluetoothUtils.getRemoteDevice(device.getId()),
                isForce,
                connectOptions));
        super.onDisConnecting(device, isForce);
    }

    @Override
    public void onDisconnected(Device device, boolean isForce) {
        EventBusHelper.getDefault().post(ConnectEvent.onDisconnected(
                BluetoothUtils.getRemoteDevice(device.getId()),
                isForce,
                connectOptions));
        // The disconnection record carries only the flag as text, for example "isForce = true".
        CloudLogger.log(device, "disconnection", "isForce = " + isForce);
        super.onDisconnected(device, isForce);
    }

    @Override
    public void onEnableNotify(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onEnableNotify(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onEnableNotify(device);
    }

    @Override
    public void onError(Device device, int code, String msg) {
        EventBusHelper.getDefault().post(ConnectEvent.onError(
                BluetoothUtils.getRemoteDevice(device.getId()),
                code, msg,
                connectOptions));

        // code and msg are packed into a CommandError, so the cloud record holds them as a single
        // JSON string built by GSON.
        RealCommand.CommandError commandError = new RealCommand.CommandError();
        commandError.code = code;
        commandError.message = msg;
        CloudLogger.logEvent(device, "connection", null, GSON.toJson(commandError), null);

        super.onError(device, code, msg);
    }

    @Override
    public boolean onResume(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onResume(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        // The superclass's boolean is returned unchanged, and posting the event has no effect on
        // it.
        return super.onResume(device);
    }

    @Override
    public void onRetryConnect(Device device, int totalRetryCount, int currentCount, long timeout) {
        // Only the device and the options go into the event; totalRetryCount, currentCount and
        // timeout reach the superclass alone.
        EventBusHelper.getDefault().post(ConnectEvent.onRetryConnect(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onRetryConnect(device, totalRetryCount, currentCount, timeout);
    }

    @Override
    public void onServiceReady(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onServiceReady(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onServiceReady(device);
    }

    @Override
    public void onStart(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onStart(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onStart(device);
    }

    @Override
    public void onStartScan(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onStartScan(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onStartScan(device);
    }

    @Override
    public void onStopScan(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onStopScan(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onStopScan(device);
    }

    @Override
    public void onTryReconnect(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onTryReconnect(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onTryReconnect(device);
    }

    @Override
    public void onTryRescanning(Device device) {
        EventBusHelper.getDefault().post(ConnectEvent.onTryRescanning(
                BluetoothUtils.getRemoteDevice(device.getId()),
                connectOptions));
        super.onTryRescanning(device);
    }

    /**
     * Call this before connecting so that the first events already carry the options.
     */
    public void setConnectOptions(BleConnectOptions connectOptions) {
        this.connectOptions = connectOptions;
    }

    public BleConnectOptions getConnectOptions() {
        return connectOptions;
    }

}
