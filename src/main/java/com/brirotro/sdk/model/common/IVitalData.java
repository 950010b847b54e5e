package com.brirotro.sdk.model.common;

import com.brirotro.sdk.model.DeviceModel;

import java.util.Map;

/**
 * One timed record of a device: who sent it and the values it carries. A live sample and the
 * row stored for upload are both this.
 */
public interface IVitalData {
    /**
     * Time is boxed and may be null. SampleData also allows null extras from a source.
     */
    long getId();

    String getDeviceID();

    String getDeviceSN();

    String getDeviceName();

    DeviceModel getDeviceModel();

    Long getTime();

    Map<String, Object> getExtras();
}
