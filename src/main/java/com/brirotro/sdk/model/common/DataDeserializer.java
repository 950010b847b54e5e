/*
 * Gson deserializer that builds a SampleData from a JSON object. It copies id and time as longs,
 * the device id, serial and name as strings, and deviceModel through the context so any adapter
 * registered for DeviceModel applies. The extras object goes through parseMap, inherited from
 * DataSerializer. Keys that are absent leave the new SampleData's defaults in place.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import java.lang.reflect.Type;

public class DataDeserializer implements JsonDeserializer<SampleData>,DataSerializer {

    @Override
    public SampleData deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) throws JsonParseException {

        // A JSON null produces a null SampleData instead of an empty one.
        if (json == null || json.isJsonNull()){
            return null;
        }

        // Gson's getAsJsonObject throws IllegalStateException when the element is an array or a
        // primitive, so only objects get past this line.
        JsonObject jsonObject = json.getAsJsonObject();

        if (jsonObject == null || jsonObject.isJsonNull()){
            return null;
        }

        SampleData sampleData = new SampleData();

        if (jsonObject.has("id"))
            sampleData.id = jsonObject.get("id").getAsLong();

        if (jsonObject.has("deviceID")){
            sampleData.deviceID = jsonObject.get("deviceID").getAsString();
        }

        if (jsonObject.has("deviceSN")){
            sampleData.deviceSN = jsonObject.get("deviceSN").getAsString();
        }

        if (jsonObject.has("deviceName")){
            sampleData.deviceName = jsonObject.get("deviceName").getAsString();
        }

        if (jsonObject.has("deviceModel")){
            sampleData.deviceModel = ctx.deserialize(jsonObject.get("deviceModel"),DeviceModel.class);
        }

        if (jsonObject.has("time")){
            sampleData.time = jsonObject.get("time").getAsLong();
        }

        if (jsonObject.has("extras")){

            JsonElement extrasElement = jsonObject.get("extras");

            // Extras that are not an object, such as an array or null, are skipped and leave
            // extras unset.
            if(extrasElement.isJsonObject()){

                // The type passed here is SampleData's own type, and parseMap does not read it.
                sampleData.extras = parseMap(extrasElement.getAsJsonObject(),type,ctx);
            }
        }

        return sampleData;
    }
}
