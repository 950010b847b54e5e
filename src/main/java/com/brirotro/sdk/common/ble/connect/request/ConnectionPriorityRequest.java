/*
 * Asks the GATT to change the connection priority and learns the resulting connection parameters
 * by reading matching onConnectionUpdated lines from logcat. process starts the logcat monitor and
 * then calls requestConnectionPriority. A matching line for this request's MAC is parsed and
 * passed to onConnectionUpdated, which stops the monitor, finishes the request and reports success
 * or an error to the listener. getRequestTimeout returns 500, and a timeout is turned into a
 * success carrying fixed default parameters.
 */
package com.brirotro.sdk.common.ble.connect.request;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.base.IORequestOptions;
import com.brirotro.sdk.common.ble.connect.base.RequestCallback;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.utils.log.LogcatCapture;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConnectionPriorityRequest extends BaseIORequest {

    /**
     * Group 1 is the MAC with ':' or '-' separators; groups 2 to 5 are interval, latency, timeout
     * and status as digit strings.
     */
    private static final String regex = "onConnectionUpdated.*" +
            "((?:[A-Fa-f0-9]{2}[:-]){5}[A-Fa-f0-9]{2}).*" +
            "interval=([0-9]*) " +
            "latency=([0-9]*) " +
            "timeout=([0-9]*) " +
            "status=([0-9]*)";
    private int priority;

    private Pattern pattern;
    private LogcatCapture logcatCapture;

    public ConnectionPriorityRequest(String mac, IORequestOptions requestOptions, ConnectionPriorityListener callback, int priority) {
        super(mac, callback, requestOptions);
        this.priority = priority;
        pattern = Pattern.compile(regex);
        logcatCapture = new LogcatCapture(new LogcatCapture.LogcatListener() {
            @Override
            public void onLogcatUpdate(String log) {
                try {
                    // matches() needs the whole log string to fit, so it must start with
                    // onConnectionUpdated and end right after the status digits.
                    Matcher matcher = pattern.matcher(log);
                    if (matcher.matches()) {
                        String macAddress = matcher.group(1);
                        // The comparison is exact and case-sensitive, so a line for another
                        // device, or for this one written in other letter case, is ignored.
                        if (!ConnectionPriorityRequest.this.mac.equals(macAddress)) {
                            return;
                        }
                        // Each digit group may be empty; Integer.valueOf then throws, and the line
                        // is skipped by the catch below.
                        int interval = Integer.valueOf(matcher.group(2));
                        int latency = Integer.valueOf(matcher.group(3));
                        int timeout = Integer.valueOf(matcher.group(4));
                        int status = Integer.valueOf(matcher.group(5));
                        onConnectionUpdated(getBluetoothGatt(), interval, latency, timeout, status);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected long getRequestTimeout() {
        return 500;
    }

    @Override
    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        stopRequestTiming();
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "onConnectionUpdated for %s, priority = %d, interval = %d, latency = %d, timeout = %d, status = %d", getBluetoothDevice().getAddress(),
                    priority,
                    interval,
                    latency,
                    timeout,
                    status));
        }
        logcatCapture.stopMonitor();
        // The request is finished before the status is examined, so every outcome ends it,
        // failures included.
        finishRequest();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (callback != null && callback instanceof ConnectionPriorityListener) {
                ((ConnectionPriorityListener) callback).onComplete(interval, latency, timeout, status);
            }
        } else if (status == 59) {
            if (callback != null && callback instanceof ConnectionPriorityListener) {
                callback.onError(3204, "Unacceptable connection interval, " +
                        " mac: " + mac +
                        " interval: " + interval +
                        ", latency: " + latency +
                        ", timeout: " + timeout);
            }
        } else {
            // The log converts units: interval counts 1.25 ms steps and timeout counts 10 ms
            // steps, so interval 12 and timeout 500 read as 15.0 ms and 5000 ms.
            BluetoothLog.e("Connection parameters update failed with " +
                    " mac: "+mac +
                    " status " + status +
                    " (interval: " + (interval * 1.25) + "ms" +
                    ", latency: " + latency +
                    ", timeout: " + (timeout * 10) + "ms)");

            if (callback != null && callback instanceof ConnectionPriorityListener) {
                callback.onError(3204, "Error on connection priority request, status = " + status);
            }
        }
    }

    @Override
    public void process() {
        startRequestTiming();
        // The monitor starts before the GATT call, so a log line written right after the request
        // is not missed.
        logcatCapture.startMonitor("onConnectionUpdated");
        if (requestOptions.isLoggable()) {
            BluetoothLog.v(String.format(Locale.US, "requestConnectionPriority for %s, priority = %d", mac,
                    priority));
        }
        BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "ble gatt null"));
            }
            onError(3200, "ble gatt null");
            return;
        }
        if (!bluetoothGatt.requestConnectionPriority(priority)) {
            if (requestOptions.isLoggable()) {
                BluetoothLog.e(String.format(Locale.US, "requestConnectionPriority failed"));
            }
            onError(3200, "requestConnectionPriority failed");
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The monitor is stopped first on every error path, so the capture does not keep running
        // after the request fails.
        logcatCapture.stopMonitor();

        // on timeout, report the default connection parameters as a success
        if (errorCode == 3202) {
            // The fallback reports interval 12, latency 0, timeout 500 and status 0. Status 0
            // equals GATT_SUCCESS, so the listener sees onComplete.
            onConnectionUpdated(getBluetoothGatt(), 12, 0, 500, 0);
            return;
        }
        super.onError(errorCode, errorMessage);
    }

    @Override
    protected String getRequestName() {
        return "ConnectionPriorityRequest";
    }

    public interface ConnectionPriorityListener extends RequestCallback {
        void onComplete(final int interval, final int latency, final int timeout, final int status);
    }
}
