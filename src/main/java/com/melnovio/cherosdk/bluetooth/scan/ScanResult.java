package com.melnovio.cherosdk.bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

import com.melnovio.cherosdk.tool.ChNoProguard;

/**
 * One scanned advertisement: the device, its signal strength and its advertising record.
 */
public class ScanResult implements ChNoProguard {

    private final BluetoothDevice device;
    private final int rssi;
    private final ScanRecord record;

    /**
     * Copies the three values once. A missing scan record stays null.
     */
    public ScanResult(android.bluetooth.le.ScanResult result) {
        device = result.getDevice();
        rssi = result.getRssi();
        record = result.getScanRecord();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    /**
     * The name the device advertises, or the name the system knows it by.
     */
    public String getName() {
        // The advertised name wins. Without a record or a name in it, the system's name is used,
        // which may be null.
        String name = record == null ? null : record.getDeviceName();
        return name != null ? name : device.getName();
    }

    public int getRssi() {
        return rssi;
    }

    public ScanRecord getRecord() {
        return record;
    }
}
