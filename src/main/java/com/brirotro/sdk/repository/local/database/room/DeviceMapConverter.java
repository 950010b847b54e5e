/*
 * Room type converter that stores a string-keyed map as JSON text and parses it back through
 * DeviceMapDeserializer. The deserializer is registered on a Gson instance built once in the
 * static initializer and shared by both static methods.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.common.DeviceMapDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public class DeviceMapConverter {
    private static Type mapType = new TypeToken<Map<String, Object>>(){}.getType();
    private static Gson gson;

    // Define the deserializer explicitly
    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(mapType, new DeviceMapDeserializer());
        gson = gsonBuilder.create();
    }

    @TypeConverter
    public static String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return gson.toJson(entityProperty, mapType);
    }

    @TypeConverter
    public static Map<String, Object> convertToEntityProperty(String databaseValue) {
        // Null column values stay null instead of being parsed.
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, mapType);
    }
}
