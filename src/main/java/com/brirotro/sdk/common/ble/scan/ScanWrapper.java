package com.brirotro.sdk.common.ble.scan;

/**
 * The options and listener of one scan task.
 */
public class ScanWrapper {

    public ScanOptions options;
    public BleScanListener listener;
}
