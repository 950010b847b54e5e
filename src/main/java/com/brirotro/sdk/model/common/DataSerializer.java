/*
 * Default helpers that turn Gson JSON into Java arrays and a typed map, used by DataDeserializer
 * for the extras object. The array helpers size the result from the JSON array and convert each
 * element through the deserialization context. parseMap looks up a fixed list of known keys and
 * converts each with the getter chosen for that key. Unknown keys are dropped. A value of the
 * wrong shape makes Gson throw for every key except battery, which has a fallback.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.vital.ete.ETEResult;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public interface DataSerializer {

    /**
     * An empty JSON array yields a zero-length float[]. Each element goes through the context, so
     * adapters registered for float apply.
     */
    default float[] parseFloatJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        float[] valueArray = new float[jsonArray.size()];

        for (int i = 0; i < valueArray.length; i++) {
            valueArray[i] = context.deserialize(jsonArray.get(i), float.class);
        }
        return valueArray;
    }

    /**
     * Motion elements go through the context one by one, so whatever adapter is registered for
     * Motion builds each entry.
     */
    default Motion[] parseMotionJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        Motion[] motionArray = new Motion[jsonArray.size()];

        for (int i = 0; i < motionArray.length; i++) {
            motionArray[i] = context.deserialize(jsonArray.get(i), Motion.class);
        }
        return motionArray;
    }

    /**
     * Same pattern as the float version, producing int[] for ecg, accOffset, rri and rwl.
     */
    default int[] parseIntJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        int[] valueArray = new int[jsonArray.size()];

        for (int i = 0; i < valueArray.length; i++) {
            valueArray[i] = context.deserialize(jsonArray.get(i), int.class);
        }
        return valueArray;
    }

    /**
     * typeOfT is not read. Each key's target type is fixed by the getter or helper used below, not
     * taken from the JSON.
     */
    default Map<String, Object> parseMap(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {

        // A LinkedHashMap keeps insertion order, which follows the order of the checks below
        // rather than the key order in the JSON.
        Map<String, Object> jsonMap = new LinkedHashMap<>();

        // Timestamps are read as long, so a numeric string such as "1700" is parsed too, while a
        // non-numeric value throws.
        if (jsonObject.has("time")) {
            jsonMap.put("time", jsonObject.get("time").getAsLong());
        }

        if (jsonObject.has("receiveTime")) {
            jsonMap.put("receiveTime", jsonObject.get("receiveTime").getAsLong());
        }

        if (jsonObject.has("leadOn")) {
            jsonMap.put("leadOn", jsonObject.get("leadOn").getAsBoolean());
        }

        if (jsonObject.has("flash")) {
            jsonMap.put("flash", jsonObject.get("flash").getAsBoolean());
        }

        if (jsonObject.has("activity")) {
            jsonMap.put("activity", jsonObject.get("activity").getAsBoolean());
        }

        if (jsonObject.has("magnification")) {
            jsonMap.put("magnification", jsonObject.get("magnification").getAsInt());
        }

        // ecg is kept as raw int[], while ecgInMillivolt and smoothEcgInMillivolt below become
        // float[].
        if (jsonObject.has("ecg")) {
            jsonMap.put("ecg", parseIntJsonArray(jsonObject.get("ecg").getAsJsonArray(), context));
        }

        if (jsonObject.has("ecgInMillivolt")) {
            jsonMap.put("ecgInMillivolt", parseFloatJsonArray(jsonObject.get("ecgInMillivolt").getAsJsonArray(), context));
        }

        if (jsonObject.has("smoothEcgInMillivolt")) {
            jsonMap.put("smoothEcgInMillivolt", parseFloatJsonArray(jsonObject.get("smoothEcgInMillivolt").getAsJsonArray(), context));
        }

        // acc becomes Motion[] rather than a numeric array, unlike accOffset right after it.
        if (jsonObject.has("acc")) {
            jsonMap.put("acc", parseMotionJsonArray(jsonObject.get("acc").getAsJsonArray(), context));
        }

        if (jsonObject.has("accOffset")) {
            jsonMap.put("accOffset", parseIntJsonArray(jsonObject.get("accOffset").getAsJsonArray(), context));
        }

        if (jsonObject.has("rri")) {
            jsonMap.put("rri", parseIntJsonArray(jsonObject.get("rri").getAsJsonArray(), context));
        }

        if (jsonObject.has("rwl")) {
            jsonMap.put("rwl", parseIntJsonArray(jsonObject.get("rwl").getAsJsonArray(), context));
        }

        // Lookups are case-sensitive, so "RR", "rri" and "avRR" are separate keys with different
        // types: float, int[] and float.
        if (jsonObject.has("RR")) {
            jsonMap.put("RR", jsonObject.get("RR").getAsFloat());
        }

        if (jsonObject.has("HR")) {
            jsonMap.put("HR", jsonObject.get("HR").getAsInt());
        }

        if (jsonObject.has("BP")) {
            jsonMap.put("BP", jsonObject.get("BP").getAsString());
        }

        if (jsonObject.has("avRR")) {
            jsonMap.put("avRR", jsonObject.get("avRR").getAsFloat());
        }

        if (jsonObject.has("temperature")) {
            jsonMap.put("temperature", jsonObject.get("temperature").getAsFloat());
        }

        // getAsJsonObject throws if eteResult is not an object. Otherwise the context builds an
        // ETEResult.
        if (jsonObject.has("eteResult")) {
            jsonMap.put("eteResult", context.deserialize(jsonObject.get("eteResult").getAsJsonObject(),ETEResult.class));
        }

        if (jsonObject.has("accAccuracy")) {
            jsonMap.put("accAccuracy", jsonObject.get("accAccuracy").getAsInt());
        }

        if (jsonObject.has("accFrequency")) {
            jsonMap.put("accFrequency", jsonObject.get("accFrequency").getAsInt());
        }

        if (jsonObject.has("ecgFrequency")) {
            jsonMap.put("ecgFrequency", jsonObject.get("ecgFrequency").getAsInt());
        }

        if (jsonObject.has("protocol")) {
            jsonMap.put("protocol", jsonObject.get("protocol").getAsString());
        }

        if (jsonObject.has("hwVer")) {
            jsonMap.put("hwVer", jsonObject.get("hwVer").getAsString());
        }

        if (jsonObject.has("fwVer")) {
            jsonMap.put("fwVer", jsonObject.get("fwVer").getAsString());
        }

        // The only key with error handling. It first tries getAsInt, then Integer.parseInt on the
        // string form. If both throw, as for "full", battery is left out and parsing continues
        // rather than failing the whole map.
        if (jsonObject.has("battery")) {
            try {
                jsonMap.put("battery", jsonObject.get("battery").getAsInt());
            }catch (Exception e1){
                try {
                    jsonMap.put("battery",Integer.parseInt(jsonObject.get("battery").getAsString()));
                }catch (Exception e2){

                }
            }
        }

        if (jsonObject.has("deviceInfo")) {
            jsonMap.put("deviceInfo", jsonObject.get("deviceInfo").getAsString());
        }

        if (jsonObject.has("pi")) {
            jsonMap.put("pi", jsonObject.get("pi").getAsInt());
        }

        if (jsonObject.has("spo2")) {
            jsonMap.put("spo2", jsonObject.get("spo2").getAsInt());
        }

        if (jsonObject.has("pr")) {
            jsonMap.put("pr", jsonObject.get("pr").getAsInt());
        }

        if (jsonObject.has("steps")) {
            jsonMap.put("steps", jsonObject.get("steps").getAsInt());
        }

        if (jsonObject.has("chargingStatus")) {
            jsonMap.put("chargingStatus", jsonObject.get("chargingStatus").getAsInt());
        }

        if (jsonObject.has("accVectorSum")) {
            jsonMap.put("accVectorSum", jsonObject.get("accVectorSum").getAsInt());
        }

        if (jsonObject.has("fw")) {
            jsonMap.put("fw", jsonObject.get("fw").getAsString());
        }

        if (jsonObject.has("rssi")) {
            jsonMap.put("rssi", jsonObject.get("rssi").getAsInt());
        }

        // displayTemp and rawTemp are kept as strings, while temperature above is a float.
        if (jsonObject.has("displayTemp")) {
            jsonMap.put("displayTemp", jsonObject.get("displayTemp").getAsString());
        }

        if (jsonObject.has("rawTemp")) {
            jsonMap.put("rawTemp", jsonObject.get("rawTemp").getAsString());
        }

        // sys and dia are read as ints and stored under separate keys. BP above stays a single
        // string.
        if (jsonObject.has("sys")) {
            jsonMap.put("sys", jsonObject.get("sys").getAsInt());
        }

        if (jsonObject.has("dia")) {
            jsonMap.put("dia", jsonObject.get("dia").getAsInt());
        }

        if (jsonObject.has("arrhythmia")) {
            jsonMap.put("arrhythmia", jsonObject.get("arrhythmia").getAsBoolean());
        }

        if (jsonObject.has("heartRate")) {
            jsonMap.put("heartRate", jsonObject.get("heartRate").getAsInt());
        }

        if (jsonObject.has("hsdValue")) {
            jsonMap.put("hsdValue", jsonObject.get("hsdValue").getAsBoolean());
        }

        // The map holds only the recognised keys that were present in the JSON.
        return jsonMap;
    }
}
