/*
 * Contract for turning battery status, level and voltage bytes, or whole frames, into BatteryInfo;
 * reset and destroy default to doing nothing.
 */
package com.brirotro.sdk.battery;

import com.brirotro.sdk.model.BatteryInfo;

public interface DataHandler {

    BatteryInfo parseBatteryInfo(byte chargeStatusValue, byte chargeLevelValue, byte[] voltageArr);

    void handleBtFrame(byte[] data);

    default void reset() {
        // nothing to do
    }

    default void destroy() {
        // nothing to do
    }
}
