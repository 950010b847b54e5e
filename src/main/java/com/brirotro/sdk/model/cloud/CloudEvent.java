package com.brirotro.sdk.model.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.repository.local.database.room.CloudEventRoom;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event reported to the cloud: a sensor event (connect, disconnect, lead off, battery low ...)
 * or a user event (a calibration with its start and end). Its JSON is the map of its values; the
 * local database row id is kept beside them and is not sent.
 */
public class CloudEvent extends LinkedHashMap<String, Object> {

    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();
    /**
     * LONG_OR_DOUBLE reads numbers back as Long or Double, never Integer. A manual value put as
     * int therefore comes back from fromJson as a Long.
     */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** database row id, 0 while not stored */
    public transient long id;

    public static CloudEvent userEvent(String sensorId, long startTime, long endTime, String description) {
        CloudEvent event = new CloudEvent().setType("userEvent").setSensorId(sensorId);
        event.put("startTime", startTime);
        event.put("endTime", endTime);
        event.put("description", description);
        return event;
    }

    public static Map<String, Object> fromJson(String json) {
        return GSON.fromJson(json, MAP_TYPE);
    }

    public static CloudEvent fromRoom(CloudEventRoom room) {
        CloudEvent event = new CloudEvent();
        // A row with no JSON gives an empty event that carries only its id.
        if (room.event != null) {
            event.putAll(fromJson(room.event));
        }
        event.id = room.id;
        return event;
    }

    public static CloudEventRoom toRoom(CloudEvent event) {
        CloudEventRoom room = new CloudEventRoom();
        room.id = event.id;
        // Type and sensor id are copied to their own columns and also remain inside the JSON.
        room.sensorId = event.getSensorId();
        room.type = event.getType();
        room.event = event.toJson();
        return room;
    }

    public String toJson() {
        return GSON.toJson(this, MAP_TYPE);
    }

    public Object getValue(String key) {
        return get(key);
    }

    public String getType() {
        return (String) get("type");
    }

    public CloudEvent setType(String type) {
        put("type", type);
        return this;
    }

    public CloudEvent setSubtype(String subtype) {
        put("subtype", subtype);
        return this;
    }

    public String getSensorId() {
        return (String) get("sensorId");
    }

    public CloudEvent setSensorId(String sensorId) {
        put("sensorId", sensorId);
        return this;
    }

    public CloudEvent setSubjectId(String subjectId) {
        put("subjectId", subjectId);
        return this;
    }

    public CloudEvent setProjectId(String projectId) {
        put("projectId", projectId);
        return this;
    }

    public CloudEvent setTime(long time) {
        put("time", time);
        return this;
    }

    public CloudEvent setRecordTime(long recordTime) {
        put("recordTime", recordTime);
        return this;
    }

    /** 1 when the user caused it, 0 when the SDK did (e.g. an automatic reconnect) */
    public CloudEvent setManual(int manual) {
        put("manual", manual);
        return this;
    }
}
