/*
 * UUIDs of the Bluetooth SIG Battery service and its Battery Level characteristic, each parsed
 * once when the class or enum loads.
 */
package com.brirotro.sdk.device.sig.uuid;

import java.util.UUID;

/**
 * Bluetooth SIG Battery service.
 */
public class BatteryService {

    public static final UUID uuid = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");

    public enum Characteristics {
        batteryLevel("00002a19-0000-1000-8000-00805f9b34fb");

        private final UUID uuid;

        Characteristics(String uuid) {
            this.uuid = UUID.fromString(uuid);
        }

        public UUID getUUID() {
            return uuid;
        }
    }
}
