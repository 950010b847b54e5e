package com.brirotro.sdk.device2;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;

/**
 * Hands every connection callback on to the wrapped listener, if there is one.
 */
public class BaseConnectListener implements BluetoothConnectListener {

    public BluetoothConnectListener listener;

    public BaseConnectListener(BluetoothConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartScan(Device device) {
        if (listener != null) {
            listener.onStartScan(device);
        }
    }

    @Override
    public void onStopScan(Device device) {
        if (listener != null) {
            listener.onStopScan(device);
        }
    }

    @Override
    public void onStart(Device device) {
        if (listener != null) {
            listener.onStart(device);
        }
    }

    @Override
    public void onConnecting(Device device) {
        if (listener != null) {
            listener.onConnecting(device);
        }
    }

    @Override
    public void onConnected(Device device) {
        if (listener != null) {
            listener.onConnected(device);
        }
    }

    @Override
    public void onServiceReady(Device device) {
        if (listener != null) {
            listener.onServiceReady(device);
        }
    }

    @Override
    public void onEnableNotify(Device device) {
        if (listener != null) {
            listener.onEnableNotify(device);
        }
    }

    @Override
    public void onDeviceReady(Device device) {
        if (listener != null) {
            listener.onDeviceReady(device);
        }
    }

    @Override
    public void onDisConnecting(Device device, boolean isForce) {
        if (listener != null) {
            listener.onDisConnecting(device, isForce);
        }
    }

    @Override
    public void onDisconnected(Device device, boolean isForce) {
        if (listener != null) {
            listener.onDisconnected(device, isForce);
        }
    }

    @Override
    public void onError(Device device, int code, String msg) {
        if (listener != null) {
            listener.onError(device, code, msg);
        }
    }

    @Override
    public void onRetryConnect(Device device, int totalRetryCount, int currentCount, long timeout) {
        if (listener != null) {
            listener.onRetryConnect(device, totalRetryCount, currentCount, timeout);
        }
    }

    @Override
    public void onTryReconnect(Device device) {
        if (listener != null) {
            listener.onTryReconnect(device);
        }
    }

    @Override
    public void onTryRescanning(Device device) {
        if (listener != null) {
            listener.onTryRescanning(device);
        }
    }

    @Override
    public boolean onResume(Device device) {
        return listener != null && listener.onResume(device);
    }
}
