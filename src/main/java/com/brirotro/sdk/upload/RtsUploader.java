/*
 * Collects realtime samples into batches of five and posts each batch to a cloud ingestion
 * endpoint as event records, using a cached token and a project id from the VitalClient builder.
 * enqueue() fills the shared list, and once it holds five items uploadBatch() checks the upload
 * switches, project id, init state and token, copies the samples to VitalData, and builds one
 * uploadChunk() request. The result is folded through Observable.zip on the IO scheduler: success
 * deletes those rows from the local database and logs a summary, and a 401 triggers a token
 * request. init() must run first, since it sets the API client and the flag uploadBatch() checks.
 */
package com.brirotro.sdk.upload;

import android.content.Context;

import com.google.gson.JsonObject;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.ble.exception.BleException;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.cloud.DataRtsUploader;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.repository.model.EventData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.ingestion.ApiService2;
import com.brirotro.sdk.ingestion.Uploader2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 非全量数据上传
 */
public class RtsUploader implements Uploader2 {

    public static final String TAG = "DataRTSUploader";

    /**
     * enqueue() compares with >=, so each upload carries exactly this many samples as long as only
     * enqueue() adds to pendingData.
     */
    public static final int BATCH_SIZE = 5;

    /**
     * Copy-on-write list: each add copies the backing array, which is cheap at five items, and
     * iteration on another thread sees a stable snapshot.
     */
    public List<SampleData> pendingData = new CopyOnWriteArrayList<>();

    public static RtsUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    public RtsUploader() {}

    public Context context;
    public UploaderStrategy strategy;
    /**
     * volatile so that a thread calling enqueue() sees the value written by init() on another
     * thread.
     */
    public volatile boolean initialized;
    public ApiService2 cloudClient;

    /**
     * The list is cleared right after uploadBatch() returns, whether or not the upload was
     * skipped, so samples from a skipped upload are lost from this queue. uploadBatch() copies the
     * items into VitalData first, so clearing does not affect the request already built. Calls
     * are serialized, so no sample from another enqueue lands between the upload and clear().
     */
    public synchronized void enqueue(SampleData data) {
        pendingData.add(data);
        if (pendingData.size() >= BATCH_SIZE) {
            uploadBatch(pendingData);
            pendingData.clear();
        }
    }

    /**
     * 构建一个 summary 消息的日志，描述共上传了多少条数据，分别是什么数据。
     */
    public String buildSummary(List<VitalData> rtsData) {
        // Items are grouped by device name in a HashMap, so the order of devices in the text is
        // not fixed; e.g. items from device A at times 10 and 20 give "upload finish, data size =
        // 2, [A{10,20}]".
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("upload finish, data size = ");
        messageBuilder.append(rtsData.size());
        messageBuilder.append(", ");
        messageBuilder.append("[");
        Map<String, List<VitalData>> map = new HashMap<>();
        for (int i = 0; i < rtsData.size(); i++) {
            SampleData data = rtsData.get(i);
            String deviceName = data.getDeviceName();
            List<VitalData> deviceData = map.get(deviceName);
            if (deviceData == null) {
                deviceData = new ArrayList<>();
                map.put(deviceName, deviceData);
            }
            deviceData.add((VitalData) data);
        }
        Set<Map.Entry<String, List<VitalData>>> entries = map.entrySet();
        for (Map.Entry<String, List<VitalData>> entry : entries) {
            messageBuilder.append(entry.getKey());
            messageBuilder.append("{");
            List<VitalData> valueList = entry.getValue();
            for (int i = 0; i < valueList.size(); i++) {
                VitalData czData = valueList.get(i);
                messageBuilder.append(czData.getTime());
                if (i != valueList.size() - 1) {
                    messageBuilder.append(",");
                }
            }
            messageBuilder.append("}, ");
        }
        // trim() removes the trailing space of the last "}, " and the substring then removes its
        // comma; with no entries the text ends in "[" and nothing is cut, giving "[]".
        String summary = messageBuilder.toString().trim();
        if (!summary.endsWith("[")) {
            summary = summary.substring(0, summary.length() - 1);
        }
        summary += "]";
        return summary;
    }

