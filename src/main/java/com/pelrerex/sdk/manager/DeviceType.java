package com.pelrerex.sdk.manager;

/**
 * The device kinds, by the type string the app gives (such as "22-3"); type is the device code the
 * analysis algorithm takes (1 for RestOn belts).
 */
public enum DeviceType {
    RESTON_Z3("22-3", 1);

    private final String code;
    private final int type;

    DeviceType(String code, int type) {
        this.code = code;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** null for an unknown type string. */
    public static DeviceType getDeviceType(String code) {
        for (DeviceType deviceType : values()) {
            // The enum's code is the receiver, so a null argument gives false rather than an
            // exception, and the method ends in null.
            if (deviceType.code.equals(code)) {
                return deviceType;
            }
        }
        return null;
    }

    public static boolean isZ3(DeviceType deviceType) {
        return deviceType == RESTON_Z3;
    }
}
