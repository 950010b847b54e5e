/*
 * Wraps one CloudClient and passes each SDK cloud call straight to it, returning the client's
 * Observable as it is. The shared instance is built lazily from the environment in VitalClient's
 * builder, and Formal is used when no builder is set.
 */
package com.brirotro.sdk.ingestion;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.cloud.CloudClient;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.model.EventData;
import com.brirotro.sdk.repository.remote.bean.TokenRequest;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;

/**
 * The SDK's cloud calls, on the cloud client of the environment the app chose.
 */
public class ApiService2 {
    /**
     * This is volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ApiService2 instance;

    public final CloudClient client;

    public ApiService2(CloudClient client) {
        this.client = client;
    }

    /**
     * The first call fixes the environment: a builder set later does not replace the cached
     * instance or its client.
     */
    public static ApiService2 getInstance() {
        if (instance == null) {
            synchronized (ApiService2.class) {
                if (instance == null) {
                    VitalClient.Builder builder = VitalClient.getInstance().getBuilder();
                    // A null builder means the app chose no environment, so Formal is used.
                    instance = new ApiService2(new CloudClient(builder == null ? VitalClient.Environment.Formal : builder.environment));
                }
            }
        }
        return instance;
    }

    public Observable<JsonObject> requestToken(TokenRequest request) {
        return client.requestToken(request);
    }

    /** Stored samples. */
    public Observable<JsonObject> ingest(String token, String projectId, List<EventData> events) {
        return client.uploadDataEvents(token, projectId, events);
    }

    /** Samples sent as they arrive. */
    public Observable<JsonObject> uploadEvents(String token, String projectId, List<EventData> events) {
        // This reaches the same client call as ingest; only the method name differs.
        return client.uploadDataEvents(token, projectId, events);
    }

    /** The SDK's log lines. */
    public Observable<JsonObject> ingestEvents(String token, String projectId, List<EventData> events) {
        // Log lines go through uploadSystemEvents rather than uploadDataEvents.
        return client.uploadSystemEvents(token, projectId, events);
    }

    public Observable<JsonObject> registerSubject(String token, String projectId, String subjectId) {
        return client.registerSubject(token, projectId, subjectId);
    }

    public Observable<JsonObject> uploadSubjectEvents(String token, String projectId, List<CloudEvent> events) {
        return client.uploadUserEvents(token, projectId, events);
    }

    public Observable<JsonObject> bindSubject(String token, String projectId, List<CloudEvent> events) {
        // Binding sends the given events through the client's sensor-event upload; unlike
        // registerSubject, it takes no subject id.
        return client.uploadSensorEvents(token, projectId, events);
    }
}
