/*
 * Turns raw scan results from the shared BLE controller into cached Device objects for app scans.
 * Each startScan wraps the app listener in a BleScanListener that skips advertisements mapping to
 * DeviceModel.Unknown, creates or refreshes the Device in foundDevices, and reports each address
 * at most once per scan run. The scans map ties each app listener to its current wrapper so
 * stopScan can find it, and a wrapper removes itself when its scan stops or fails.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.bleclient.BleController;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Scans for the SDK's devices: each advertisement with a name the SDK knows becomes a Device,
 * reported once per scan to the app's listener and remembered by address for later connects.
 */
public class BleScanner {

    public static BleScanner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final BleScanner INSTANCE = new BleScanner();
    }

    /** every device seen since start, by address */
    public final Map<String, Device> foundDevices = new ConcurrentHashMap<>();
    /**
     * At most one scan per app listener; keys are compared with the listener's equals.
     */
    public final Map<BluetoothScanListener, BleScanListener> scans = new ConcurrentHashMap<>();

    public void startScan(ScanOptions options, final BluetoothScanListener listener) {
        BleScanListener scan = new BleScanListener() {
            // Per-scan set of reported addresses, cleared on each onStart, so a device seen in an
            // earlier run is reported again in the next.
            final Set<String> reported = ConcurrentHashMap.newKeySet();

            @Override
            public void onStart() {
                reported.clear();
                listener.onStart();
            }

            @Override
            public void onScanResult(ScanResult result) {
                String address = result.getDevice().getAddress();
                String name = result.getDevice().getName();
                DeviceModel model = DeviceInfoUtils.getDeviceModel(address, name);
                if (model == DeviceModel.Unknown) {
                    return;
                }
                // Entries are never removed here, so a device keeps the model set when first seen
                // while its name and RSSI follow the latest advertisement.
                Device device = foundDevices.get(address);
                if (device == null) {
                    device = new Device(address, name, result.getRssi());
                    device.setModel(model);
                    foundDevices.put(address, device);
                } else {
                    device.setName(name);
                    device.setRssi(result.getRssi());
                }
                if (reported.add(address)) {
                    listener.onDeviceFound(device);
                }
            }

            @Override
            public void onStop() {
                // The two-argument remove drops the entry only if it still maps to this wrapper,
                // so a late stop of a replaced scan cannot unregister its successor.
                scans.remove(listener, this);
                listener.onStop();
            }

            @Override
            public void onError(int code, String msg) {
                scans.remove(listener, this);
                listener.onError(code, msg);
            }
        };
        // The new wrapper goes into the map before the old one is stopped; when the old one's
        // onStop then runs, its conditional remove finds the new value and leaves it in place.
        BleScanListener previous = scans.put(listener, scan);
        if (previous != null) {
            BleController.getInstance().stopScan(previous);
        }
        BleController.getInstance().startScan(options, scan);
    }

    /**
     * Stops the scan of that listener, or every scan when it is null.
     */
    public void stopScan(BluetoothScanListener listener) {
        if (listener == null) {
            for (BleScanListener scan : scans.values()) {
                BleController.getInstance().stopScan(scan);
            }
            scans.clear();
            return;
        }
        BleScanListener scan = scans.remove(listener);
        if (scan != null) {
            BleController.getInstance().stopScan(scan);
        }
    }

    public Device findByMac(String mac) {
        // A null mac returns null before reaching the map, since a ConcurrentHashMap lookup with a
        // null key throws.
        return mac == null ? null : foundDevices.get(mac);
    }

    public Device findByAddress(String address) {
        return findByMac(address);
    }
}
