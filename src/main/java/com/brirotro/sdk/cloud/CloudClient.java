/*
 * Sets up one Retrofit client for the chosen environment and offers token, subject-registration
 * and event-upload calls on top of it. The OkHttp client sends every request through
 * GzipRequestInterceptor, and the Gson converter and RxJava2 call adapter turn each CloudService
 * call into an Observable<JsonObject>. Each public method first works out a full target URL, which
 * is either a URL from the client's extras or one built from baseUrl, and then hands it to the
 * CloudService proxy. With Retrofit's RxJava2 adapter, the request is sent only when the returned
 * Observable is subscribed.
 */
package com.brirotro.sdk.cloud;

import com.google.gson.JsonObject;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.http.GzipRequestInterceptor;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.model.EventData;
import com.brirotro.sdk.repository.remote.bean.TokenRequest;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class CloudClient {

    public CloudService api;
    public String baseUrl;
    public OkHttpClient httpClient;
    public Retrofit retrofit;

    /**
     * The order matters here: the HTTP client must exist before Retrofit is built, and Retrofit
     * must exist before the proxy is created.
     */
    public CloudClient(VitalClient.Environment env) {
        baseUrl = EnvConfig.getBaseUrl(env);
        httpClient =
            new OkHttpClient.Builder().addInterceptor(new GzipRequestInterceptor())
                .build();
        retrofit =
            new Retrofit.Builder().client(httpClient).baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        api = retrofit.create(CloudService.class);
    }

    public Observable<JsonObject> registerSubject(String token, String tenantId, String sensorId) {
        String realUrl = getSubjectUrl(tenantId, sensorId);
        // The token is passed unchanged as the Authorization header value, so the caller has to
        // supply the complete header value.
        return api.registerSubject(realUrl, token);
    }

    public Observable<JsonObject> uploadSensorEvents(String token, String tenantId, List<CloudEvent> events) {
        String realUrl = getEventsUrl(tenantId);
        // The sensor, system, user and data uploads all post to the same events URL and differ
        // only in the "type" query value and the body type.
        return api.postSensorEvents(realUrl, token, "sensorEvent", events);
    }

    public Observable<JsonObject> uploadSystemEvents(String token, String tenantId, List<EventData> events) {
        String realUrl = getEventsUrl(tenantId);
        // System events go through postDataEvents, so they carry that method's Content-Encoding:
        // gzip header and an EventData body, tagged with type "systemEvent".
        return api.postDataEvents(realUrl, token, "systemEvent", events);
    }

    public Observable<JsonObject> uploadUserEvents(String token, String tenantId, List<CloudEvent> events) {
        String realUrl = getEventsUrl(tenantId);
        return api.postUserEvents(realUrl, token, "userEvent", events);
    }

    public Observable<JsonObject> uploadDataEvents(String token, String tenantId, List<EventData> events) {
        String realUrl = getEventsUrl(tenantId);
        return api.postDataEvents(realUrl, token, "dataEvent", events);
    }

    public Observable<JsonObject> requestToken(TokenRequest data) {
        String url = getTokenUrl();
        return api.requestToken(url, data);
    }


    // a URL set in the client's extras overrides the default one
    public final String getTokenUrl() {
        String url = (String)VitalClient.getInstance().getBuilder().getExtra("key_urlGetToken");
        // Nothing is inserted between the parts, so baseUrl must end with "/" for the result to be
        // baseUrl followed by "auth".
        return url == null ? (baseUrl + "auth") : url;
    }

    public final String getSubjectUrl(String tenantId, String sensorId) {
        String url = (String)VitalClient.getInstance().getBuilder().getExtra("key_urlRegisterSubject");
        // For example, tenant "t1" and sensor "s9" give baseUrl + "tenants/t1/subjects/s9". An
        // override from the extras replaces the whole URL, so tenantId and sensorId are ignored in
        // that case.
        return url == null ? (baseUrl + "tenants/" + tenantId + "/subjects/" + sensorId) : url;
    }

    public final String getEventsUrl(String tenantId) {
        String url = (String)VitalClient.getInstance().getBuilder().getExtra("key_urlBindSubject");
        // The override key here is "key_urlBindSubject". When that override is set, tenantId is
        // ignored and every upload type posts to the same fixed URL.
        return url == null ? (baseUrl + "tenants/" + tenantId + "/events") : url;
    }

}
