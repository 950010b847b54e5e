/*
 * Rebuilds a device's extras map from a JSON object and keeps the entry order. Three top-level
 * keys are handed back to Gson as their declared types. Every other value goes through read, which
 * rebuilds nested arrays and objects as lists and maps. A key named "model" inside a nested object
 * is therefore read like any other value, not as a DeviceModel.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.DeviceModel;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a device's extras back from JSON: the connect options, model and battery status as the
 * objects they were, whole numbers as Integer (Long when too big), other values as they read.
 */
public class DeviceMapDeserializer implements JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) throws JsonParseException {
        // Anything but an object, JSON null included, gives null rather than an empty map.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            // Keys match exactly and are case-sensitive. ctx.deserialize uses whatever adapters
            // the calling Gson has registered for these types.
            if ("options".equals(key)) {
                map.put(key, ctx.deserialize(value, BleConnectOptions.class));
            } else if ("model".equals(key)) {
                map.put(key, ctx.deserialize(value, DeviceModel.class));
            } else if ("batteryStatus".equals(key)) {
                map.put(key, ctx.deserialize(value, BatteryInfo.ChargeStatus.class));
            } else {
                map.put(key, read(value));
            }
        }
        return map;
    }

    private static Object read(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) value) {
                list.add(read(e));
            }
            return list;
        }
        if (value.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) value).entrySet()) {
                map.put(e.getKey(), read(e.getValue()));
            }
            return map;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // BigDecimal keeps the literal exact, so a large whole number keeps every digit
            // instead of being rounded through a double.
            BigDecimal number = primitive.getAsBigDecimal();
            // A number with no fractional part counts as whole once its trailing zeros are
            // stripped: 5.0 strips to scale 0 and becomes the int 5.
            if (number.stripTrailingZeros().scale() <= 0) {
                long whole = number.longValue();
                // Casting to int and comparing picks the narrower type. 300 survives the cast and
                // stays Integer. 3000000000 casts to -1294967296, which does not match, so it
                // stays Long.
                return whole == (int) whole ? (Object) (int) whole : (Object) whole;
            }
            // Numbers with a real fraction become double, so 0.1 comes back as the nearest double.
            return number.doubleValue();
        }
        return primitive.getAsString();
    }
}
