/*
 * Registers a subject with the cloud, binds a sensor to a project and subject by posting a
 * time-sorted event list, and uploads subject events. Each network path first gets an access token
 * from DataRtsUploader, then calls cloudApi on the io scheduler and delivers results on the
 * Android main thread. The response's "code" picks the branch: 200 succeeds, 401 fetches a fresh
 * token (passing true) and repeats the same method with the same callback, and other codes report
 * an error. projectId and subjectId are stored as VitalClient extras on success, and register also
 * stores them before any network call.
 */
package com.brirotro.sdk.open.manager;

import com.google.gson.JsonObject;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ingestion.ApiService2;
import com.brirotro.sdk.cloud.DataRtsUploader;
import com.brirotro.sdk.cloudevent.CloudEventStore;
import com.brirotro.sdk.cloudlog.CloudLogger;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device.vv330.config.DeviceSetup;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.utils.GSON;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将设备和用户的关系，对接到外网用户体系中。
 */
public class SubjectManager implements ISubjectManager {

    /**
     * Public and compiled again on every register call, so a change to it takes effect on the next
     * call. The `*` would match an empty string, but register rejects blank IDs before the pattern
     * is used.
     */
    public String subjectIdPattern = "^[0-9a-zA-Z-_]*$";
    /**
     * Subject 注册
     *
     * @param projectId   projectId
     * @param subjectId   subjectId
     * @param callback    result callback
     */
    @Override
    public void register(final String projectId, final String subjectId, final Callback callback) {
        // Checks run in order (blank, then length, then format), and each reports 4201. For
        // example, "abc 1" passes the length check with 5 characters but fails the format check
        // because of the space.
        if (StringUtils.isBlank(subjectId)) {
            callback.onError(4201,
                    "subject id should not be empty");
            return;
        }
        // Only lengths above 16 are rejected, so an ID of exactly 16 characters is accepted.
        if (subjectId.length() > 16) {
            callback.onError(4201,
                    "Please input Subject ID less than 16 characters");
            return;
        }
        Pattern pattern = Pattern.compile(subjectIdPattern);
        Matcher matcher = pattern.matcher(subjectId);
        if (!matcher.matches()) {
            callback.onError(4201,
                    "wrong subject id format, characters should be in range [0-9a-zA-Z-_]");
            return;
        }

        // These extras are written before the token fetch and the cloud call, so they stay set
        // even if registration later fails. The 200 branch writes the same values again.
        VitalClient.getInstance().putExtra("projectId", projectId);
        VitalClient.getInstance().putExtra("subjectId", subjectId);


        // Passes false for the initial fetch. The 401 branches below pass true after the server
        // has rejected a token.
        DataRtsUploader.getInstance().fetchToken(new Callback() {
            @Override
            public void onComplete(Map<String, Object> successExtra) {
                // Assumes the "token" entry is a String; any other type makes this cast throw
                // inside the callback.
                String token = (String) successExtra.get("token");
                registerWithCloud(token, projectId, subjectId, callback);
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        }, false);
    }

    /**
     * Register subject with cloud
     * @param token     access token
     * @param projectId projectId
     * @param subjectId subjectId
     * @param callback  result callback
     */
    public final void registerWithCloud(String token, final String projectId, final String subjectId, final Callback callback) {

        // Public and final, so a caller that already holds a token can skip the fetch in register.
        Observable<JsonObject> www = cloudApi.registerSubject(token, projectId, subjectId);

        // Subscribes on the io scheduler for the request, then switches to the main thread, so
        // every callback method below runs there.
        www.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // Unlike the upload methods, registration does not forward onStart to the
                    // callback.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        try {
                            // Gson's get returns null for a missing key, so a response without
                            // "code" or "message" throws here and ends in the catch block as error
                            // 4201.
                            int code = json.get("code").getAsInt();
                            final String msg = json.get("message").getAsString();

                            // A 401 triggers a token refetch and a full repeat of
                            // registerWithCloud. The caller's callback is passed along, so it
                            // receives the outcome of the last attempt.
                            if (code == 401) {
                                DataRtsUploader.getInstance().fetchToken(new Callback() {
                                    @Override
                                    public void onComplete(Map<String, Object> successExtra) {
                                        registerWithCloud((String) successExtra.get("token"), projectId, subjectId, callback);
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        callback.onError(errorCode, msg);
                                    }
                                }, true);
                            } else if (code == 200) {
                                // "data" is optional. A "data" value that is not an object, such
                                // as JSON null, makes getAsJsonObject throw, which is handled by
                                // the catch block.
                                JsonObject bodyJson = json.has("data") ? json.get("data").getAsJsonObject() : null;
                                CloudLogger.log(null, "registerSubject", GSON.toJson(json));
                                VitalClient.getInstance().putExtra("projectId", projectId);
                                VitalClient.getInstance().putExtra("subjectId", subjectId);
                                // Device setup changes only when "settings" is present.
                                // firstbeatAlgo equal to 1 enables the ETE result. Any other
                                // value, such as 2, or a missing key disables it.
                                if (bodyJson != null && bodyJson.has("settings")) {
                                    JsonObject setting = bodyJson.get("settings").getAsJsonObject();
                                    if (setting.has("firstbeatAlgo")) {
                                        int fbAlg = setting.get("firstbeatAlgo").getAsInt();
                                        DeviceSetup.getInstance().setEteResultEnable(null, fbAlg == 1);
                                    } else {
                                        DeviceSetup.getInstance().setEteResultEnable(null, false);
                                    }
                                }
                                // The caller receives the "data" object converted to a map, or
                                // null when the response had no "data".
                                callback.onComplete(bodyJson != null ? GSON.toMap(bodyJson) : null);
                            } else {
                                // Passes the server's own code through unchanged. Parse failures
                                // and transport failures use 4201 instead.
                                callback.onError(code, msg);
                            }
                        } catch (Exception e) {
                            VitalLog.e("register error: " + e.getMessage());
                            callback.onError(4201, "register response parse exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or transport failures reach this method rather than onNext, and
                        // are reported as 4201.
                        VitalLog.e("register error: " + e.getMessage());
                        callback.onError(4201, "register onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wraps the binding in a single "sensorEvent" CloudEvent and sends it through
     * uploadSortedEvents. Start, cancel, complete and error are relayed to the caller's callback.
     */
    @Override
    public void bindDevice(String sensorId, final String projectId, final String subjectId, final long time, final Callback callback) {
        DataRtsUploader.getInstance().fetchToken(new Callback() {
            @Override
            public void onComplete(Map<String, Object> successExtra) {
                String token = (String) successExtra.get("token");
                CloudEvent ce = new CloudEvent();
                ce.setType("sensorEvent");
                ce.setSensorId(sensorId);
                ce.setProjectId(projectId);
                ce.setSubjectId(subjectId);
                ce.setTime(time);

                List<CloudEvent> ces = new ArrayList<>();
                ces.add(ce);
                uploadSortedEvents(token, projectId, ces, new Callback() {
                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }

                    @Override
                    public void onComplete(Map<String, Object> successExtra) {
                        callback.onComplete(successExtra);
                        // The extras are stored after callback.onComplete returns. Code inside
                        // that onComplete that reads these extras still sees the previous values.
                        VitalClient.getInstance().putExtra("projectId", projectId);
                        VitalClient.getInstance().putExtra("subjectId", subjectId);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        callback.onError(errorCode, msg);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart();
                    }
                });
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        }, false);
    }

    /**
     * This overload makes no network call; it only records the project and subject as client
     * extras.
     */
    @Override
    public void bindDevice(String sensorId, String projectId, String subjectId, long time) {
        VitalClient.getInstance().putExtra("projectId", projectId);
        VitalClient.getInstance().putExtra("subjectId", subjectId);
    }

    @Override
    public void eventUpload(String projectId, CloudEvent... e) {
        // Hands the events to the local database instead of uploading them now. The projectId
        // argument is not forwarded.
        DatabaseManager.postCloudEventSave(e);
    }

    @Override
    public void eventUpload(String projectId, List<CloudEvent> ce, Callback callback) {
        // Fetches a token, then delegates to uploadEvents with the same list and callback.
        DataRtsUploader.getInstance().fetchToken(new Callback() {
            @Override
            public void onComplete(Map<String, Object> successExtra) {
                String token = (String) successExtra.get("token");
                uploadEvents(token, projectId, ce, callback);
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        }, false);
    }

    /**
     * Unlike registerWithCloud, this method logs every parsed response before branching on its
     * code. Any code other than 200 or 401 is reported as 4204, and the server's code is
     * discarded.
     */
    public void uploadEvents(String token, String projectId, List<CloudEvent> ce, Callback callback) {

        Observable<JsonObject> www = cloudApi.uploadSubjectEvents(token, projectId, ce);

        www.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Signals the start to the caller as soon as the request is subscribed,
                        // before any response arrives.
                        callback.onStart();
                    }

                    @Override
                    public void onNext(JsonObject json) {

                        try {
                            int code = json.get("code").getAsInt();
                            final String msg = json.get("message").getAsString();
                            JsonObject dataObject = json.has("data") ? json.get("data").getAsJsonObject() : null;

                            CloudLogger.log(null, "subjectEvent", GSON.toJson(json));
                            if (code == 200) {
                                callback.onComplete(dataObject != null ? GSON.toMap(dataObject) : null);
                            } else if (code == 401) {
                                // On 401, refetches the token and re-sends the identical event
                                // list through uploadEvents.
                                DataRtsUploader.getInstance().fetchToken(new Callback() {
                                    @Override
                                    public void onComplete(Map<String, Object> successExtra) {
                                        uploadEvents((String) successExtra.get("token"), projectId, ce, callback);
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        callback.onError(errorCode, msg);
                                    }
                                }, true);
                            } else {
                                callback.onError(4204, msg);
                                VitalLog.e("eventUpload error: " + msg);
                            }
                        } catch (Exception e) {
                            VitalLog.e("eventUpload error: " + e.getMessage());
                            callback.onError(4204, "eventUpload exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        VitalLog.e("eventUpload error: " + e.getMessage());
                        callback.onError(4204, "eventUpload error: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Public and assigned in the constructor, so all three request methods share one ApiService2
     * instance unless a caller replaces it.
     */
    public ApiService2 cloudApi;

    public SubjectManager() {
        cloudApi = ApiService2.getInstance();
    }


    /**
     * Sort events based on time, and then send to cloud
     * @param token        access token
     * @param projectId projectId
     * @param events    all the events
     * @param callback  callback
     */
    public void uploadSortedEvents(String token, final String projectId, List<CloudEvent> events, final Callback callback) {
        // Sort
        Collections.sort(events, (o1, o2) -> {
            // Each event's sort key is its "time" value, then its "recordTime" value, then the
            // current clock. For example, an event with only recordTime 500 sorts before one with
            // time 1000. An event with neither key takes the current time, so it sorts after
            // events with past timestamps. The clock is read on each comparison. A value stored as
            // another boxed type, such as Integer, makes the cast throw ClassCastException from
            // the sort, before any request is sent.
            long time1 = System.currentTimeMillis();
            if (o1.getValue("time") == null) {
                if (o1.getValue("recordTime") != null) {
                    time1 = (long) o1.getValue("recordTime");
                }
            } else {
                time1 = (long) o1.getValue("time");
            }

            long time2 = System.currentTimeMillis();
            if (o2.getValue("time") == null) {
                if (o2.getValue("recordTime") != null) {
                    time2 = (long) o2.getValue("recordTime");
                }
            } else {
                time2 = (long) o2.getValue("time");
            }

            // The sort reorders the caller's list in place, and the same list is sent, stored and
            // retried below.
            return Long.compare(time1, time2);
        });

        // An empty list throws IndexOutOfBoundsException here, before any request is made.
        CloudEvent event = events.get(events.size() - 1);


        Observable<JsonObject> www = cloudApi.bindSubject(token, projectId, events);

        www.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onStart reaches the caller once per subscription, so a 401 retry signals
                        // start a second time.
                        callback.onStart();
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        try {
                            int code = json.get("code").getAsInt();
                            final String msg = json.get("message").getAsString();
                            JsonObject dataObject = json.has("data") ? json.get("data").getAsJsonObject() : null;
                            CloudLogger.log(null, "bindSubject", GSON.toJson(json));

                            // On success, each event is stored in CloudEventStore under its own
                            // sensor ID before the caller is notified.
                            if (code == 200) {
                                for (CloudEvent ce: events) {
                                    CloudEventStore.saveEvent(ce.getSensorId(), ce);
                                }

                                callback.onComplete(dataObject != null ? GSON.toMap(dataObject) : null);

                            } else if (code == 401) {
                                DataRtsUploader.getInstance().fetchToken(new Callback() {
                                    @Override
                                    public void onComplete(Map<String, Object> successExtra) {
                                        // The retry sorts the already sorted list again and posts
                                        // it with the new token.
                                        uploadSortedEvents((String)successExtra.get("token"), projectId, events, callback);
                                    }

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        callback.onError(errorCode, msg);
                                    }
                                }, true);
                            } else {

                                // Server error codes other than 401 become 4201, while transport
                                // failures below become 4202.
                                callback.onError(4201, msg);
                                VitalLog.e("bind error: " + msg);
                            }
                        } catch (Exception e) {

                            VitalLog.e("bind error       : " + e.getMessage());
                            callback.onError(4201, "register response parse exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        VitalLog.e("bind error: " + e.getMessage());
                        callback.onError(4202, "bind error: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
