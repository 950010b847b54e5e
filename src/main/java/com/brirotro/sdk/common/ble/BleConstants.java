package com.brirotro.sdk.common.ble;

import java.util.UUID;

/**
 * These are standard Bluetooth UUIDs; 0x2902 sits on the Bluetooth base UUID.
 */
public class BleConstants {

    /**
     * Client Characteristic Configuration descriptor, written to switch notify/indicate on or off.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
