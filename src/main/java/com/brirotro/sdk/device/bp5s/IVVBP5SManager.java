/*
 * Operations on a connected BP5S cuff. Each takes the device and reports through a Callback,
 * except getDeviceData, which returns its map directly.
 */
package com.brirotro.sdk.device.bp5s;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

import java.util.Map;

/**
 * What the SDK does with a BP5S cuff once it is connected.
 */
public interface IVVBP5SManager {

    void startMeasure(Device device, Callback callback);

    void stopMeasure(Device device, Callback callback);

    void readDeviceBattery(Device device, Callback callback);

    void readDeviceInfo(Device device, Callback callback);

    void readHistory(Device device, Callback callback, boolean needDelete);

    void getOfflineDataNum(Device device, Callback callback);

    void deleteAllHistoryData(Device device, Callback callback);

    void setUnit(Device device, BP5SManager.UnitName unitName, Callback callback);

    void setOfflineDetector(Device device, boolean isOn, Callback callback);

    /**
     * The only synchronous member; the map's contents are up to the implementation.
     */
    Map<String, Object> getDeviceData();
}