    /**
     * 上传实时数据
     */
    public final void uploadBatch(final List<SampleData> pendingUpload) {
        //是否在 VitalClient 中配置了允许上传
        if (!VitalClient.getInstance().getBuilder().isAllowUploadDataToCloud()) {
            return;
        }
        if (!VitalClient.getInstance().getBuilder().isAllowUploadRTSDataToCloud()) {
            return;
        }
        String projectId = (String) VitalClient.getInstance().getBuilder().getExtra("projectId");
        if(projectId == null){
            return;
        }
        //本对象初始化了
        if (!initialized) {
            return;
        }
        String token = DataRtsUploader.readCachedToken();
        // With no cached token, a token request is started through fetchToken(null, true) and this
        // batch is dropped rather than held until a token arrives.
        if(StringUtils.isEmpty(token)){
            fetchToken(null,true);
            return;
        }
        List<VitalData> rtsData = new ArrayList<>();
        for (int i = 0; i < pendingUpload.size(); i++) {
            // These VitalData copies are what toEventData() reads and what the success step passes
            // to the DAO delete.
            rtsData.add(new VitalData(pendingUpload.get(i)));
        }
        VitalLog.d(TAG, "rts.data.size = " + pendingUpload.size());
        List<Observable<DataUploader.UploadResult>> obs = new ArrayList<>();
        // The whole batch is one chunk with index 0, so zip receives a one-element array; the
        // combiner itself handles any count, keyed by each result's index.
        obs.add(uploadChunk(projectId, 0, rtsData));
        //全部上传完成，若有任何错误则报告。
        Observable.zip(obs, new Function<Object[], List<VitalData>>() {
            @Override
            public List<VitalData> apply(Object[] datum) throws Exception {
                StringBuilder messageBuilder = new StringBuilder();
                List<VitalData> uploaded = new ArrayList<>();

                Map<String, List<Integer>> errorMap = new HashMap<>();

                // Failures arrive here as results rather than errors, because uploadChunk() ends
                // in onErrorReturn.
                int length = datum.length;
                boolean tokenExpired = false;
                for (int i = 0; i < length; i++) {
                    DataUploader.UploadResult r = (DataUploader.UploadResult) datum[i];
                    if (r.code == DataUploader.ResultCode.SUCCESS) {
                        uploaded.addAll(r.data);
                    } else {
                        addError(errorMap, r.index, r.error);
                    }
                    // Checked for every result whichever branch ran above; a single 401 among the
                    // results is enough.
                    if(r.code == 401){
                        tokenExpired = true;
                    }
                }
                if(tokenExpired){
                    // Throwing turns the whole zip into onError, which skips both the warning
                    // below and the success summary; onError then requests a new token.
                    throw new BleException(401, "token expired");
                }
                {
                    Set<Map.Entry<String, List<Integer>>> entries = errorMap.entrySet();
                    for (Map.Entry<String, List<Integer>> entry : entries) {
                        messageBuilder.append("{");
                        messageBuilder.append(" task index = " + GSON.toJson(entry.getValue()));
                        messageBuilder.append(", ");
                        messageBuilder.append("error msg: " + entry.getKey());
                        messageBuilder.append(" }");
                        messageBuilder.append(", ");
                    }
                    // Entries read like "{ task index = [0], error msg: ... }, " and the warning
                    // is written only when at least one chunk failed.
                    if (!StringUtils.isEmpty(messageBuilder.toString())) {
                        VitalLog.w(TAG, messageBuilder.toString());
                    }
                }
                return uploaded;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Observer<List<VitalData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onNext(List<VitalData> uploaded) {
                        // Empty when every chunk failed without a 401, in which case only the
                        // warning was logged.
                        if (uploaded.size() > 0) {
                            //上传成功都会走到这里
                            VitalLog.d(TAG, buildSummary(uploaded));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        VitalLog.d(TAG, "upload error:" + e.getMessage());
                        // Only a BleException with code 401 starts a token request; any other
                        // error is just logged at debug level.
                        if(e instanceof BleException){
                            BleException be = (BleException) e;
                            if(be.getCode() == 401){
                                RtsUploader.this.fetchToken(null,true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void init(Context context, UploaderStrategy uploadStrategy) {
        this.context = context;
        this.strategy = uploadStrategy;
        cloudClient = ApiService2.getInstance();
        initialized = true;
    }

    /**
     * 按错误消息归类失败的任务序号
     */
    public final void addError(Map<String, List<Integer>> errorMap, int taskIndex, Throwable e) {
        // Groups task indexes by error message; e.g. tasks 0 and 2 both failing with "timeout"
        // give {"timeout": [0, 2]}. A null message is a valid HashMap key, so such failures share
        // one group.
        List<Integer> taskList = errorMap.get(e.getMessage());
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        taskList.add(taskIndex);
        errorMap.put(e.getMessage(), taskList);
    }

    /**
     * 将响应与对应的上传数据包装在一起
     */
    public static class ResponseBatch<T> {
        /**
         * The payload: a List of EventData when built for the request, and the JsonObject once the
         * response arrives.
         */
        public T response;
        /**
         * The VitalData rows the payload was built from, carried along so the success step can
         * delete exactly those rows.
         */
        public List<VitalData> items;
    }

    /**
     * 批量上传数据
     */
    public final Observable<DataUploader.UploadResult> uploadChunk(String projectId, final int index, final List<VitalData> chunk) {
        //这一步需要把上传的每一条数据重新包装一下，来抓取“上传失败的数据”
        final ResponseBatch<List<EventData>> batch = new ResponseBatch<>();
        batch.response = toEventData(chunk);
        batch.items = chunk;
        // The token is read again here instead of being passed in, so the request uses whatever is
        // cached when it is built.
        String token = DataRtsUploader.readCachedToken();
        // The map step keeps the response next to its source items so that the next step can act
        // on both.
        return cloudClient.uploadEvents(token, projectId, batch.response).map(new Function<JsonObject, ResponseBatch<JsonObject>>() {
            @Override
            public ResponseBatch<JsonObject> apply(JsonObject response) throws Exception {
                ResponseBatch<JsonObject> responseBatch = new ResponseBatch<>();
                responseBatch.items = batch.items;
                responseBatch.response = response;
                return responseBatch;
            }
        })
                .flatMap(new Function<ResponseBatch<JsonObject>, ObservableSource<DataUploader.UploadResult>>() {
                    @Override
                    public ObservableSource<DataUploader.UploadResult> apply(final ResponseBatch<JsonObject> dataResponseBatch) {
                        return Observable.create(new ObservableOnSubscribe<DataUploader.UploadResult>() {
                            @Override
                            public void subscribe(ObservableEmitter<DataUploader.UploadResult> emitter) throws Exception {
                                JsonObject responseJsonObj = (JsonObject) dataResponseBatch.response;
                                List<VitalData> list = dataResponseBatch.items;
                                // A response without a "code" field throws here; Observable.create
                                // routes that exception to onError, so it ends in onErrorReturn
                                // like any failed upload.
                                int code = responseJsonObj.get("code").getAsInt();
                                String msg = responseJsonObj.toString();
                                // Success when the response text contains "Batch ingestion done"
                                // or the code is 200, whichever holds.
                                if (msg != null && (msg.contains("Batch ingestion done") || code == 200)) {
                                    VitalData[] messages = new VitalData[list.size()];
                                    list.toArray(messages);
                                    // The local rows are deleted only after the server accepts
                                    // them and before the result is emitted; a failed chunk keeps
                                    // its rows in the database.
                                    DatabaseManager.getInstance().getDataDAO().delete(messages);
                                    emitter.onNext(new DataUploader.UploadResult(index, list));
                                    emitter.onComplete();
                                } else {
                                    // The server's code is carried as the BleException code, and
                                    // the whole response text goes into the message.
                                    emitter.onError(new BleException(code, "ingestion error: " + responseJsonObj.toString()));
                                }
                            }
                        });

                    }
                })
                .onErrorReturn(new Function<Throwable, DataUploader.UploadResult>() {
                    @Override
                    public DataUploader.UploadResult apply(Throwable throwable) throws Exception {
                        // Every failure, whether from the request, the mapping or the response
                        // check, becomes a result with this chunk's index, so one failing chunk
                        // does not cut the zip short.
                        return new DataUploader.UploadResult(index, throwable);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io());

    }


    /**
     * Builds one EventData per sample, choosing the event name and payload formatter by device
     * model; any model not listed falls through to the ECG event. The battery is parsed from a
     * String field, and a missing, non-String or non-numeric value throws inside the try, so the
     * battery is simply not set.
     */
    public final List<EventData> toEventData(List<VitalData> veData) {
        List<EventData> eventDatas = new ArrayList<>();
        EventData eventData;
        for (int i = 0; i < veData.size(); i++) {
            VitalData sampleData = veData.get(i);
            if (sampleData.getDeviceModel() == DeviceModel.VV200) {
                eventData = new EventData("TemperatureRaw", sampleData.deviceName, new DataJsonConverter.DataFormatedNetTemp(sampleData), sampleData.time);
                eventData.setCollectTime((Long) sampleData.getData(DataType.DataKey.receiveTime));
                try {
                    int battery = Integer.parseInt((String) sampleData.getData(DataType.DataKey.battery));
                    // Flash samples are sent with battery -1 in this and the next three branches,
                    // but the parse runs first, so a flash sample with an unparsable battery gets
                    // no battery value at all.
                    if (sampleData.isFlash()) {
                        battery = -1;
                    }
                    eventData.setDeviceBattery(battery);
                } catch (Exception e) {
                }
            } else if (sampleData.getDeviceModel() == DeviceModel.BP5S) {
                eventData = new EventData("BPRaw", sampleData.deviceName, new DataJsonConverter.DataFormatedNetBPRaw(sampleData), sampleData.time);
                eventData.setCollectTime((Long) sampleData.getData(DataType.DataKey.receiveTime));
                try {
                    int battery = Integer.parseInt((String) sampleData.getData(DataType.DataKey.battery));
                    if (sampleData.isFlash()) {
                        battery = -1;
                    }
                    eventData.setDeviceBattery(battery);
                } catch (Exception e) {
                }
            } else if (sampleData.getDeviceModel() == DeviceModel.BleSig_BP) {
                eventData = new EventData("BPRaw", sampleData.deviceName, new DataJsonConverter.DataFormatedNetBleSigBPRaw(sampleData), sampleData.time);
                eventData.setCollectTime((Long) sampleData.getData(DataType.DataKey.receiveTime));
                try {
                    int battery = Integer.parseInt((String) sampleData.getData(DataType.DataKey.battery));
                    if (sampleData.isFlash()) {
                        battery = -1;
                    }
                    eventData.setDeviceBattery(battery);
                } catch (Exception e) {
                }
            } else if (sampleData.getDeviceModel() == DeviceModel.Checkme_O2) {
                // Flash and realtime samples of this model share the event name but use different
                // formatters.
                if (sampleData.isFlash()) {
                    eventData = new EventData("SpO2Raw", sampleData.deviceName, new DataJsonConverter.DataFormatedNetSpO2Flash(sampleData), sampleData.time);
                } else {
                    eventData = new EventData("SpO2Raw", sampleData.deviceName, new DataJsonConverter.DataFormatedNetSpO2(sampleData), sampleData.time);
                }
                eventData.setCollectTime((Long) sampleData.getData(DataType.DataKey.receiveTime));
                try {
                    int battery = Integer.parseInt((String) sampleData.getData(DataType.DataKey.battery));
                    if (sampleData.isFlash()) {
                        battery = -1;
                    }
                    eventData.setDeviceBattery(battery);
                } catch (Exception e) {
                }
            } else if (sampleData.getDeviceModel() == DeviceModel.ChoiceMMed_C208S) {
                eventData = new EventData("SpO2Raw", sampleData.deviceName, new DataJsonConverter.DataFormatedNetC208S(sampleData), sampleData.time);
                eventData.setCollectTime((Long) sampleData.getData(DataType.DataKey.receiveTime));
                try {
                    int battery = Integer.parseInt((String) sampleData.getData(DataType.DataKey.battery));
                    if (sampleData.isFlash()) {
                        battery = -1;
                    }
                    eventData.setDeviceBattery(battery);
                } catch (Exception e) {
                }
            } else if (sampleData.getDeviceModel() == DeviceModel.BleSig_Glucose) {
                // No battery is set for this model.
                eventData = new EventData("GlucoseRaw", sampleData.deviceName, new DataJsonConverter.DataFormatNetBleSigGlucoseRaw(sampleData), sampleData.time);
                eventData.setCollectTime((Long) sampleData.getData(DataType.DataKey.receiveTime));
            } else {
                // This fallback sets the parsed battery even for flash samples, with no -1
                // override.
                eventData = new EventData("EcgRaw", sampleData.deviceName, new DataJsonConverter.DataFormatedNetECG(sampleData), sampleData.time);
                eventData.setCollectTime((Long) sampleData.getData(DataType.DataKey.receiveTime));
                try {
                    eventData.setDeviceBattery(Integer.parseInt((String) sampleData.getData(DataType.DataKey.battery)));
                } catch (Exception e) {
                }
            }
            // Applied after whichever branch ran, so every event carries the device info field.
            eventData.setPatchMessage((String) sampleData.getData(DataType.DataKey.deviceInfo));
            eventDatas.add(eventData);
        }
        return eventDatas;
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which the JVM does once, on the first
         * getInstance() call.
         */
        public static final RtsUploader INSTANCE = new RtsUploader();

        public static RtsUploader getInstance() {
            return INSTANCE;
        }
    }
}
