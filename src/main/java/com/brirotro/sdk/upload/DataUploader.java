/*
 * Periodically moves locally stored records to a cloud ingestion endpoint and deletes them from
 * the local database once the server accepts them. start arms an RxTimer through scheduleNext, and
 * each timer tick calls uploadData. Every path of uploadData that is not stopped by a disposed
 * subscription ends by scheduling the next tick, so the loop keeps itself going until stop cancels
 * the timer and disposes the running subscription. Each run reads the oldest rows and splits them
 * into chunks. It converts each chunk with toEventData, sends the chunks in parallel through
 * uploadChunk, and joins the results with Observable.zip. The static concurrency value, shared by
 * all instances, grows or shrinks after each run and sets how many rows the next run reads; init
 * must be called first because context, apiService and deviceInfo are only set there.
 */
package com.brirotro.sdk.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.cloud.DataRtsUploader;
import com.brirotro.sdk.common.ble.exception.BleException;
import com.brirotro.sdk.common.utils.ArrayUtils;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.ingestion.ApiService2;
import com.brirotro.sdk.ingestion.Uploader2;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.repository.UploadListener;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.repository.model.EventData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.RxTimer;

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

public class DataUploader implements Uploader2 {

    public static final String TAG = "DataUploader";

    /**
     * Wait before the next run when uploading is turned off, nothing is stored, projectId is
     * missing, a run fails, or only part of a run is accepted.
     */
    public static final int IDLE_DELAY_MS = 10000;
    /**
     * Shorter wait used after a run in which every row read was accepted, or after a successful
     * token fetch.
     */
    public static final int SUCCESS_DELAY_MS = 5000;
    /**
     * Rows per ingestion request; a run asks for concurrency times this many rows, e.g. 8 × 150 =
     * 1200.
     */
    public static final int BATCH_SIZE = 150;
    /**
     * Static and mutable, so it is shared by every DataUploader; uploadData doubles it up to
     * MAX_CONCURRENCY after a fully accepted run and halves it down to 1 otherwise.
     */
    public static int concurrency = 8;
    public static final int MAX_CONCURRENCY = 8;

    public ApiService2 apiService;
    /**
     * Id of the pending timer; scheduleNext cancels it before arming a new one, so a new schedule
     * replaces the old one.
     */
    public long timerId;
    /**
     * Set in onSubscribe on an io thread and read by stop from the caller's thread; volatile makes
     * the latest value visible to both.
     */
    private volatile Disposable uploadDisposable;
    public Context context;
    public RxTimer timer = new RxTimer();
    public UploaderStrategy strategy;
    public UploadListener listener;
    /**
     * Built once in init and merged into the map returned by buildRequestParams.
     */
    public Map<String, Object> deviceInfo;

    public DataUploader() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when the holder class is first used, and class
     * initialization runs only once.
     */
    public static class InstanceHolder {
        public static final DataUploader INSTANCE = new DataUploader();

        public static DataUploader get() {
            return INSTANCE;
        }
    }

    public static DataUploader getInstance() {
        return DataUploader.InstanceHolder.get();
    }

    @Override
    public void destroy() {
        // The instance can be started again afterwards, because start arms a fresh timer and each
        // run stores its own subscription.
        stop();
    }

    @Override
    public void start() {
        // A zero delay makes the first uploadData run on the timer right away; every later run is
        // scheduled by the run before it.
        scheduleNext(0);
    }

