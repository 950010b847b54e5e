package com.brirotro.sdk.device2;

import java.util.UUID;

/**
 * The patch's Device Information service: the standard firmware and hardware revision strings,
 * and the patch's attribute table (a JSON object, see Type1018Command).
 */
public class GattUuids {

    /**
     * SIG Device Information service; 0x2A26 and 0x2A27 are its Firmware and Hardware Revision
     * String characteristics.
     */
    public static final UUID DEVICE_INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID FW_VERSION_CHARACTERISTIC = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID HW_VERSION_CHARACTERISTIC = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    /**
     * Read from the Device Information service, not from the data service.
     */
    public static final UUID DEVICE_INFO_CHARACTERISTIC = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
}
