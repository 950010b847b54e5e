package com.brirotro.sdk.cloudlog;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.room.LogEvent;
import com.brirotro.sdk.utils.GSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Notes what happened to a device (connection steps, status changes, command failures) as log
 * lines that are stored and later uploaded with the SDK's log events (see SdkConfig).
 */
public class CloudLogger {

    public static void log(Device device, String category, String message) {
        LogEvent event = new LogEvent();
        // A null device is still logged, with a null name.
        event.deviceName = device == null ? null : device.getName();
        event.timestamp = System.currentTimeMillis();
        // Stored as e.g. "status: leadStatus = true".
        event.message = category + ": " + message;
        DatabaseManager.postLogDBEvent(event);
    }

    /** A request/response exchange of one category; null parts are left out. */
    public static void logEvent(Device device, String category, Object request, Object error, Object response) {
        // Insertion order puts request, error, response in that order in the JSON; all null gives
        // "{}".
        Map<String, Object> exchange = new LinkedHashMap<>();
        if (request != null) exchange.put("request", request);
        if (error != null) exchange.put("error", error);
        if (response != null) exchange.put("response", response);
        log(device, category, GSON.toJson(exchange));
    }

    /** A status of the device took a value, e.g. leadStatus = true. */
    public static void logStatus(Device device, String status, Object value) {
        log(device, "status", status + " = " + value);
    }

    public static void record(Device device, String status, Object value) {
        // Same as logStatus.
        logStatus(device, status, value);
    }
}
