package com.brirotro.sdk.device2;

import java.util.UUID;

/**
 * The ECG patch's data service: commands are written to WRITE_UUID, replies and data frames come
 * back as notifications on NOTIFY_UUID.
 */
public class EcgGattProfile {

    /**
     * All three share the Bluetooth base UUID and differ only in the 16-bit part. BleUuids aliases
     * the first two.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
}
