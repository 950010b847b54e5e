/*
 * The three link states a device manager reports: down, being set up, up.
 */
package com.pelrerex.sdk.manager;

public enum CONNECTION_STATE {
    DISCONNECT,
    CONNECTING,
    CONNECTED
}
