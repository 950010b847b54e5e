/*
 * Stores a string-keyed map as JSON text and reads it back with one shared Gson instance.
 * MapDeserializer is registered for the map type, so parsing goes through it while writing uses
 * Gson's own serialization.
 */
package com.brirotro.sdk.repository.local.database.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.common.MapDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public class BaseMapConverter {
    private static Type mapType = new TypeToken<Map<String, Object>>() {
    }.getType();
    private static Gson gson;

    // Define the deserializer explicitly
    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(mapType, new MapDeserializer());
        gson = gsonBuilder.create();
    }

    public String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return gson.toJson(entityProperty, mapType);
    }

    public Map<String, Object> convertToEntityProperty(String databaseValue) {
        // A null column value returns null without calling Gson.
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, mapType);
    }
}
