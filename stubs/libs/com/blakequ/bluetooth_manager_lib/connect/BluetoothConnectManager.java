/* Stand-in for Bluetooth-manager (com.blakequ.bluetooth_manager_lib), which no registry reachable here serves.
   Own code: one BluetoothGatt connection per address, whose events go to the caller's own
   BluetoothGattCallback. */
package com.blakequ.bluetooth_manager_lib.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class BluetoothConnectManager {
    private static BluetoothConnectManager sInstance;

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    private final Map<String, BluetoothGatt> mGatts = new HashMap<>();

    private BluetoothConnectManager(Context context) {
        mContext = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public static synchronized BluetoothConnectManager getInstance(Context context) {
        if (sInstance == null) sInstance = new BluetoothConnectManager(context.getApplicationContext());
        return sInstance;
    }

    /** Connects to the address (closing an earlier connection to it); null when Bluetooth is unavailable. */
    public BluetoothGatt connect(String address, BluetoothGattCallback callback) {
        disconnect(address);
        if (mAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) return null;
        BluetoothGatt gatt = mAdapter.getRemoteDevice(address).connectGatt(mContext, false, callback);
        if (gatt != null) mGatts.put(address, gatt);
        return gatt;
    }

    public void disconnect(String address) {
        BluetoothGatt gatt = mGatts.remove(address);
        if (gatt == null) return;
        gatt.disconnect();
        gatt.close();
    }

    /** Closes every connection. */
    public void release() {
        for (BluetoothGatt gatt : mGatts.values()) {
            gatt.disconnect();
            gatt.close();
        }
        mGatts.clear();
    }
}
