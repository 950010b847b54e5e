package com.brirotro.sdk.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A BLE device as the SDK knows it: its address (id), advertised name, model and signal strength,
 * plus the extra information learned while connecting (serial number, versions, sampling
 * frequencies, options ...), all kept in one map.
 */
public class Device implements Serializable {

    /** Rssi of a device that was not seen by a scan. */
    public static final int UNKNOWN_RSSI = -100;

    public String id;
    public String name;
    /**
     * The map constructor does not set rssi, so it keeps this default.
     */
    public int rssi = UNKNOWN_RSSI;
    public DeviceModel model;
    public Map<String, Object> extras = new LinkedHashMap<>();

    public Device(String id, String name, int rssi) {
        this.id = id;
        this.name = name;
        this.rssi = rssi;
    }

    public Device(String id, String name, Map<String, Object> extras) {
        this.id = id;
        this.name = name;
        // Null extras leave an empty map.
        if (extras != null) {
            // Copied, so later changes to the caller's map do not show here.
            this.extras.putAll(extras);
            // May be a DeviceModel or its constant name. Any other value, or a name with no
            // constant, leaves model null.
            Object model = extras.get("model");
            if (model instanceof DeviceModel) {
                this.model = (DeviceModel) model;
            } else if (model instanceof String) {
                try {
                    this.model = DeviceModel.valueOf((String) model);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public DeviceModel getModel() {
        return model;
    }

    public void setModel(DeviceModel model) {
        this.model = model;
    }

    public String getSn() {
        Object sn = extras.get("sn");
        // Stored as any object and returned through toString; a missing key gives null.
        return sn == null ? null : sn.toString();
    }

    public void setSn(String sn) {
        extras.put("sn", sn);
    }

    public String getFwVersion() {
        Object fwVersion = extras.get("fwVersion");
        return fwVersion == null ? null : fwVersion.toString();
    }

    public int getProductType() {
        Object productType = extras.get("productType");
        // Anything that is not a Number, a numeric string included, gives 0.
        return productType instanceof Number ? ((Number) productType).intValue() : 0;
    }

    public Map<String, Object> getExtras() {
        // The live map: changes made through it change this device.
        return extras;
    }

    public void putExtras(Map<String, Object> map) {
        if (map != null) {
            extras.putAll(map);
        }
    }

    public Object getExtraInfo(String key) {
        return extras.get(key);
    }

    public void putExtraInfo(String key, Object value) {
        extras.put(key, value);
    }

    /**
     * A device is known by its address: a rescanned device with a new name or rssi is the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Device)) return false;
        Device other = (Device) o;
        // Addresses compare ignoring case. hashCode upper-cases to match, so ids differing only in
        // case hash alike.
        return id == null ? other.id == null : id.equalsIgnoreCase(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return "Device{id='" + id + "', name='" + name + "', model=" + model + ", rssi=" + rssi + ", sn=" + getSn() + "}";
    }
}
