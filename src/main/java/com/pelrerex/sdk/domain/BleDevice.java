/*
 * Bean for one device a scan found, holding four string properties (address, deviceId, deviceName,
 * modelName) through plain getters and setters.
 */
package com.pelrerex.sdk.domain;

import java.io.Serializable;

/**
 * A device found by a scan.
 */
public class BleDevice implements Serializable {

    /**
     * Each field stays null until its setter runs; Serializable lets the whole bean be written
     * with Java serialization, e.g. into an Intent extra.
     */
    private String address;
    private String deviceId;
    private String deviceName;
    private String modelName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
