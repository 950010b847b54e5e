/*
 * Keeps one shared instance that starts the SDK's uploaders and gets the cloud token. init stores
 * the builder, gives the same upload strategy to all three uploaders, then starts DataUploader and
 * SdkConfig's upload; RtsUploader is only initialised here. fetchToken returns the token kept in
 * MMKV, or asks the cloud with the builder's appId and appKey on an io thread. It stores a
 * received token under TOKEN_KEY. Before init, builder is null and the request carries null
 * credentials.
 */
package com.brirotro.sdk.cloud;

import android.content.Context;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.ingestion.ApiService2;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.repository.remote.bean.TokenRequest;
import com.brirotro.sdk.upload.DataUploader;
import com.brirotro.sdk.upload.RtsUploader;
import com.brirotro.sdk.upload.SdkConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Starts the SDK's cloud uploads (stored samples, live samples, log lines) and keeps the cloud
 * access token they share: fetched with the app's id and key, kept across restarts.
 */
public class DataRtsUploader {
    public static final String TAG = "DataRtsUploader";
    /**
     * One MMKV key, written by fetchToken and read by readCachedToken.
     */
    public static final String TOKEN_KEY = "cloudToken";

    private static final DataRtsUploader INSTANCE = new DataRtsUploader();

    /**
     * Null until init; fetchToken reads the app credentials from it.
     */
    public VitalClient.Builder builder;

    public static DataRtsUploader getInstance() {
        return INSTANCE;
    }

    public static String readCachedToken() {
        return VivaLINKMMKV.defaultMMKV().decodeString(TOKEN_KEY);
    }

    public void init(Context context, VitalClient.Builder builder) {
        this.builder = builder;
        DataUploader.getInstance().init(context, builder.uploadStrategy);
        RtsUploader.getInstance().init(context, builder.uploadStrategy);
        SdkConfig.getInstance().init(context, builder.uploadStrategy);
        DataUploader.getInstance().start();
        SdkConfig.getInstance().startUpload();
    }

    /**
     * The kept token, unless {@code force} or there is none; then a new one from the cloud. The
     * callback (may be null) gets {"token": token} or the error.
     */
    public void fetchToken(final Callback callback, boolean force) {
        String cached = readCachedToken();
        // A kept token reaches the callback synchronously on the caller's thread; a fetched one
        // arrives on an io thread.
        if (!force && !StringUtils.isEmpty(cached)) {
            if (callback != null) {
                callback.onComplete(tokenResult(cached));
            }
            return;
        }
        String appId = builder == null ? null : builder.appId;
        String appKey = builder == null ? null : builder.appKey;
        // Only subscribeOn is set, so both subscribe lambdas, and with them the callback, run on
        // an io thread.
        ApiService2.getInstance().requestToken(new TokenRequest(appId, appKey))
                .subscribeOn(Schedulers.io())
                .subscribe(json -> {
                    String token = readToken(json);
                    // A reply without a token leaves the kept token as it is and reports the
                    // cloud's code.
                    if (StringUtils.isEmpty(token)) {
                        if (callback != null) {
                            callback.onError(readCode(json), "no token: " + json);
                        }
                        return;
                    }
                    // Overwrites any earlier token, and only after a non-empty one arrived.
                    VivaLINKMMKV.defaultMMKV().encode(TOKEN_KEY, token);
                    if (callback != null) {
                        callback.onComplete(tokenResult(token));
                    }
                }, error -> {
                    VitalLog.w(TAG, "fetch token failed: " + error);
                    if (callback != null) {
                        // -1 marks a failed request rather than a cloud code; a null message
                        // becomes the text "null".
                        callback.onError(-1, String.valueOf(error.getMessage()));
                    }
                });
    }

    private static Map<String, Object> tokenResult(String token) {
        Map<String, Object> result = new HashMap<>();
        result.put("token", token);
        return result;
    }

    /** The cloud answers {"code": 200, "message": ..., "data": {"token": ...}}. */
    private static String readToken(JsonObject json) {
        JsonElement data = json.get("data");
        // Any other shape yields null instead of an exception; {"code":401,"data":null} leads to
        // onError(401, ...).
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("token")) {
            return null;
        }
        return data.getAsJsonObject().get("token").getAsString();
    }

    private static int readCode(JsonObject json) {
        JsonElement code = json.get("code");
        // A missing or non-primitive code becomes -1, the same value used for a failed request.
        return code != null && code.isJsonPrimitive() ? code.getAsInt() : -1;
    }
}
