/*
 * Starts a scan with options and a listener; stopping names the listener whose scan ends.
 */
package com.brirotro.sdk.common.ble.scan;

public interface IScanOperation {

    void startScan(ScanOptions options, BleScanListener listener);

    void stopScanning(BleScanListener listener);
}
