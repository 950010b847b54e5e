package com.brirotro.sdk.open.config;

/**
 * Whether the SDK may read the phone's location to attach it to uploaded data.
 */
public class LocationGrantConfig {
    /**
     * Defaults to false.
     */
    public boolean allow;
}
