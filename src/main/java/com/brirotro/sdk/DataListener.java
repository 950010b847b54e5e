/*
 * Receives a data map from a device; the default implementation ignores it.
 */
package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;

import java.util.Map;

public interface DataListener {
    default void onReceiveData(Device device, Map<String, Object> data) {
    }
}
