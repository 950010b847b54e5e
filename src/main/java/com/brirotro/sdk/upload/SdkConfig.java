/*
 * Periodically moves stored SDK log records to the cloud ingestion API. A timer runs
 * uploadLogEvents, which reads up to 500 LogEvent rows, splits them into splices of 100, uploads
 * each splice through uploadBatch and zips the per-splice results. Each successful splice deletes
 * its own rows before it reports. Each outcome arms the timer again, at once after a run that
 * stored 500 events and after 10 seconds otherwise, until cancelUpload stops the timer and
 * disposes the running chain. init must run first because uploadBatch calls cloudService, which is
 * set there.
 */
package com.brirotro.sdk.upload;

import android.content.Context;

import com.google.gson.JsonObject;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.cloud.DataRtsUploader;
import com.brirotro.sdk.common.utils.ArrayUtils;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.open.repository.UploadListener;
import com.brirotro.sdk.ingestion.ApiService2;
import com.brirotro.sdk.ingestion.Uploader2;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.room.LogEvent;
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

public class SdkConfig implements Uploader2 {

  public static final String TAG = "LogUploader";
  public static boolean initialized = false;
  /** Whether SDK log lines are stored for upload at all. */
  public static boolean logDbEnabled = true;

  public Context context;

  public UploaderStrategy strategy;
  public UploadListener listener;
  public ApiService2 cloudService;

  public RxTimer timer = new RxTimer();
  /**
   * Id of the armed timer; scheduleUpload and cancelUpload cancel by it, so only the latest
   * scheduled run stays armed.
   */
  public long timerId;
  /**
   * Set in onSubscribe of each upload chain and read by cancelUpload and by the chain's own
   * callbacks, possibly on different threads, so it is volatile.
   */
  private volatile Disposable uploadDisposable;

  public static final int RETRY_DELAY_MS = 10000;
  public static final int IMMEDIATE_DELAY_MS = 0;
  /**
   * A full query of 500 rows yields 5 splices of 100; fewer rows yield fewer splices, with a short
   * last one.
   */
  public static final int SPLICE_SIZE = 100;
  public static final int BATCH_COUNT = 5;

