package com.brirotro.no.nordicsemi.android.dfu;

import android.bluetooth.BluetoothDevice;

/**
 * This interface may be implemented to filter or select the best device from the scanning result.
 */
public interface DfuDeviceSelector {

	/**
	 * This method must return true if the peripheral should be connected to, false otherwise.
	 *
	 * @param device the peripheral found during scanning.
	 * @param rssi the RSSI received in the scan record
	 * @param scanRecord the scan record received
	 * @param name the name of the device
	 * @param address the device address
	 * @return true to select the device and connect to it, false to ignore it
	 */
	boolean matches(final BluetoothDevice device, final int rssi, final byte[] scanRecord, final String name, final String address);
}
