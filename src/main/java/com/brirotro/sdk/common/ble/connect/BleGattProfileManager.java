/*
 * Caches the GATT services and characteristics of one device in a map of service UUID to
 * characteristic UUID to characteristic. It sits between a discovery request and a downstream
 * listener. It forwards onStart and onError unchanged. On onComplete it first rebuilds the cache
 * from the BluetoothGatt and only then forwards the event. Lookups through getCharacter try the
 * cache first and then the live gatt.
 */
package com.brirotro.sdk.common.ble.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brirotro.sdk.common.ble.connect.request.DiscoverService;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.utils.log.VitalLog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BleGattProfileManager implements DiscoverService.DiscoverServiceListener  {

    public static final String TAG = "BleGattProfileManager";

    private String mac;
    private BluetoothGatt mBluetoothGatt;
    /**
     * refreshServiceProfile refills this same instance, and clear() sets it to null.
     */
    private Map<UUID, Map<UUID, BluetoothGattCharacteristic>> mDeviceProfile = new HashMap<>();

    private BleGattProfile mBleGattProfile;

    /**
     * Receives the forwarded discovery events; when it is null, events stop here after the cache
     * work.
     */
    private DiscoverService.DiscoverServiceListener listener;

    public BleGattProfileManager(String mac, DiscoverService.DiscoverServiceListener listener) {
        this.mac = mac;
        this.listener = listener;
    }

    /**
     * Must be set before discovery completes. Otherwise refreshServiceProfile only logs, and the
     * cache keeps its old contents.
     */
    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.mBluetoothGatt = bluetoothGatt;
    }

    public void setDiscoverListener(DiscoverService.DiscoverServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onComplete() {
        // The cache is rebuilt before forwarding, so a listener reacting to onComplete already
        // sees the new profile.
        refreshServiceProfile();
        if (listener != null) {
            listener.onComplete();
        }
    }

    private void refreshServiceProfile() {
        if (mBluetoothGatt == null) {
            VitalLog.v(TAG, "error, mBluetoothGatt = null");
            return;
        }
        BluetoothLog.v(String.format(
                Locale.US, "refreshServiceProfile for %s", mac));

        List<BluetoothGattService> services = mBluetoothGatt.getServices();
        // The result is built in a local map first. mDeviceProfile is cleared and refilled only
        // after the loop, keeping the instance that callers hold from getDeviceProfile.
        HashMap<UUID, Map<UUID, BluetoothGattCharacteristic>> deviceProfile = new HashMap<>();
        for (BluetoothGattService service : services) {
            UUID serviceUUID = service.getUuid();
            // Two services with the same UUID merge into one inner map. A characteristic UUID seen
            // twice keeps the one added last.
            Map<UUID, BluetoothGattCharacteristic> characteristicMap = deviceProfile.get(serviceUUID);
            if (characteristicMap == null) {
                BluetoothLog.v("Service: " + serviceUUID);
                characteristicMap = new HashMap<>();
                deviceProfile.put(service.getUuid(), characteristicMap);
            }
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                BluetoothLog.v("character: uuid = " + characteristic.getUuid());
                characteristicMap.put(characteristic.getUuid(), characteristic);
            }
        }

        mDeviceProfile.clear();
        mDeviceProfile.putAll(deviceProfile);

        mBleGattProfile = new BleGattProfile(mDeviceProfile);
    }

    /**
     * Checks the cache first, then asks the BluetoothGatt directly. For example, a characteristic
     * missing because refresh has not run yet is still found once the gatt is set. Returns null
     * when neither source has it.
     */
    public BluetoothGattCharacteristic getCharacter(UUID service, UUID character) {
        BluetoothGattCharacteristic ch = null;
        // 先从缓存里查找对应的特征
        if (service != null && character != null) {
            Map<UUID, BluetoothGattCharacteristic> characteristicMap = mDeviceProfile.get(service);
            if (characteristicMap != null) {
                ch = characteristicMap.get(character);
            }
        }

        if (ch == null) {
            // 缓存里没有找服务特征
            if (mBluetoothGatt != null) {
                BluetoothGattService ser = mBluetoothGatt.getService(service);
                if (ser != null) {
                    ch = ser.getCharacteristic(character);
                }
            }
        }

        return ch;
    }


    public BleGattProfile getBleGattProfile() {
        return mBleGattProfile;
    }

    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return mDeviceProfile;
    }

    /**
     * After this, getDeviceProfile and getBleGattProfile return null.
     */
    public void clear() {
        mDeviceProfile.clear();
        mDeviceProfile = null;
        mBleGattProfile = null;
    }

}
