/*
 * Extends the DFU controls with access to a GATT callback and bond-state notices.
 */
package com.brirotro.no.nordicsemi.android.dfu;

import android.bluetooth.BluetoothGattCallback;

/**
 * Interface for DFU callback.
 *
 */
public interface DfuCallback extends DfuController {
	DfuGattCallback getGattCallback();

	void onBondStateChanged(@DfuScope final int bondState);

	class DfuGattCallback extends BluetoothGattCallback {

		/**
		 * An empty hook that subclasses override.
		 */
		public void onDisconnected() {}

	}
}
