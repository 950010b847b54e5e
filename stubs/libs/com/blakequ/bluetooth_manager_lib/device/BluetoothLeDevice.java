/* Stand-in for Bluetooth-manager (com.blakequ.bluetooth_manager_lib), which no registry reachable here serves. */
package com.blakequ.bluetooth_manager_lib.device;

import android.bluetooth.BluetoothDevice;

/** A device seen in a scan, with the signal strength and advertisement it was seen with. */
public class BluetoothLeDevice {
    private final BluetoothDevice mDevice;
    private final int mRssi;
    private final byte[] mScanRecord;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    /** The device's name, or null when it gives none. */
    public String getName() {
        return mDevice.getName();
    }

    public int getRssi() {
        return mRssi;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }
}
