package com.brirotro.sdk.common.ble;

import java.util.Locale;
import java.util.UUID;

public class UUIDUtils {

    /**
     * The first 32 bits of the UUID as 8 hex digits, which for Bluetooth base UUIDs is the
     * assigned number, e.g. 00002902-0000-1000-8000-00805f9b34fb gives "00002902".
     */
    public static String to32BitsString(UUID uuid) {
        if (uuid == null) {
            return "null";
        }
        // The >>> keeps the value non-negative. With >>, a UUID starting at 8 or above would print
        // 16 hex digits.
        return String.format(Locale.US, "%08X", uuid.getMostSignificantBits() >>> 32);
    }
}
