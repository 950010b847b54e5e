package com.pelrerex.sdk.interfs;

import com.pelrerex.sdk.manager.CONNECTION_STATE;

/**
 * A link to one device.
 */
public interface IDeviceManager {
    /**
     * The three-way state; isConnected gives only a yes or no.
     */
    CONNECTION_STATE getConnectionState();

    boolean isConnected();

    void disconnect();
}
