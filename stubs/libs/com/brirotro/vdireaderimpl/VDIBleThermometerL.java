// Stand-in for the thermometer reader SDK (com.brirotro.vdireader / vdireaderimpl), which is not
// available from any registry. Written from its caller util/BleManager.
package com.brirotro.vdireaderimpl;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import java.util.Collections;

/**
 * Reader for Android 5.0 and later: discovery uses the adapter's BluetoothLeScanner, filtered on
 * the Health Thermometer service.
 */
public class VDIBleThermometerL extends VDIBleThermometer {

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
            onScanned(result.getDevice(), name != null ? name : result.getDevice().getName(), result.getRssi());
        }
    };

    public VDIBleThermometerL(Context context) {
        super(context);
    }

    @Override
    protected void startScan() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(THERMOMETER_SERVICE)).build();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
    }

    @Override
    protected void stopScan() {
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }
}
