package com.brirotro.sdk.open.config;

/**
 * Whether a device's clock is set to the phone's time every time it connects.
 */
public class ClockSyncConfig {
    /**
     * Defaults to false.
     */
    public boolean allowClockSyncOnceConnected;

    public boolean isAllowClockSyncOnceConnected() {
        return allowClockSyncOnceConnected;
    }
}
