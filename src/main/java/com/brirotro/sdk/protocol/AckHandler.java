/*
 * Runs a repeating acknowledgement loop for one device on its own HandlerThread. scheduleMessage
 * posts an ACK or retry message. When that message fires, sendAckCommand sends a type-2001
 * command, and the command's success or error callback posts the same message again after gapTime,
 * so the loop keeps running. Every message carries a generation stamp in arg1, and cancelPending
 * bumps the counter so that stale messages are ignored, including those reposted late by in-flight
 * callbacks. retryCount is shared across calls and is reset only by resetAndScheduleAck and
 * release.
 */
package com.brirotro.sdk.protocol;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AckHandler implements Handler.Callback {
  public static final String TAG = "AckHandler";
  public static final String KEY_GAP_TIME = "gapTime";
  public static final int MAX_RETRY_COUNT = 3;

  public static final int MSG_ACK = 4097;
  public static final int MSG_RETRY = 4098;

  public Device device;

  /**
   * When false, sendCommandIfAutoAck sends nothing, so no callback fires to repost the next
   * message and the loop stops.
   */
  public boolean autoAck;

  /**
   * Counts the retry messages handled since the last reset. scheduleRetry does not clear it, so
   * repeated retry chains keep counting up.
   */
  public int retryCount = 0;

  public Handler handler;
  public HandlerThread thread;

  // Bumped whenever pending messages are cancelled; messages from an earlier schedule are dropped.
  private final AtomicInteger generation = new AtomicInteger();

  public AckHandler(Device device) {
    autoAck = true;
    this.device = device;
    thread = new HandlerThread("AckHandler_" + device.getName());
    thread.start();
    // Bound to the background thread's looper with this object as its callback, so handleMessage
    // and every reposted message run on that thread.
    handler = new Handler(thread.getLooper(), this);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Drops messages stamped with an older generation. For example, a message created at
    // generation 4 is ignored once cancelPending has moved the counter to 5.
    if (msg.arg1 != generation.get()) {
      return false;
    }
    switch (msg.what) {
      case MSG_ACK:
        handleNormalMessage(msg.what, msg);
        break;
      case MSG_RETRY:
        handleRetryMessage(msg.what, msg);
        break;
      default:
        break;
    }
    return false;
  }

  /**
   * Starts the retry chain with a 3000 ms gap between sends and no initial delay, leaving
   * retryCount as it is.
   */
  public void scheduleRetry() {
    scheduleMessage(MSG_RETRY, 3000L, 0L);
  }

  public void resetAndScheduleAck() {
    this.retryCount = 0;
    scheduleMessage(MSG_ACK, 3000L, 0L);
  }

  public void cancelPending() {
    generation.incrementAndGet();
    handler.removeMessages(MSG_ACK);
    handler.removeMessages(MSG_RETRY);
  }

  public void postTask(Runnable r, long delay) {
    // Removes every pending callback and message first, including queued ACK and retry messages,
    // so only this runnable stays queued.
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(r, delay);
  }

  public void removeTask(Runnable r) {
    handler.removeCallbacks(r);
  }

  public void scheduleMessage(int what, long gapTime, long delay) {
    // Cancelling first bumps the generation, so createMessage stamps the new value and the new
    // message passes the arg1 check in handleMessage.
    cancelPending();
    if (thread.isAlive()) {
      Message msg = createMessage(what, gapTime);
      handler.sendMessageDelayed(msg, delay);
    }
  }

  public final Message createMessage(int code, long gapTime) {
    Message msg = Message.obtain();
    Bundle bd = new Bundle();
    bd.putLong(KEY_GAP_TIME, gapTime);
    msg.setData(bd);
    msg.what = code;
    msg.arg1 = generation.get();
    return msg;
  }

  public void release() {
    cancelPending();
    retryCount = 0;
    handler.removeCallbacksAndMessages(null);
    thread.quit();
  }

  public void sendCommandIfAutoAck(Device device, int operate, int subN, int timeout,
                                   boolean logOperation, Callback callback) {
    if (device == null || !autoAck) {
      return;
    }
    CommandRequest request = new CommandRequest.Builder()
        .setType(2001)
        .setTimeout(timeout)
        .setRetryCount(0)
        .addParam("operate", operate)
        .addParam("subN", subN)
        .setLoggable(logOperation)
        .build();
    VitalClient.getInstance().execute(device, request, callback);
  }

  public final void handleNormalMessage(int what, Message msg) {
    Bundle bd = msg.getData();
    long gapTime = bd.getLong(KEY_GAP_TIME);
    // Operate 0 is the plain ACK. The message's own gap is passed on so the next send keeps the
    // same spacing.
    sendAckCommand(what, 0, gapTime, true);
  }

  // Sends the ACK command regardless of the auto-ack setting.
  public static void sendCommand(Device device, int operate, int subN, int ackTimeout, boolean visible, Callback callback) {
    if (device == null) {
      return;
    }
    CommandRequest request = new CommandRequest.Builder()
        .setType(2001)
        .setTimeout(ackTimeout)
        .setRetryCount(0)
        .addParam("operate", operate)
        .addParam("subN", subN)
        .setLoggable(visible)
        .build();
    VitalClient.getInstance().execute(device, request, callback);
  }

  public boolean isAutoAck() {
    return autoAck;
  }

  public final void handleRetryMessage(final int msgTag, Message msg) {
    // The count is incremented before the check. With MAX_RETRY_COUNT at 3, the first and second
    // retry messages send operate 1, and the third and later ones send operate 0 while still
    // tagged MSG_RETRY.
    retryCount++;
    Bundle bd = msg.getData();
    final long gapTime = bd.getLong(KEY_GAP_TIME);
    if (retryCount < MAX_RETRY_COUNT) {
      sendAckCommand(msgTag, 1, gapTime, true);
    } else {
      // retries exhausted, fall back to a normal ACK
      sendAckCommand(msgTag, 0, gapTime, true);
    }
  }

  public static void sendFlashCommand(Device device, int operate, int subN, int ackTimeout, boolean flash, int windowSize,
                                      boolean logCommand, Callback callback) {
    if (device == null) {
      return;
    }
    CommandRequest request = new CommandRequest.Builder()
        .setType(2001)
        .setTimeout(ackTimeout)
        .setRetryCount(0)
        .addParam("operate", operate)
        .addParam("subN", subN)
        .addParam("isFlash", flash ? 1 : 0)
        .addParam("mode", windowSize)
        .setLoggable(logCommand)
        .build();
    VitalClient.getInstance().execute(device, request, callback);
  }

  public final void sendAckCommand(final int msgTag, final int operate, final long gapTime, boolean logCommand) {
    // Captured when the command is sent, not when it completes. If cancelPending runs during the
    // round trip, the reposted message carries an outdated generation and handleMessage discards
    // it.
    final int gen = generation.get();
    // Always uses subN 0xff and a 1000 ms command timeout. The gap is applied only when reposting.
    sendCommandIfAutoAck(device, operate, 0xff, 1000, logCommand,
        new DefaultCallback() {
          @Override
          public void onComplete(Map<String, Object> result) {
            if (thread.isAlive()) {
              Message msg = createMessage(msgTag, gapTime);
              msg.arg1 = gen;
              handler.sendMessageDelayed(msg, gapTime);
            }
          }

          @Override
          public void onError(int code, String message) {
            // An error reposts exactly as success does, so a failed send does not end the loop.
            if (thread.isAlive()) {
              Message msg = createMessage(msgTag, gapTime);
              msg.arg1 = gen;
              handler.sendMessageDelayed(msg, gapTime);
            }
          }
        });
  }

  public void setAutoAck(boolean autoAck) {
    this.autoAck = autoAck;
  }
}
