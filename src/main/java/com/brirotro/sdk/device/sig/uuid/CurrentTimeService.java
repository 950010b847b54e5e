/*
 * UUIDs of the Bluetooth SIG Current Time service and its Current Time characteristic, each parsed
 * once when the class or enum loads.
 */
package com.brirotro.sdk.device.sig.uuid;

import java.util.UUID;

/**
 * Bluetooth SIG Current Time service.
 */
public class CurrentTimeService {

    public static final UUID uuid = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");

    public enum Characteristics {
        currentTime("00002a2b-0000-1000-8000-00805f9b34fb");

        private final UUID uuid;

        Characteristics(String uuid) {
            this.uuid = UUID.fromString(uuid);
        }

        public UUID getUUID() {
            return uuid;
        }
    }
}
