/*
 * Reports the device as ready, tells the stream controller the connection is up, then posts a
 * ConnectFinishTask one second later on the main handler. The listener and options pass unchanged
 * to that final step.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

public class ConnectStepTask implements Runnable {

    public final EcgDeviceMaster deviceMaster;
    public final BluetoothConnectListener listener;
    public final BleConnectOptions options;

    public ConnectStepTask(EcgDeviceMaster deviceMaster, BluetoothConnectListener listener, BleConnectOptions options) {
        this.deviceMaster = deviceMaster;
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void run() {
        deviceMaster.notifyDeviceReady(listener);
        deviceMaster.streamController.onConnected();
        // The 1000 ms delay separates the ready notification from the closing time and ack step.
        deviceMaster.mainHandler.postDelayed(new ConnectFinishTask(this), 1000);
    }

}
