/* Stand-in for Android-BLE (cn.com.heaton.blelibrary), which no registry reachable here serves. */
package cn.com.heaton.blelibrary.ble.callback;

import cn.com.heaton.blelibrary.ble.model.ScanRecord;

/** Told when a scan starts and stops, of every advertisement seen, and when a scan cannot start. */
public abstract class BleScanCallback<T> {
    public void onStart() {
    }

    public void onStop() {
    }

    /** Every advertisement, so one device is reported many times during a scan. */
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onParsedData(T device, ScanRecord scanRecord) {
    }

    public void onScanFailed(int errorCode) {
    }
}