    /**
     * Reads package info through context, so context must be set first, as init does; the two app
     * version values are null when the package lookup fails.
     */
    public final Map<String, Object> buildDeviceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("device", Build.DEVICE);
        params.put("brand", Build.BRAND);
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("product", Build.PRODUCT);
        params.put("ID", Build.ID);
        params.put("appVersionName", getAppVersionName());
        params.put("appVersionCode", getAppVersionCode());
        params.put("sdkVersionName", "3.0.0");
        params.put("sdkVersionCode", "2193");
        params.put("sdkCommonName", "1.3.1");
        params.put("sdkCommonCode", "462");
        return params;
    }


    /**
     * 获取VersionCode
     *
     * @return VersionCode
     */
    public String getAppVersionCode() {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return packageInfo.versionCode + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            VitalLog.w(e);
        }
        // Null when the package is not found; buildDeviceInfo stores this null as it is.
        return null;
    }


    /**
     * 获取VersionName
     *
     * @return VersionName
     */
    public String getAppVersionName() {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            VitalLog.w(e);
        }
        return null;
    }




    public UploadListener getListener() {
        return listener;
    }

    public UploaderStrategy getStrategy() {
        return strategy;
    }

    /**
     * One upload run, called from the timer tick that scheduleNext sets up.
     */
    public final void uploadData() {
        // When cloud upload is turned off, nothing is read; the loop checks again after
        // IDLE_DELAY_MS.
        if (!VitalClient.getInstance().getBuilder().isAllowUploadDataToCloud()) {
            scheduleNext(IDLE_DELAY_MS);
            return;
        }
        // Asks for concurrency × BATCH_SIZE of the oldest rows, e.g. 300 rows when concurrency is
        // 2.
        List<VitalData> query = DatabaseManager.getInstance().getDataDAO().queryOldestAll(concurrency * BATCH_SIZE);
        if (!ListUtils.isEmpty(query)) {
            // onNext compares the accepted count with this size to decide whether concurrency
            // grows or shrinks.
            int prevSize = query.size();
            String projectId = (String) VitalClient.getInstance().getBuilder().getExtra("projectId");
            // Without a project id no request is sent; the rows stay in the database and the run
            // is retried later.
            if (projectId == null) {
                scheduleNext(IDLE_DELAY_MS);
                return;
            }
            // Used only for the log line below.
            long totalCount = DatabaseManager.getInstance().getDataDAO().getCount();
            // Each group becomes one request, and its position in this list is the index carried
            // through UploadResult and the error report.
            List<List<VitalData>> splice = ArrayUtils.spliceArrays(query, BATCH_SIZE);
            VitalLog.d(TAG, "splice.size = " + splice.size() + ", query.size = " + query.size() + ", totalCount = " + totalCount);
            List<Observable<UploadResult>> observables = new ArrayList<>();
            for (int i = 0; i < splice.size(); i++) {
                Observable<UploadResult> observable = uploadChunk(projectId, i, splice.get(i));
                observables.add(observable);
            }
            // zip waits for one UploadResult from every chunk; because uploadChunk turns failures
            // into results through onErrorReturn, one failed chunk does not cancel the others.
            Observable.zip(observables, new Function<Object[], List<VitalData>>() {
                @Override
                public List<VitalData> apply(Object[] objects) throws Exception {
                    StringBuilder errorBuilder = new StringBuilder();
                    List<VitalData> datas = new ArrayList<>();
                    boolean tokenExpired = false;
                    Map<String, List<Integer>> errors = new HashMap<>();
                    for (Object object : objects) {
                        UploadResult result = (UploadResult) object;
                        // The rows of a successful chunk were already deleted from the database in
                        // uploadChunk.
                        if (result.code == ResultCode.SUCCESS) {
                            datas.addAll(result.data);
                        } else {
                            recordError(errors, result.index, result.error);
                        }
                        // A 401 code comes from a BleException, most often the server's response
                        // code passed on by uploadChunk.
                        if (result.code == 401) {
                            tokenExpired = true;
                        }
                    }
                    // Throwing sends the run to onError, which fetches a token. Rows from chunks
                    // that succeeded in this run were already deleted but are then not reported to
                    // the listener.
                    if (tokenExpired) {
                        throw new BleException(401, "token expired");
                    }
                    // One entry per distinct message, e.g. "{ task index = [0,2], error msg:
                    // timeout }, ".
                    for (Map.Entry<String, List<Integer>> errorEntry : errors.entrySet()) {
                        errorBuilder.append("{ task index = ").append(GSON.toJson(errorEntry.getValue())).append(", error msg: ").append(errorEntry.getKey()).append(" }").append(", ");
                    }
                    if (!StringUtils.isEmpty(errorBuilder.toString())) {
                        VitalLog.w(TAG, errorBuilder.toString());
                    }
                    return datas;
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<List<VitalData>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    uploadDisposable = d;
                }

                @Override
                public void onNext(List<VitalData> datas) {
                    //notify listener
                    if (datas.size() > 0) {
                        VitalLog.d(TAG, describeBatch(datas));
                        notifyListener(datas);
                    }

                    // A run cancelled through stop must not schedule another tick.
                    if (uploadDisposable.isDisposed()) {
                        return;
                    }
                    // Full acceptance: with 1200 rows read and 1200 accepted, concurrency stays at
                    // 8 (min(16, 8)) and the next run starts after SUCCESS_DELAY_MS.
                    if (datas.size() >= prevSize) {
                        //increment batch size
                        setConcurrency(Math.min(getConcurrency() * 2, MAX_CONCURRENCY));
                        scheduleNext(SUCCESS_DELAY_MS);
                    } else {
                        //decrement batch size
                        setConcurrency(Math.max((getConcurrency() / 2), 1));
                        scheduleNext(IDLE_DELAY_MS);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    VitalLog.d(TAG, "upload error:" + e.getMessage());
                    if (uploadDisposable.isDisposed()) {
                        return;
                    }
                    // In this class the only BleException that reaches here is the 401 thrown by
                    // the zip function; any other error just waits for the long delay.
                    if (e instanceof BleException) {
                        // If the token fetch succeeds, the next run comes after SUCCESS_DELAY_MS;
                        // if it fails, after IDLE_DELAY_MS.
                        DataUploader.this.fetchToken(new Callback() {
                            @Override
                            public void onComplete(Map<String, Object> data) {
                                scheduleNext(SUCCESS_DELAY_MS);
                            }

                            @Override
                            public void onError(int code, String error) {
                                scheduleNext(IDLE_DELAY_MS);
                            }
                        }, true);
                    } else {
                        scheduleNext(IDLE_DELAY_MS);
                    }
                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            // Nothing stored: check again after IDLE_DELAY_MS.
            scheduleNext(IDLE_DELAY_MS);
        }
    }

    /**
     * Builds a log line with row times grouped by device name, e.g. two rows of device A at times
     * 1 and 2 give "upload finish, data size = 2, [A{1,2}]".
     */
    public String describeBatch(List<VitalData> batch) {
        StringBuilder describe = new StringBuilder();
        describe.append("upload finish, data size = ").append(batch.size()).append(", ").append("[");
        {
            Map<String, List<VitalData>> deviceMap = new HashMap<>();
            for (int i = 0; i < batch.size(); i++) {
                VitalData data = batch.get(i);
                String deviceName = data.getDeviceName();
                List<VitalData> cachedDataList = deviceMap.get(deviceName);
                if (cachedDataList == null) {
                    cachedDataList = new ArrayList<>();
                    deviceMap.put(deviceName, cachedDataList);
                }
                cachedDataList.add(data);
            }
            for (Map.Entry<String, List<VitalData>> entry : deviceMap.entrySet()) {
                describe.append(entry.getKey()).append("{");
                List<VitalData> datas = entry.getValue();
                for (int i = 0; i < datas.size(); i++) {
                    VitalData vitalData = datas.get(i);
                    describe.append(vitalData.getTime());
                    if (i != datas.size() - 1) {
                        describe.append(",");
                    }
                }
                describe.append("}, ");
            }
        }
        String substring = describe.toString().trim();
        // Each group ends with "}, ". trim drops the space and the substring drops the last comma;
        // a batch with no groups still ends in "[" and is left as it is, which gives "[]".
        if (!substring.endsWith("[")) {
            substring = substring.substring(0, substring.length() - 1);
        }
        substring = substring + "]";
        return substring;
    }

    /**
     * Groups the accepted rows by device ID, keeping for each device the newest time, the number
     * of rows uploaded and the number of rows still stored.
     */
    public final void notifyListener(List<VitalData> datas) {
        if (listener == null) {
            return;
        }
        Map<String, DeviceUploadStat> stats = new HashMap<>();
        for (VitalData data : datas) {
            DeviceUploadStat stat = stats.get(data.getDeviceID());
            if (stat == null) {
                stat = new DeviceUploadStat();
                stats.put(data.getDeviceID(), stat);
                stat.deviceId = data.getDeviceID();
                stat.lastTime = data.time;
                // Queried once per device, after uploadChunk has deleted the chunk's rows, so it
                // counts only the rows that remain.
                stat.totalCount = DatabaseManager.getInstance().getDataDAO().getCount(data.getDeviceID());
            }
            if (stat.lastTime < data.time) {
                stat.lastTime = data.time;
            }
            stat.count += 1;
        }
        // Rows left across all devices, reported together with the number just uploaded.
        long totalCount = DatabaseManager.getInstance().getDataDAO().getCount();
        listener.onTotalDataCountChange(datas.size(), totalCount);
        for (Map.Entry<String, DeviceUploadStat> statEntry : stats.entrySet()) {
            DeviceUploadStat value = statEntry.getValue();
            listener.onUpload(value.deviceId, value.lastTime);
            // Both onUpload overloads fire for each device; the shorter one gets only the id and
            // the newest time.
            listener.onUpload(value.deviceId, value.lastTime, value.count, value.totalCount);
        }
    }

    public final void scheduleNext(long delay) {
        // Cancelling first means a new schedule replaces any pending one instead of starting a
        // second loop.
        timer.cancel(timerId);
        timerId = timer.timer(delay, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                uploadData();
            }
        });
    }

    //数据上传异常
    public final void recordError(Map<String, List<Integer>> errors, int index, Throwable error) {
        // Chunk indices are grouped by error message, e.g. chunks 0 and 2 failing with "timeout"
        // give {"timeout": [0, 2]}; a null message becomes a null key, which HashMap accepts.
        List<Integer> cachedList = errors.get(error.getMessage());
        if (cachedList == null) {
            cachedList = new ArrayList<>();
        }
        cachedList.add(index);
        // The put is needed for a new list; for an existing list it stores the same list again.
        errors.put(error.getMessage(), cachedList);
    }

    /**
     * Sends one chunk. A success yields UploadResult with the rows; any error becomes a failure
     * UploadResult with the chunk index instead of an error signal.
     */
    public final Observable<UploadResult> uploadChunk(String projectId, int index, List<VitalData> rawDatas) {
        UploadBatch<List<EventData>> batch = new UploadBatch<>();
        batch.payload = toEventData(rawDatas);
        batch.data = rawDatas;
        // The token is read from the cache when the chunk is built, so a token fetched after a 401
        // is used by the next run.
        String token = DataRtsUploader.readCachedToken();
        return apiService.ingest(token, projectId, batch.payload)
                .map(new Function<JsonObject, UploadBatch<JsonObject>>() {
                    @Override
                    public UploadBatch<JsonObject> apply(JsonObject result) throws Exception {
                        UploadBatch<JsonObject> jsonObjectWrapper = new UploadBatch<JsonObject>();
                        jsonObjectWrapper.data = batch.data;
                        jsonObjectWrapper.payload = result;
                        return jsonObjectWrapper;
                    }
                })
                .flatMap((Function<UploadBatch<JsonObject>, ObservableSource<UploadResult>>) jsonObjectWrapper -> {
                    JsonObject json = jsonObjectWrapper.payload;
                    List<VitalData> list = jsonObjectWrapper.data;
                    return Observable.create(new ObservableOnSubscribe<UploadResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<UploadResult> emitter) throws Exception {
                            // A response without a "code" field throws here, and onErrorReturn
                            // below turns that into a failure with ResultCode.ERROR.
                            int code = json.get("code").getAsInt();
                            // The chunk counts as accepted when the body mentions "Batch ingestion
                            // done" or the code is 200. Otherwise the server code travels in a
                            // BleException, so a 401 reaches zip as code 401.
                            if (!json.toString().contains("Batch ingestion done") && code != 200) {
                                emitter.onError(new BleException(code, "ingestion error: " + json.toString()));
                            } else {
                                VitalData[] arr = new VitalData[list.size()];
                                list.toArray(arr);
                                // Rows are deleted before success is emitted, so they are gone
                                // from the database by the time onNext and notifyListener run.
                                DatabaseManager.getInstance().getDataDAO().delete(arr);
                                emitter.onNext(new UploadResult(index, list));
                                emitter.onComplete();
                            }
                        }
                    });
                })
                .onErrorReturn(new Function<Throwable, UploadResult>() {
                    @Override
                    public UploadResult apply(Throwable throwable) throws Exception {
                        return new UploadResult(index, throwable);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Maps each row to an EventData whose type name and formatter depend on the device model. The
     * battery value is written back into the row before the formatter is built, so the formatter
     * reads the value set here.
     */
    public final List<EventData> toEventData(List<VitalData> rawData) {
        List<EventData> eventData = new ArrayList<>();
        for (int i = 0; i < rawData.size(); i++) {
            VitalData vitaldata = rawData.get(i);
            EventData event;
            if (vitaldata.getDeviceModel() == DeviceModel.VV200) {
                //温湿度
                vitaldata.putData(DataType.DataKey.battery, vitaldata.isFlash() ? -1 : getBattery(vitaldata));
                event = new EventData("TemperatureRaw", vitaldata.deviceName, new DataJsonConverter.DataFormatedNetTemp(vitaldata), vitaldata.time);
                // receiveTime is cast to Long, so a value of any other type throws
                // ClassCastException here.
                event.setCollectTime((Long) vitaldata.getData(DataType.DataKey.receiveTime));
            } else if (vitaldata.getDeviceModel() == DeviceModel.BP5S) {
                //血压
                vitaldata.putData(DataType.DataKey.battery, vitaldata.isFlash() ? -1 : getBattery(vitaldata));
                event = new EventData("BPRaw", vitaldata.deviceName, new DataJsonConverter.DataFormatedNetBPRaw(vitaldata), vitaldata.time);
                event.setCollectTime((Long) vitaldata.getData(DataType.DataKey.receiveTime));
            } else if (vitaldata.getDeviceModel() == DeviceModel.BleSig_BP) {
                //血压计
                vitaldata.putData(DataType.DataKey.battery, vitaldata.isFlash() ? -1 : getBattery(vitaldata));
                event = new EventData("BPRaw", vitaldata.deviceName, new DataJsonConverter.DataFormatedNetBleSigBPRaw(vitaldata), vitaldata.time);
                event.setCollectTime((Long) vitaldata.getData(DataType.DataKey.receiveTime));
            } else if (vitaldata.getDeviceModel() == DeviceModel.Checkme_O2) {
                //血氧
                vitaldata.putData(DataType.DataKey.battery, vitaldata.isFlash() ? -1 : getBattery(vitaldata));
                // For this model, flash and live records use different formatters under the same
                // SpO2Raw type.
                if (vitaldata.isFlash()) {
                    event = new EventData("SpO2Raw", vitaldata.deviceName, new DataJsonConverter.DataFormatedNetSpO2Flash(vitaldata), vitaldata.time);
                } else {
                    event = new EventData("SpO2Raw", vitaldata.deviceName, new DataJsonConverter.DataFormatedNetSpO2(vitaldata), vitaldata.time);
                }
                event.setCollectTime((Long) vitaldata.getData(DataType.DataKey.receiveTime));
            } else if (vitaldata.getDeviceModel() == DeviceModel.ChoiceMMed_C208S) {
                //血氧
                vitaldata.putData(DataType.DataKey.battery, vitaldata.isFlash() ? -1 : getBattery(vitaldata));
                event = new EventData("SpO2Raw", vitaldata.deviceName, new DataJsonConverter.DataFormatedNetC208S(vitaldata), vitaldata.time);
                event.setCollectTime((Long) vitaldata.getData(DataType.DataKey.receiveTime));
            } else if (vitaldata.getDeviceModel() == DeviceModel.BleSig_Glucose) {
                //血糖仪
                vitaldata.putData(DataType.DataKey.battery, vitaldata.isFlash() ? -1 : getBattery(vitaldata));
                event = new EventData("GlucoseRaw", vitaldata.deviceName, new DataJsonConverter.DataFormatNetBleSigGlucoseRaw(vitaldata), vitaldata.time);
                event.setCollectTime((Long) vitaldata.getData(DataType.DataKey.receiveTime));
            } else {
                //心电
                vitaldata.putData(DataType.DataKey.battery, getBattery(vitaldata));
                event = new EventData("EcgRaw", vitaldata.deviceName, new DataJsonConverter.DataFormatedNetECG(vitaldata), vitaldata.time);
                event.setCollectTime((Long) vitaldata.getData(DataType.DataKey.receiveTime));
            }
            String deviceInfo = (String) vitaldata.getData(DataType.DataKey.deviceInfo);
            // When StringUtils.isEmpty reports deviceInfo as empty, "{}" is sent as the patch
            // message instead.
            if (StringUtils.isEmpty(deviceInfo)) {
                event.setPatchMessage("{}");
            } else {
                event.setPatchMessage(deviceInfo);
            }
            eventData.add(event);
        }
        return eventData;
    }

    /**
     * Writes the shared static value that the next uploadData reads, and returns the value it set.
     */
    public static int setConcurrency(int concurrency) {
        DataUploader.concurrency = concurrency;
        return concurrency;
    }

    /**
     * An Integer passes through and a numeric string is parsed, e.g. "85" gives 85; any other type
     * or text that cannot be parsed, such as "abc", leaves -1.
     */
    public Integer getBattery(VitalData data) {
        Integer battery = -1;
        Object batteryRaw = data.getData(DataType.DataKey.battery);
        try {
            if (batteryRaw instanceof Integer) {
                battery = (Integer) batteryRaw;
            } else if (batteryRaw instanceof String) {
                battery = Integer.parseInt((String) batteryRaw);
            }
        } catch (Exception e) {
        }
        return battery;
    }

    /**
     * Base codes for UploadResult; a failure can also carry a server code such as 401 taken from a
     * BleException.
     */
    public static class ResultCode {
        public static int SUCCESS = 0;
        public static int ERROR = -1;
    }

    public static int getConcurrency() {
        return DataUploader.concurrency;
    }

    public static class UploadResult {
        public int index;
        public int code;
        public Throwable error;
        public List<VitalData> data;

        /**
         * Failure result: the code comes from a BleException, or is ResultCode.ERROR for any other
         * error; data stays null.
         */
        public UploadResult(int index, Throwable throwable) {
            this.index = index;
            if (throwable instanceof BleException) {
                this.code = ((BleException) throwable).getCode();
            } else {
                this.code = ResultCode.ERROR;
            }
            this.error = throwable;
        }

        public UploadResult(int index, List<VitalData> data) {
            this.index = index;
            this.data = data;
            this.code = ResultCode.SUCCESS;
        }
    }

    /**
     * Per-device figures built by notifyListener: newest time, rows uploaded in this run, and rows
     * still stored for the device.
     */
    public static class DeviceUploadStat {
        public String deviceId;
        public long lastTime;
        public long count;
        public long totalCount;
    }

    /**
     * Couples a request or response body with the rows it stands for.
     */
    public static class UploadBatch<T> {
        public T payload;
        public List<VitalData> data;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, UploaderStrategy strategy) {
        this.context = context;
        this.strategy = strategy;
        apiService = ApiService2.getInstance();
        deviceInfo = buildDeviceInfo();
    }

    @Override
    public void stop() {
        // Cancels the pending tick and disposes the running zip subscription; its callbacks then
        // see isDisposed and do not schedule again.
        timer.cancel(timerId);
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
    }

    /**
     * Needs init first, since deviceInfo is null before then; the deviceInfo entries are added
     * after the two ids.
     */
    public Map<String, Object> buildRequestParams(String sensorId) {
        Map<String, Object> params = new HashMap<>();
        String projectId = (String) VitalClient.getInstance().getBuilder().getExtra("projectId");
        String subjectId = (String) VitalClient.getInstance().getBuilder().getExtra("subjectId");

        params.put("projectId", projectId);
        params.put("subjectId", subjectId);
        params.putAll(deviceInfo);
        return params;
    }
}
