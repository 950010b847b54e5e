package com.brirotro.sdk.device2;

import java.util.UUID;

/**
 * The patch data service and its notify characteristic, as the device connections use them.
 */
public class BleUuids {

    /**
     * Aliases of EcgGattProfile; change them there.
     */
    public static final UUID SERVICE_UUID = EcgGattProfile.SERVICE_UUID;
    public static final UUID CHARACTERISTIC_UUID = EcgGattProfile.NOTIFY_UUID;
}
