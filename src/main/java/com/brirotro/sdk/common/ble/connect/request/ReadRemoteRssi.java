/*
 * Reads the signal strength of a connected device and passes it to a ReadRssiListener. process()
 * starts timing, gets the GATT and asks the platform for the RSSI. onReadRemoteRssi stops timing,
 * finishes the request and hands the rssi and status to the listener. A missing GATT, or a
 * platform call that refuses to start, ends the request through onError with REQUEST_EXCEPTION.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;

public class ReadRemoteRssi extends BaseIORequest {

    public interface ReadRssiListener extends RequestCallback {
        void onComplete(int rssi, int status);
    }

    public ReadRemoteRssi(String mac, IORequestOptions options, ReadRemoteRssi.ReadRssiListener callback) {
        super(mac, callback, options);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // Timing stops first, so logging and the listener aren't counted in the request's time.
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onReadRemoteRssi for %s, rssi = %d, status = %d",
                    mac, rssi, status));
        }
        finishRequest();
        // A callback that isn't a ReadRssiListener gets no completion call.
        if (null != callback && callback instanceof ReadRemoteRssi.ReadRssiListener) {
            ((ReadRemoteRssi.ReadRssiListener) callback).onComplete(rssi, status);
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "readRemoteRssi for %s", mac));
        }
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(BleCode.REQUEST_EXCEPTION, "ble gatt null");
            return;
        }
        // A false result means the read wasn't started, so no RSSI result will follow and the
        // request fails here. A true result leaves the request waiting for onReadRemoteRssi.
        boolean rs = gatt.readRemoteRssi();
        if (!rs) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "readRemoteRssi failed"));
            }
            onError(BleCode.REQUEST_EXCEPTION, "readRemoteRssi failed");
        }
    }

    @Override
    protected String getRequestName() {
        return "ReadRemoteRssi";
    }

}
