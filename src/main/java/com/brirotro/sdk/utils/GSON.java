/*
 * Wraps one shared Gson so every conversion in the SDK uses the same settings. The static methods
 * delegate straight to it, and toMap turns a parsed JSON object into a plain map whose numbers
 * follow the Long-or-Double rule.
 */
package com.brirotro.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The SDK's one Gson. Numbers read into untyped values come back as Long when whole, else Double.
 */
public class GSON {
    /**
     * serializeSpecialFloatingPointValues lets NaN and infinities be written out rather than
     * making toJson throw.
     */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeSpecialFloatingPointValues()
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static Map<String, Object> toMap(JsonObject json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
