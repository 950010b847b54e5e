/*
 * UUIDs of the Bluetooth SIG Device Information service and six of its characteristics, each
 * parsed once when the enum loads and returned by getUUID.
 */
package com.brirotro.sdk.device.sig.uuid;

import java.util.UUID;

/**
 * Bluetooth SIG Device Information service.
 */
public class DeviceInfoService {

    public static final UUID uuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    public enum Characteristics {
        modelNumber("00002a24-0000-1000-8000-00805f9b34fb"),
        serialNumber("00002a25-0000-1000-8000-00805f9b34fb"),
        /**
         * 2A26 is the Firmware Revision String characteristic.
         */
        firmwareVersion("00002a26-0000-1000-8000-00805f9b34fb"),
        hardwareVersion("00002a27-0000-1000-8000-00805f9b34fb"),
        softwareVersion("00002a28-0000-1000-8000-00805f9b34fb"),
        /**
         * 2A29 is the Manufacturer Name String characteristic.
         */
        manufacture("00002a29-0000-1000-8000-00805f9b34fb");

        private final UUID uuid;

        Characteristics(String uuid) {
            this.uuid = UUID.fromString(uuid);
        }

        public UUID getUUID() {
            return uuid;
        }
    }
}
