/*
 * Uploads stored CloudEvent rows from a dedicated background thread. uploadTask loads up to 200
 * rows, processEvents sorts them into user and sensor events and fetches a token, then sendEvents
 * posts the user events and, only after they succeed and are deleted locally, sendSensorEvents
 * posts the sensor events. Every branch ends by posting uploadTask again after 15 seconds, so
 * after start the loop continues until stop clears pending posts. init must run before the first
 * run because subjectManager is created there.
 */
package com.brirotro.sdk.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.cloud.DataRtsUploader;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.open.manager.SubjectManagerInternal;
import com.brirotro.sdk.ingestion.ApiService2;
import com.brirotro.sdk.repository.local.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadTokenStore {

  public static final String TAG = "SubjectUploader";

  public Context context;
  public SubjectManagerInternal subjectManager;

  public static final int BATCH_SIZE = 200;
  public static final int RETRY_DELAY_MS = 15000;

  public static class InstanceHolder {
    public static final UploadTokenStore INSTANCE = new UploadTokenStore();

    public static UploadTokenStore getInstance() {
      return INSTANCE;
    }
  }

  public static UploadTokenStore getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * The handler uses a background looper, so uploadTask and its database query run off the main thread.
   */
  public Handler handler = new Handler(startUploadLooper());

  private static Looper startUploadLooper() {
    // The thread is started before getLooper, which waits until the thread's looper exists.
    HandlerThread thread = new HandlerThread(TAG);
    thread.start();
    return thread.getLooper();
  }
  public Runnable uploadTask =
      new Runnable() {
        @Override
        public void run() {
          // Runs on the handler thread, so this query stays off the main thread.
          List<CloudEvent> events =
              DatabaseManager.getInstance().getCloudEventDAO().queryOldestCount(BATCH_SIZE);
          processEvents(events);
        }
      };
  public ApiService2 cloudService;

  public UploadTokenStore() {
    cloudService = ApiService2.getInstance();
  }

  public void start() {
    scheduleSync(0);
  }

  public void cancelPending() {
    // Removes every pending post on this handler, including uploadTask.
    handler.removeCallbacksAndMessages(null);
  }

  public void init(Context context) {
    this.context = context;
    this.subjectManager = new SubjectManagerInternal();
  }

  public final void scheduleSync(long delay) {
    // Clearing first keeps at most one scheduled uploadTask.
    cancelPending();
    handler.postDelayed(uploadTask, delay);
  }

  public void stop() {
    cancelPending();
  }

  public final void processEvents(final List<CloudEvent> events) {
    // Nothing stored yet: poll again after 15 seconds.
    if (events.isEmpty()) {
      handler.postDelayed(uploadTask, RETRY_DELAY_MS);
      return;
    }
    final String projectId = (String) VitalClient.getInstance().getBuilder().getExtra("projectId");
    if (projectId == null) {
      handler.postDelayed(uploadTask, RETRY_DELAY_MS);
      return;
    }
    final List<CloudEvent> userEvents = new ArrayList<>();
    final List<CloudEvent> sensorEvents = new ArrayList<>();
    // Events of any other type go into neither list, so this pass neither sends nor deletes them.
    for (CloudEvent e : events) {
      if ("userEvent".equals(e.getType())) {
        userEvents.add(e);
      } else if ("sensorEvent".equals(e.getType())) {
        sensorEvents.add(e);
      }
    }
    // The token is read from the result map key "token"; a fetch failure only reschedules, leaving
    // every row stored.
    DataRtsUploader.getInstance().fetchToken(new Callback() {
      @Override
      public void onComplete(Map<String, Object> result) {
        String token = (String) result.get("token");
        sendEvents(token, projectId, userEvents, sensorEvents);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        handler.postDelayed(uploadTask, RETRY_DELAY_MS);
      }
    }, false);
  }

  // user events go first; sensor events follow once they are stored
  public final void sendEvents(final String token, final String projectId, final List<CloudEvent> userEvents, final List<CloudEvent> sensorEvents) {
    // With no user events the sensor step runs directly.
    if (userEvents.size() <= 0) {
      sendSensorEvents(token, projectId, sensorEvents);
      return;
    }
    subjectManager.realUserEvent(token, projectId, userEvents, new Callback() {
      @Override
      public void onComplete(Map<String, Object> map) {
        CloudEvent[] array = new CloudEvent[userEvents.size()];
        // Rows are deleted only after the server call reports completion; on error they stay and
        // are queried again on the next run.
        DatabaseManager.getInstance().getCloudEventDAO().delete(userEvents.toArray(array));
        sendSensorEvents(token, projectId, sensorEvents);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        handler.postDelayed(uploadTask, RETRY_DELAY_MS);
      }
    });
  }

  public final void sendSensorEvents(final String token, final String projectId, final List<CloudEvent> events) {
    // No sensor events ends the pass with the usual 15-second wait.
    if (events.size() <= 0) {
      handler.postDelayed(uploadTask, RETRY_DELAY_MS);
      return;
    }
    subjectManager.realSensorEvent(token, projectId, events, new Callback() {
      @Override
      public void onComplete(Map<String, Object> map) {
        CloudEvent[] array = new CloudEvent[events.size()];
        DatabaseManager.getInstance().getCloudEventDAO().delete(events.toArray(array));
        // Even after success the next run waits 15 seconds rather than continuing at once.
        handler.postDelayed(uploadTask, RETRY_DELAY_MS);
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        handler.postDelayed(uploadTask, RETRY_DELAY_MS);
      }
    });
  }

  public static class TokenHolder {
    public String token;
  }
}
