package com.brirotro.sdk.common.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Map;
import java.util.UUID;

/**
 * The services of a connected device and the characteristics of each, as found by discovery.
 */
public class BleGattProfile {

    private final Map<UUID, Map<UUID, BluetoothGattCharacteristic>> services;

    public BleGattProfile(Map<UUID, Map<UUID, BluetoothGattCharacteristic>> services) {
        // The map is kept as passed, not copied, so later changes by the caller show here.
        this.services = services;
    }

    public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getServices() {
        return services;
    }

    public boolean containsCharacter(UUID service, UUID character) {
        Map<UUID, BluetoothGattCharacteristic> characters = services.get(service);
        // This returns false for an unknown service as well as an unknown characteristic. services
        // itself must not be null.
        return characters != null && characters.containsKey(character);
    }
}
