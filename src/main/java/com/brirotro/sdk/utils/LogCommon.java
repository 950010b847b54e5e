package com.brirotro.sdk.utils;

import com.brirotro.sdk.model.Device;

/**
 * The head of a log line that says which device (and which object) it is about.
 */
public class LogCommon {

    public static String getPrefix(Device device) {
        return device == null ? "[null]" : getPrefix(device.getId(), device.getName());
    }

    public static String getPrefix(Device device, Object owner) {
        // The identity hash tells apart objects of one class, e.g. "[name, mac]
        // ETEManager@1b6d3586".
        return getPrefix(device) + " " + (owner == null ? "null"
                : owner.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(owner)));
    }

    public static String getPrefix(String mac, String name) {
        // Name first, then the id.
        return "[" + name + ", " + mac + "]";
    }
}
