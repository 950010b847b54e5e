/*
 * Clears the GATT service cache of a device and reports completion to a RefreshCacheListener.
 * Unlike the read requests, it finishes inside process(): the outcome of
 * BluetoothUtils.refreshGattCache decides between onError with REQUEST_EXCEPTION and finishing
 * with onComplete. Every log call checks options for null, since the two-argument constructor
 * passes none.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.ble.utils.BluetoothUtils;

import java.util.Locale;

public class RefreshCache extends BaseIORequest {

    public interface RefreshCacheListener extends RequestCallback {
        void onComplete();
    }

    /**
     * Uses null options, which process() takes as not loggable.
     */
    public RefreshCache(String mac, RefreshCacheListener callback) {
        this(mac, null, callback);
    }

    public RefreshCache(String mac,
                        IORequestOptions options,
                        RefreshCacheListener callback) {
        super(mac, callback, options);
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions != null && requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "refreshDeviceCache for %s", mac));
        }
        BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions != null && requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(BleCode.REQUEST_EXCEPTION, "ble gatt null");
            return;
        }
        // No callback is awaited here; the boolean returned by this call is the whole result.
        boolean result = BluetoothUtils.refreshGattCache(bluetoothGatt);
        if (!result) {
            if (requestOptions != null && requestOptions.isLoggable()) {
                BluetoothLog.e(String.format("refreshDeviceCache failed"));
            }
            onError(BleCode.REQUEST_EXCEPTION, "refreshDeviceCache failed");
            // The return keeps a failed refresh from also finishing and calling onComplete.
            return;
        }
        finishRequest();
        // Only a RefreshCacheListener is told of success; other callback types get nothing.
        if (callback != null && callback instanceof RefreshCacheListener) {
            ((RefreshCacheListener) callback).onComplete();
        }
        // Timing stops only after the listener returns, so the listener's run time counts toward
        // the request.
        stopRequestTiming();
    }

    @Override
    protected String getRequestName() {
        return "RefreshCache";
    }
}
