package com.brirotro.sdk.utils;

import java.util.Map;

public class MapUtils {

    /**
     * The value under {@code key} as a {@code type}, or {@code defaultValue} when it is missing or of
     * another type; a number is converted to the number type asked for (JSON gives Long or Double).
     */
    @SuppressWarnings("unchecked")
    public static <T> T parserMapValue(Map<String, Object> map, String key, Class<T> type, T defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        // A null value is never an instance, so a missing key falls through to the default.
        if (type.isInstance(value)) {
            return (T) value;
        }
        // Narrowing can lose data: 3.7 asked as Integer gives 3, and a Long beyond int range
        // wraps.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (type == Long.class) return (T) Long.valueOf(number.longValue());
            if (type == Float.class) return (T) Float.valueOf(number.floatValue());
            // Other number types, e.g. Short, get the default.
            if (type == Double.class) return (T) Double.valueOf(number.doubleValue());
        }
        return defaultValue;
    }

    /** As above, with null when the value is missing or of another type. */
    public static <T> T parserMapValue(Map<String, Object> map, String key, Class<T> type) {
        return parserMapValue(map, key, type, null);
    }
}
