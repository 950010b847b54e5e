/*
 * Asks the connected GATT for a new MTU size and passes the size the stack reports back to an
 * MtuListener. process calls requestMtu with the requested value. onMtuChanged ends the request
 * and reports the granted mtu together with its status.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;

/**
 * 类描述：设置MTU
 */
public class MtuRequest extends BaseIORequest {

    /**
     * The size asked for. The size actually granted arrives separately in onMtuChanged and may
     * differ.
     */
    int mtu;

    public interface MtuListener extends RequestCallback {
        void onComplete(int mtu, int status);
    }

    public MtuRequest(String mac, IORequestOptions requestOptions, MtuListener listener, int mtu) {
        super(mac, listener, requestOptions);
        this.mtu = mtu;
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onMtuChanged for %s, mtu = %d, status = %d",
                    getBluetoothDevice().getAddress(),
                    mtu,
                    status));
        }

        // No status check is made here, unlike the other callbacks: the request finishes for any
        // status, and the listener receives the status to judge success itself.
        finishRequest();
        if (callback != null && callback instanceof MtuListener) {
            ((MtuListener) callback).onComplete(mtu, status);
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "requestMtu for %s, mtu = %d",
                    mac,
                    mtu));
        }
        BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(3200, "ble gatt null");
            return;
        }

        // A false return means the request was not sent, so onMtuChanged is not awaited and the
        // error is reported at once.
        boolean result = bluetoothGatt.requestMtu(mtu);

        if (!result) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "requestMtu failed"));
            }
            onError(3200, "requestMtu failed");
        }
    }

    @Override
    protected String getRequestName() {
        return "MtuRequest";
    }
}
