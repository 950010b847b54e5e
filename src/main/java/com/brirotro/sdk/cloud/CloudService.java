/*
 * Retrofit interface in which every method is a POST to a complete URL given per call through
 * @Url, so Retrofit's base URL is never used for resolving these requests. Responses are parsed
 * into a JsonObject. The Authorization header and the event "type" query parameter are supplied
 * per call.
 */
package com.brirotro.sdk.cloud;

import com.google.gson.JsonObject;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.model.EventData;
import com.brirotro.sdk.repository.remote.bean.TokenRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CloudService {

    /**
     * This is the one method without an Authorization header; the TokenRequest body is serialized
     * by the Gson converter.
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    Observable<JsonObject> requestToken(
        @Url String url,
        @Body TokenRequest data);

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    Observable<JsonObject> registerSubject(
        @Url String url,
        @Header("Authorization") String token
    );

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    Observable<JsonObject> postSensorEvents(
        @Url String url,
        @Header("Authorization") String token,
        @Query("type") String type,
        @Body List<CloudEvent> events);

    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    Observable<JsonObject> postUserEvents(
            @Url String url,
            @Header("Authorization") String token,
            @Query("type") String type,
            @Body List<CloudEvent> events);

    /**
     * This is the only method that also declares Content-Encoding: gzip. CloudClient uses it for
     * both data events and system events.
     */
    @Headers({"Content-Type: application/json; charset=UTF-8", "Content-Encoding: gzip"})
    @POST
    Observable<JsonObject> postDataEvents(
        @Url String url,
        @Header("Authorization") String token,
        @Query("type") String type,
        @Body List<EventData> events);

}
