package com.brirotro.sdk.repository.local.database;

import com.brirotro.sdk.model.Device;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A device as it is kept in the local database (to reconnect to it later): its address, name and
 * extras, including the connect options it was connected with.
 */
public class VitalDevice {
    public String deviceID;
    public String deviceName;
    /**
     * LinkedHashMap keeps extras in the order they were put.
     */
    public Map<String, Object> extras = new LinkedHashMap<>();

    public VitalDevice() {
    }

    public VitalDevice(Device device) {
        this.deviceID = device.getId();
        this.deviceName = device.getName();
        // Device extras go in first so that the model put below wins over any "model" key among
        // them.
        this.extras.putAll(device.getExtras());
        // With a null model, any "model" already in the extras is kept.
        if (device.getModel() != null) {
            this.extras.put("model", device.getModel());
        }
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the live map, so changes made to it change this device.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }
}
