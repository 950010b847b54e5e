/*
 * Receives per-device status events: battery info, lead on or off, device info, remaining flash
 * blocks and flash upload finish. Each default does nothing, so implementers override only what
 * they use.
 */
package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;

import java.util.Map;

public interface DeviceStatusListener {
    default void onBatteryChange(Device device, Map<String, Object> batteryInfo){

    }

    default void onLeadStatusChange(Device device, boolean isLeadOn) {
    }

    default void onDeviceInfoUpdate(Device device, Map<String, Object> bandDeviceInfo){

    }

    default void onFlashStatusChange(Device device, int remainderFlashBlock){

    }

    default void onFlashUploadFinish(Device device){

    }
}
