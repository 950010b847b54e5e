/*
 * Combines device status events and data events in one listener type.
 */
package com.brirotro.sdk;

public interface DataReceiveListener extends DeviceStatusListener, DataListener {
}