  /**
   * INSTANCE is built only when this holder class is first used, which happens on the first
   * getInstance call.
   */
  public static class InstanceHolder {
    public static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
      return INSTANCE;
    }
  }

  public static SdkConfig getInstance() {
    return InstanceHolder.getInstance();
  }

  @Override
  public void init(Context context, UploaderStrategy strategy) {
    this.context = context;
    this.strategy = strategy;
    this.cloudService = ApiService2.getInstance();
    initialized = true;
  }

  public void setUploadListener(UploadListener listener) {
    this.listener = listener;
  }

  public UploadListener getUploadListener() {
    return listener;
  }

  @Override
  public void destroy() {
    cancelUpload();
  }

  @Override
  public void startUpload() {
    // A delay of 0 makes the first run happen as soon as the timer fires.
    scheduleUpload(IMMEDIATE_DELAY_MS);
  }

  public UploaderStrategy getUploadStrategy() {
    return strategy;
  }

  @Override
  public void cancelUpload() {
    // Stopping the timer alone would let a running chain re-arm it; disposing the chain means it
    // delivers nothing more and so cannot reschedule.
    timer.cancel(timerId);
    if (uploadDisposable != null) {
      uploadDisposable.dispose();
    }
  }

  public final void scheduleUpload(long delay) {
    // Cancelling first keeps at most one pending run, so a repeated call moves the next run rather
    // than adding another.
    timer.cancel(timerId);
    timerId =
        timer.timer(
            delay,
            new RxTimer.RxAction() {
              @Override
              public void action(long number) {
                uploadLogEvents();
              }
            });
  }

  /**
   * Each early exit (upload not allowed, no projectId, nothing stored) re-arms the timer after 10
   * seconds, so the loop keeps polling until conditions allow an upload.
   */
  public final void uploadLogEvents() {
    if (!VitalClient.getInstance().getBuilder().isAllowUploadDataToCloud()) {
      scheduleUpload(RETRY_DELAY_MS);
      return;
    }
    final String projectId =
        (String) VitalClient.getInstance().getBuilder().getExtra("projectId");
    if (projectId == null) {
      scheduleUpload(RETRY_DELAY_MS);
      return;
    }
    final List<LogEvent> query =
        DatabaseManager.getInstance().getLogEventDAO().queryOldestCount(500);
    if (ListUtils.isEmpty(query)) {
      scheduleUpload(RETRY_DELAY_MS);
      return;
    }

    // The total count is only used in the debug log below.
    long count = DatabaseManager.getInstance().getLogEventDAO().getCount();

    // For example, 230 rows become splices of 100, 100 and 30, uploaded as batch indexes 0, 1 and
    // 2.
    List<List<LogEvent>> splices = ArrayUtils.spliceArrays(query, SPLICE_SIZE);
    VitalLog.d(TAG, "splice.size = " + splices.size() + ", query.size = " + query.size() + ", totalCount = " + count);

    // One cached token is used for every splice in this run; a token refreshed after a 401 only
    // takes effect on a later run.
    String token = DataRtsUploader.readCachedToken();
    List<Observable<BatchResult>> batches = new ArrayList<>();
    for (int i = 0; i < splices.size(); i++) {
      batches.add(uploadBatch(token, projectId, i, splices.get(i)));
    }

    // zip emits once, after every splice has emitted; because uploadBatch turns errors into
    // failure results, one failing splice does not fail the whole zip, and the result array keeps
    // the order of batches.
    Observable.zip(batches, new Function<Object[], List<LogEvent>>() {
      @Override
      public List<LogEvent> apply(Object[] result) throws Exception {
        StringBuilder sb = new StringBuilder();
        List<LogEvent> suc = new ArrayList<>();
        Map<String, List<Integer>> error = new HashMap<>();
        for (Object o : result) {
          BatchResult br = (BatchResult) o;
          if (br.type == ResultType.SUCCESS) {
            suc.addAll(br.events);
          } else {
            // Failed splice indexes are grouped by error message so the same failure is logged
            // once.
            recordError(projectId, error, br.index, br.error);
          }
        }
        for (Map.Entry<String, List<Integer>> en : error.entrySet()) {
          // For example, splices 1 and 3 failing with message m append "{ task index = [1,3],
          // error msg: m }, ".
          sb.append("{ task index = ").append(GSON.toJson(en.getValue())).append(", error msg: ").append(en.getKey()).append(" }, ");
        }
        if (!StringUtils.isEmpty(sb.toString())) {
          VitalLog.w(TAG, sb.toString());
        }
        return suc;
      }
    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<List<LogEvent>>() {
      @Override
      public void onSubscribe(Disposable d) {
        // Kept so cancelUpload can dispose this chain and the callbacks below can tell it was
        // cancelled.
        uploadDisposable = d;
      }

      @Override
      public void onNext(List<LogEvent> s) {
        // s holds only events from successful splices, so it reaches 500 only when all five
        // splices of a full query succeed.
        if (s.size() > 0) {
          VitalLog.d(TAG, "upload log event finish: " + s.size());
        }
        // a full batch means more records may be waiting, so continue at once
        long delay = s.size() >= 500 ? IMMEDIATE_DELAY_MS : RETRY_DELAY_MS;
        // A cancelled chain must not re-arm the timer that cancelUpload just stopped.
        if (uploadDisposable.isDisposed()) {
          return;
        }
        scheduleUpload(delay);
      }

      @Override
      public void onError(Throwable e) {
        VitalLog.d(TAG, "upload error:" + e.getMessage());
        if (uploadDisposable.isDisposed()) {
          return;
        }
        // A zip-level failure is retried after the normal delay.
        scheduleUpload(RETRY_DELAY_MS);
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Keys are error messages, so failures with the same message share one index list; a null
   * message becomes its own key, which HashMap allows.
   */
  public final void recordError(String projectId, Map<String, List<Integer>> error, int index, Throwable e) {
    List<Integer> errs = error.get(e.getMessage());
    if (errs == null) {
      errs = new ArrayList<>();
    }
    errs.add(index);
    error.put(e.getMessage(), errs);
  }

  /**
   * Sends one splice and always emits exactly one BatchResult for its index, success or failure,
   * because onErrorReturn converts any error.
   */
  public final Observable<BatchResult> uploadBatch(String token, String projectId, int index, List<LogEvent> data) {
    ResponseHolder<List<EventData>> r = new ResponseHolder<>();
    r.value = toEventData(data);
    r.events = data;
    // The LogEvent list travels next to the response so the later step can delete exactly the rows
    // that were sent.
    return cloudService.ingestEvents(token, projectId, r.value).map(new Function<JsonObject, ResponseHolder<JsonObject>>() {
      @Override
      public ResponseHolder<JsonObject> apply(JsonObject response) throws Exception {
        ResponseHolder<JsonObject> r2 = new ResponseHolder<>();
        r2.events = r.events;
        r2.value = response;
        return r2;
      }
    }).flatMap(new Function<ResponseHolder<JsonObject>, ObservableSource<BatchResult>>() {
      @Override
      public ObservableSource<BatchResult> apply(ResponseHolder<JsonObject> r) throws Exception {
        final JsonObject json = r.value;
        final List<LogEvent> logEvents = r.events;
        return Observable.create(new ObservableOnSubscribe<BatchResult>() {
          @Override
          public void subscribe(ObservableEmitter<BatchResult> emitter) throws Exception {
            // Either the done text in the body or code 200 counts as success; rows are deleted
            // before the success is emitted so the next query does not return them again.
            if (json.toString().contains("Batch ingestion done") || json.get("code").getAsInt() == 200) {
              LogEvent[] array = new LogEvent[logEvents.size()];
              logEvents.toArray(array);
              DatabaseManager.getInstance().getLogEventDAO().delete(array);
              emitter.onNext(new BatchResult(index, logEvents));
              emitter.onComplete();
            } else if (json.get("code").getAsInt() == 401) {
              // refresh the token for later uploads; this batch still fails
              DataRtsUploader.getInstance().fetchToken(new Callback() {
                @Override
                public void onComplete(Map<String, Object> map) {
                  Throwable e = new Throwable("ingestion error: " + json.toString());
                  emitter.onError(e);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                  Throwable e = new Throwable("ingestion error: " + json.toString());
                  emitter.onError(e);
                }
              }, true);
            } else {
              emitter.onError(new Throwable("ingestion error: " + json.toString()));
            }
          }
        });
      }
    }).onErrorReturn(new Function<Throwable, BatchResult>() {
      @Override
      public BatchResult apply(Throwable e) throws Exception {
        // Errors from the request, a non-success code or reading "code" all end up here as a
        // failure result.
        return new BatchResult(index, e);
      }
    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
  }

  /**
   * Builds one "LogRaw" EventData per LogEvent, using the event timestamp as the collect time.
   */
  public final List<EventData> toEventData(List<LogEvent> data) {
    List<EventData> result = new ArrayList<>();
    for (int i = 0; i < data.size(); i++) {
      LogEvent e = data.get(i);
      if (StringUtils.isEmpty(e.deviceName)) {
        String projectId = (String) VitalClient.getInstance().getBuilder().getExtra("projectId");
        String subjectId = (String) VitalClient.getInstance().getBuilder().getExtra("subjectId");
        // For example, projectId "p1" and subjectId "s9" give "p1_s9"; a null extra appears as
        // "null" through string concatenation, and the name is written onto the LogEvent object
        // itself.
        e.deviceName = projectId + "_" + subjectId;
      }
      EventData eventData = new EventData("LogRaw", e.deviceName, e, e.timestamp);
      eventData.setCollectTime(e.timestamp);
      result.add(eventData);
    }
    return result;
  }

  /**
   * Pairs a value with the LogEvent rows it belongs to while it passes through the Rx chain.
   */
  public static class ResponseHolder<T> {
    public T value;
    public List<LogEvent> events;
  }

  /**
   * type tells which field is set: events on success, error on failure; index is the splice
   * position.
   */
  public static class BatchResult {
    public List<LogEvent> events;
    public Throwable error;
    public int type;
    public int index;

    public BatchResult(int index, Throwable error) {
      this.index = index;
      this.type = ResultType.FAILURE;
      this.error = error;
    }

    public BatchResult(int index, List<LogEvent> events) {
      this.index = index;
      this.events = events;
      this.type = ResultType.SUCCESS;
    }
  }

  /**
   * SUCCESS keeps the int default 0 and FAILURE is -1; results are compared against these with ==.
   */
  public static class ResultType {
    public static int SUCCESS;
    public static int FAILURE = -1;
  }
}
