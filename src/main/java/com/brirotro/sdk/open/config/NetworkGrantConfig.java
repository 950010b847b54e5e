package com.brirotro.sdk.open.config;

/**
 * Whether the SDK may read the phone's network details (address, carrier, network type) to attach
 * them to uploaded data.
 */
public class NetworkGrantConfig {
    /**
     * Defaults to false.
     */
    public boolean allow;
}
