/* Stand-in for Android-BLE (cn.com.heaton.blelibrary), which no registry reachable here serves.
   Own code: scanning, connecting and data exchange done plainly through Android's BluetoothAdapter,
   BluetoothLeScanner and BluetoothGatt, one GATT connection per device address. */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Ble {
    /** Given to onScanFailed when Bluetooth is off, missing or not allowed. */
    public static final int SCAN_FAILED_BLUETOOTH_UNAVAILABLE = -1;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Ble INSTANCE = new Ble();

    private Context mContext;
    private BluetoothAdapter mAdapter;
    private ScanCallback mScan;
    private BleScanCallback<BleDevice> mScanCallback;
    private final Map<String, Connection> mConnections = new HashMap<>();

    private static final class Connection {
        final BleDevice device;
        final BleConnectCallback<BleDevice> callback;
        final Map<UUID, BleNotifyCallback<BleDevice>> notifies = new HashMap<>();
        BluetoothGatt gatt;

        Connection(BleDevice device, BleConnectCallback<BleDevice> callback) {
            this.device = device;
            this.callback = callback;
        }
    }

    private Ble() {
    }

    public static Ble getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    /** Scans until stopScan; every advertisement goes to the callback. */
    public void startScan(BleScanCallback<BleDevice> callback) {
        stopScan();
        BluetoothLeScanner scanner = mAdapter != null && mAdapter.isEnabled() ? mAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanFailed(SCAN_FAILED_BLUETOOTH_UNAVAILABLE);
            return;
        }
        mScanCallback = callback;
        mScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                ScanRecord record = new ScanRecord(bytes);
                String name = result.getDevice().getName();
                BleDevice device = new BleDevice(result.getDevice().getAddress(), name != null ? name : record.getDeviceName());
                callback.onLeScan(device, result.getRssi(), record.getBytes());
                callback.onParsedData(device, record);
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onScanFailed(errorCode);
            }
        };
        try {
            scanner.startScan(mScan);
        } catch (SecurityException e) {
            mScan = null;
            mScanCallback = null;
            callback.onScanFailed(SCAN_FAILED_BLUETOOTH_UNAVAILABLE);
            return;
        }
        callback.onStart();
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
        BleScanCallback<BleDevice> callback = mScanCallback;
        mScanCallback = null;
        callback.onStop();
    }

    /** Connects to the device; services are discovered once connected, then onReady is called. */
    public void connect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        disconnect(device);
        Connection c = new Connection(device, callback);
        mConnections.put(device.getBleAddress(), c);
        c.gatt = mAdapter.getRemoteDevice(device.getBleAddress()).connectGatt(mContext, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                boolean connected = newState == BluetoothProfile.STATE_CONNECTED;
                device.setConnected(connected);
                if (connected) {
                    gatt.discoverServices();
                } else {
                    gatt.close();
                    mConnections.remove(device.getBleAddress(), c);
                }
                callback.onConnectionChanged(device);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) callback.onReady(device);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
                BleNotifyCallback<BleDevice> notify = c.notifies.get(ch.getUuid());
                if (notify != null) notify.onChanged(device, value);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
                onCharacteristicChanged(gatt, ch, ch.getValue());
            }
        });
    }

    public void disconnect(BleDevice device) {
        Connection c = mConnections.remove(device.getBleAddress());
        if (c == null || c.gatt == null) return;
        c.gatt.disconnect();
        c.gatt.close();
        if (device.isConnected()) {
            device.setConnected(false);
            c.callback.onConnectionChanged(device);
        }
    }

    private BluetoothGattCharacteristic characteristic(BleDevice device, UUID service, UUID characteristic) {
        Connection c = mConnections.get(device.getBleAddress());
        BluetoothGattService s = c == null || c.gatt == null ? null : c.gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    /** Has the device notify the characteristic's values to the callback; false when it has no such characteristic. */
    @SuppressWarnings("deprecation")
    public boolean enableNotify(BleDevice device, UUID service, UUID characteristic, BleNotifyCallback<BleDevice> callback) {
        BluetoothGattCharacteristic ch = characteristic(device, service, characteristic);
        if (ch == null) return false;
        Connection c = mConnections.get(device.getBleAddress());
        c.notifies.put(characteristic, callback);
        c.gatt.setCharacteristicNotification(ch, true);
        BluetoothGattDescriptor config = ch.getDescriptor(CLIENT_CONFIG);
        if (config != null) {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            c.gatt.writeDescriptor(config);
        }
        return true;
    }

    /** Writes the bytes to the characteristic; false when the device has no such characteristic. */
    @SuppressWarnings("deprecation")
    public boolean write(BleDevice device, UUID service, UUID characteristic, byte[] data) {
        BluetoothGattCharacteristic ch = characteristic(device, service, characteristic);
        if (ch == null) return false;
        ch.setValue(data);
        return mConnections.get(device.getBleAddress()).gatt.writeCharacteristic(ch);
    }

    /** Stops scanning and closes every connection. */
    public void release() {
        stopScan();
        for (Connection c : mConnections.values()) {
            if (c.gatt != null) c.gatt.close();
            c.device.setConnected(false);
        }
        mConnections.clear();
    }
}
