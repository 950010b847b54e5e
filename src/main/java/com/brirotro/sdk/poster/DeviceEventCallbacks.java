/*
 * Optional hooks for device events; every method has a default that does nothing, and
 * onBatteryInfo returns null unless overridden.
 */
package com.brirotro.sdk.poster;

import com.brirotro.sdk.model.BatteryInfo;

public interface DeviceEventCallbacks {
    default BatteryInfo onBatteryInfo(byte chargeStatus, byte voltageLevel, byte[] voltageArr) {
        return null;
    }

    default void onReset() {

    }

    default void onMultipleChange(int multiple) {

    }

    default void onRawData(byte[] data) {

    }

    default void onFrame(byte[] data) {

    }
}
