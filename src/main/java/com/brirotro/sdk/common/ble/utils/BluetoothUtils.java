/*
 * Static helpers over the platform Bluetooth APIs. They resolve an address to a device, ask the
 * system for GATT connection states, check PHY support, refresh the GATT service cache by
 * reflection, and test characteristic property bits. None of them keeps state: each method queries
 * the adapter, the manager or its argument anew.
 */
package com.brirotro.sdk.common.ble.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.List;

public class BluetoothUtils {

    public static BluetoothDevice getRemoteDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress accepts only the upper-case, colon-separated form.
        // "aa:bb:cc:dd:ee:ff" therefore yields null here, while "AA:BB:CC:DD:EE:FF" resolves.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }

    /**
     * Whether the system already knows the device (from a scan or a bond), so a connect by
     * address alone can reach it.
     */
    public static boolean isCached(String mac) {
        // getRemoteDevice returns an object for any valid address; only its type shows whether the
        // system has seen the device.
        BluetoothDevice device = getRemoteDevice(mac);
        return device != null && device.getType() != BluetoothDevice.DEVICE_TYPE_UNKNOWN;
    }

    public static boolean isDeviceConnected(Context context, String mac) {
        return hasGattState(context, mac, BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * True when the system holds no GATT link to the device in any state.
     */
    public static boolean isDeviceDisconnected(Context context, String mac) {
        // A null context or address makes hasGattState return false, so this method returns true
        // in that case.
        return !hasGattState(context, mac, BluetoothProfile.STATE_CONNECTING,
                BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTING);
    }

    private static boolean hasGattState(Context context, String mac, int... states) {
        if (context == null || mac == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return false;
        }
        // Asks for all GATT devices in any of the given states at once, so the vararg acts as an
        // OR.
        List<BluetoothDevice> devices = manager.getDevicesMatchingConnectionStates(BluetoothProfile.GATT, states);
        if (devices == null) {
            return false;
        }
        for (BluetoothDevice device : devices) {
            // The comparison ignores case, so a lower-case address still matches the system's
            // upper-case one.
            if (mac.equalsIgnoreCase(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLe2MPhySupported(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The SDK check comes before the call, so on releases older than API 26, where the method
        // does not exist, it is never invoked.
        return adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && adapter.isLe2MPhySupported();
    }

    public static boolean isLeCodedPhySupported(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && adapter.isLeCodedPhySupported();
    }

    /**
     * Drops the system's cached services of the device through the hidden BluetoothGatt.refresh(),
     * so the next discovery reads them again.
     */
    public static boolean refreshGattCache(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            // invoke returns the boxed result of refresh(). Any reflection failure, including a
            // missing method, is logged and gives false.
            return (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            BluetoothLog.e(e);
            return false;
        }
    }

    public static boolean isCharacteristicReadable(BluetoothGattCharacteristic characteristic) {
        return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_READ);
    }

    /**
     * Tests only the acknowledged write bit, so a characteristic with just write-without-response
     * fails this test.
     */
    public static boolean isCharacteristicWritable(BluetoothGattCharacteristic characteristic) {
        return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_WRITE);
    }

    public static boolean isCharacteristicNoRspWritable(BluetoothGattCharacteristic characteristic) {
        return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
    }

    public static boolean isCharacteristicNotifyable(BluetoothGattCharacteristic characteristic) {
        return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    public static boolean isCharacteristicIndicatable(BluetoothGattCharacteristic characteristic) {
        return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_INDICATE);
    }

    /**
     * A null characteristic is false for every property. For properties 0x1A (read 0x02, write
     * 0x08, notify 0x10), the read, write and notify checks pass, while write-without-response
     * (0x04) and indicate (0x20) fail.
     */
    private static boolean hasProperty(BluetoothGattCharacteristic characteristic, int property) {
        return characteristic != null && (characteristic.getProperties() & property) != 0;
    }
}
