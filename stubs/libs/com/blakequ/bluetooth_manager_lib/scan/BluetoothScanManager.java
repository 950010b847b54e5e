/* Stand-in for Bluetooth-manager (com.blakequ.bluetooth_manager_lib), which no registry reachable here serves.
   Own code: a scan through Android's BluetoothLeScanner, reporting each advertisement. */
package com.blakequ.bluetooth_manager_lib.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import com.blakequ.bluetooth_manager_lib.device.BluetoothLeDevice;

public final class BluetoothScanManager {

    /** Told of every advertisement seen, and when a scan cannot start (Bluetooth off or not allowed). */
    public interface ScanListener {
        void onScanResult(BluetoothLeDevice device);

        void onScanFailed(int errorCode);
    }

    public static final int SCAN_FAILED_BLUETOOTH_UNAVAILABLE = -1;
    private static BluetoothScanManager sInstance;

    private final BluetoothAdapter mAdapter;
    private ScanCallback mScan;

    private BluetoothScanManager(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public static synchronized BluetoothScanManager getInstance(Context context) {
        if (sInstance == null) sInstance = new BluetoothScanManager(context.getApplicationContext());
        return sInstance;
    }

    public boolean isScanning() {
        return mScan != null;
    }

    /** Scans until stopScan. */
    public void startScan(ScanListener listener) {
        stopScan();
        BluetoothLeScanner scanner = mAdapter != null && mAdapter.isEnabled() ? mAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            listener.onScanFailed(SCAN_FAILED_BLUETOOTH_UNAVAILABLE);
            return;
        }
        mScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                listener.onScanResult(new BluetoothLeDevice(result.getDevice(), result.getRssi(), record));
            }

            @Override
            public void onScanFailed(int errorCode) {
                listener.onScanFailed(errorCode);
            }
        };
        try {
            scanner.startScan(mScan);
        } catch (SecurityException e) {
            mScan = null;
            listener.onScanFailed(SCAN_FAILED_BLUETOOTH_UNAVAILABLE);
        }
    }

    public void stopScan() {
        if (mScan == null) return;
        BluetoothLeScanner scanner = mAdapter.getBluetoothLeScanner();
        try {
            if (scanner != null) scanner.stopScan(mScan);
        } catch (SecurityException ignored) {
            // permission withdrawn while scanning: the scan is over either way
        }
        mScan = null;
    }
}
