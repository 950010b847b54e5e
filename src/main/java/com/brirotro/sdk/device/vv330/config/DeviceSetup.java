package com.brirotro.sdk.device.vv330.config;

import com.brirotro.sdk.model.Device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Algorithm switches of the patches: each can be set for one device, or for all devices by
 * passing null; a device's own setting wins over the one for all. Both are off until set.
 */
public class DeviceSetup {

    private static final String ALL = "";

    public static DeviceSetup getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final DeviceSetup INSTANCE = new DeviceSetup();
    }

    /**
     * Concurrent maps, so settings can be changed from any thread.
     */
    public final Map<String, Boolean> animalHrAlgoEnable = new ConcurrentHashMap<>();
    public final Map<String, Boolean> eteResultEnable = new ConcurrentHashMap<>();

    public boolean isAnimalHrAlgoEnable(Device device) {
        return get(animalHrAlgoEnable, device);
    }

    public void setAnimalHrAlgoEnable(Device device, boolean enable) {
        animalHrAlgoEnable.put(key(device), enable);
    }

    public boolean isEteResultEnable(Device device) {
        return get(eteResultEnable, device);
    }

    public void setEteResultEnable(Device device, boolean enable) {
        eteResultEnable.put(key(device), enable);
    }

    private static String key(Device device) {
        // A null device addresses the setting for all devices.
        return device == null ? ALL : device.getId();
    }

    private static boolean get(Map<String, Boolean> values, Device device) {
        // A device's own false beats a true for all devices, because only a missing entry falls
        // back.
        Boolean value = values.get(key(device));
        if (value == null) {
            value = values.get(ALL);
        }
        // A setting missing at both levels reads as off.
        return Boolean.TRUE.equals(value);
    }
}
