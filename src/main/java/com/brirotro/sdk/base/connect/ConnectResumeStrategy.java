package com.brirotro.sdk.base.connect;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

/**
 * How the SDK brings a lost device back: it rescans every retryGapTime for up to
 * retryScanTimeout, tries to reconnect up to retryTotalCount times, and counts a connected device
 * as lost when no data came for dataReceiveTimeOut. The values can be changed before the strategy
 * is handed to VitalClient.Builder.
 */
public class ConnectResumeStrategy {

    /**
     * All times here are in milliseconds: 10 s between rescans.
     */
    public long retryGapTime = 10 * 1000L;
    public long retryScanTimeout = 10 * 1000L;
    public int retryTotalCount = 10;
    /**
     * 30 s without data counts as lost.
     */
    public long dataReceiveTimeOut = 30 * 1000L;
    /** scan only for the addresses of the devices to resume */
    public boolean allowScanFilter = true;
    /**
     * Null until setOptions is called.
     */
    public BleConnectOptions options;

    public long getRetryGapTime() {
        return retryGapTime;
    }

    public long getRetryScanTimeout() {
        return retryScanTimeout;
    }

    public int getRetryTotalCount() {
        return retryTotalCount;
    }

    public long getDataReceiveTimeOut() {
        return dataReceiveTimeOut;
    }

    public boolean isAllowScanFilter() {
        return allowScanFilter;
    }

    public BleConnectOptions getOptions() {
        return options;
    }

    public void setOptions(BleConnectOptions options) {
        this.options = options;
    }
}
