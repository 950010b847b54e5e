/*
 * Declares a DFU service built on the DfuCallback controls. It checks a connected GATT client and
 * sets up from an Intent, a file type and firmware and init-packet streams. It then runs the
 * update and frees its resources.
 */
package com.brirotro.no.nordicsemi.android.dfu;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;

import com.brirotro.no.nordicsemi.android.dfu.internal.exception.DeviceDisconnectedException;
import com.brirotro.no.nordicsemi.android.dfu.internal.exception.DfuException;
import com.brirotro.no.nordicsemi.android.dfu.internal.exception.UploadAbortedException;

import java.io.InputStream;

public interface DfuService extends DfuCallback {

	boolean isClientCompatible(final Intent intent, final BluetoothGatt gatt) throws DfuException, DeviceDisconnectedException, UploadAbortedException;

	boolean initialize(final Intent intent, final BluetoothGatt gatt, final int fileType, final InputStream firmwareStream, final InputStream initPacketStream) throws DfuException, DeviceDisconnectedException, UploadAbortedException;

	void performDfu(final Intent intent) throws DfuException, DeviceDisconnectedException, UploadAbortedException;

	/**
	 * Unlike the other three methods, it declares no checked exceptions.
	 */
	void release();
}
