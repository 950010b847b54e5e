/*
 * Reads the transmit and receive PHY of a connected GATT link and hands them to a PhyListener.
 * process() starts timing, looks up the GATT, and then either asks the platform to read the PHY
 * or, before Android O, answers at once. onPhyRead then stops timing, finishes the request and
 * calls the listener. A missing GATT ends the request through onError with REQUEST_EXCEPTION.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;

public class ReadPhyRequest extends BaseIORequest {

    public interface PhyListener extends RequestCallback {
        void onComplete(int txPhy, int rxPhy, int status);
    }

    public ReadPhyRequest(String mac,
                          IORequestOptions options,
                          ReadPhyRequest.PhyListener callback) {
        super(mac, callback, options);
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        // Timing stops before logging and the callback, so the measured span ends when the result
        // arrives.
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "readPhyRequest for %s, txPhy = %d, rxPhy = %d, status = %d",
                    getBluetoothDevice().getAddress(), txPhy, rxPhy, status));
        }
        finishRequest();
        // The base class keeps the callback as a RequestCallback, so only a PhyListener receives
        // the PHY values.
        if (null != callback && callback instanceof ReadPhyRequest.PhyListener) {
            ((ReadPhyRequest.PhyListener) callback).onComplete(txPhy, rxPhy, status);
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "readPhyRequest for %s", mac));
        }
        BluetoothGatt gatt = getBluetoothGatt();
        if (gatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(BleCode.REQUEST_EXCEPTION, "ble gatt null");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // readPhy exists only from API 26, so older systems report 1 for both directions (the
            // LE 1M PHY) with a success status.
            onPhyRead(gatt, 1, 1, BluetoothGatt.GATT_SUCCESS);
        } else {
            gatt.readPhy();
        }
    }

    @Override
    protected String getRequestName() {
        return "ReadPhyRequest";
    }

}
