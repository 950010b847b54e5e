/*
 * Keeps one CloudEvent per sensor id in the default VivaLINKMMKV store, as UTF-8 JSON bytes under
 * the key "sensorEvent_" plus the sensor id. loadEvent turns the bytes back into a map and copies
 * it into a new CloudEvent. The two update methods load the stored event, or start an empty one,
 * change one field, and write the whole event back.
 */
package com.brirotro.sdk.cloudevent;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.open.VivaLINKMMKV;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class CloudEventStore {

    public static final String EVENT_KEY_PREFIX = "sensorEvent";

    public static Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();

    public static void saveEvent(String sensorId, CloudEvent event) {
        VivaLINKMMKV.defaultMMKV().putBytes(EVENT_KEY_PREFIX + "_" + sensorId, event.toJson().getBytes(StandardCharsets.UTF_8));
    }

    public static void updateSubjectId(String sensorId, String subjectId) {
        CloudEvent event = loadEvent(sensorId);
        // A sensor with nothing stored gets a fresh empty event, so the first update creates the
        // record.
        if (event == null) {
            event = new CloudEvent();
        }
        event.setSubjectId(subjectId);
        saveEvent(sensorId, event);
    }

    public static void updateProjectId(String sensorId, String projectId) {
        CloudEvent event = loadEvent(sensorId);
        if (event == null) {
            event = new CloudEvent();
        }
        event.setProjectId(projectId);
        saveEvent(sensorId, event);
    }

    public static CloudEvent loadEvent(String sensorId) {
        String key = EVENT_KEY_PREFIX + "_" + sensorId;
        // The null default makes a missing key come back as null, and loadEvent then returns null
        // to the caller.
        byte[] bytes = VivaLINKMMKV.defaultMMKV().getBytes(key, null);
        if (bytes == null) {
            return null;
        }
        String json = new String(bytes, StandardCharsets.UTF_8);
        // The JSON is parsed into a map and copied into a fresh CloudEvent with putAll, so every
        // stored field is restored.
        Map<String, Object> map = CloudEvent.fromJson(json);
        CloudEvent event = new CloudEvent();
        event.putAll(map);
        return event;
    }
}
