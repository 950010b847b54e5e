package com.brirotro.sdk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The JSON a sample carries to describe its device (its extras: model, versions, serial number,
 * sampling settings ...). The connect options stored among the extras are not device information
 * and are left out.
 */
public class DeviceInfoGsonUtils {

    public static String toJson(Map<String, Object> extras) {
        if (extras == null) {
            return null;
        }
        // Copied so that dropping "options" leaves the caller's map unchanged; the copy keeps the
        // key order.
        Map<String, Object> info = new LinkedHashMap<>(extras);
        info.remove("options");
        return GSON.toJson(info);
    }
}
