package com.brirotro.sdk.model.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads a sample's data map back from JSON with each known key typed again (see
 * {@link DataSerializer#parseMap}).
 */
public class MapDeserializer implements JsonDeserializer<Map<String, Object>>, DataSerializer {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) throws JsonParseException {
        // A non-object, such as JSON null or an array, gives null instead of throwing.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        return parseMap(json.getAsJsonObject(), type, ctx);
    }
}
