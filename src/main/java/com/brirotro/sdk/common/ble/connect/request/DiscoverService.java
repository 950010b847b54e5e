/*
 * Asks the connected GATT to discover its services as a queued request and reports the outcome to
 * a DiscoverServiceListener. process starts the discovery. onServicesDiscovered ends the request
 * and calls onComplete on GATT_SUCCESS, and otherwise calls onError with 3200. The request's
 * timeout comes from a BleConnectOptions rather than a fixed value.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;

import java.util.Locale;

/**
 * 类描述：获取Gatt服务
 */
public class DiscoverService extends BaseIORequest {

    /**
     * Defaults to an options object built with no settings. setOptions replaces it, and
     * getRequestTimeout reads the service discovery timeout from whichever object is current.
     */
    private BleConnectOptions options = new BleConnectOptions.Builder().build();

    public interface DiscoverServiceListener extends RequestCallback {
        void onComplete();
    }

    public DiscoverService(String mac, IORequestOptions requestOptions, DiscoverServiceListener listener) {
        super(mac, listener, requestOptions);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onServicesDiscovered for %s: status = %d",
                    getBluetoothDevice().getAddress(),
                    status
            ));
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            // onComplete carries no arguments, so success is the only information passed to the
            // listener.
            if (callback != null && callback instanceof DiscoverServiceListener) {
                ((DiscoverServiceListener) callback).onComplete();
            }
        } else {
            onError(3200, "REQUEST_EXCEPTION");
        }
    }

    @Override
    protected long getRequestTimeout() {
        return options.getServiceDiscoverTimeout();
    }

    @Override
    public void process() {
        startRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "discoverService for %s", mac));
        }
        final BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "discoverService but gatt is null!"));
            }
            onError(3200, "discoverService but gatt is null!");
            return;
        }
        // The boolean from discoverServices is checked inside a Runnable posted to mMainHandler. A
        // failed start is therefore reported through onError on a later turn of that handler, not
        // during process.
        final boolean result = bluetoothGatt.discoverServices();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!result) {
                    if (requestOptions.isLoggable()) {
                        BluetoothLog.e(String.format(Locale.US, "discoverServices failed"));
                    }
                    onError(3200, "discoverServices failed");
                }
            }
        });
    }

    public void setOptions(BleConnectOptions options) {
        this.options = options;
    }

    @Override
    protected String getRequestName() {
        return "DiscoverService";
    }
}
