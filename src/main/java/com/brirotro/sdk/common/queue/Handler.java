/*
 * Turns messages and Runnables into timed Message entries and puts them on the queue taken from
 * the given Looper, stamping each with an absolute due time in wall-clock milliseconds.
 * dispatchMessage routes a delivered message to its Runnable, else to the Callback, else to
 * handleMessage.
 */
package com.brirotro.sdk.common.queue;

import java.util.Objects;

public class Handler {

    /**
     * Optional hook consulted before handleMessage; when null, messages without a Runnable go
     * straight to handleMessage.
     */
    private Callback mCallback;

    Looper mLooper;

    MessageQueue queue;

    public Handler() {
        this(null, null);
    }

    public Handler(Looper looper) {
        Objects.requireNonNull(looper);
        mCallback = null;
        mLooper = looper;
        queue = looper.queue;
    }

    public Handler(Looper looper, Callback callback) {
        mCallback = callback;
        Objects.requireNonNull(looper);
        mLooper = looper;
        queue = looper.queue;
    }

    /**
     * A posted Runnable takes priority; a Callback returning true consumes the message, false lets
     * handleMessage run as well.
     */
    public void dispatchMessage(Message msg) {
        if (msg.callback != null) {
            handleCallback(msg);
        } else {
            if (mCallback != null) {
                if (mCallback.handleMessage(msg)) {
                    return;
                }
            }
            handleMessage(msg);
        }
    }

    public void sendMessage(Message msg) {
        sendMessageDelayed(msg, 0);
    }

    /**
     * Converts the relative delay into an absolute time, e.g. delay 500 at clock T gives when = T
     * + 500.
     */
    public void sendMessageDelayed(Message msg, long delayedTime) {
        sendMessageAtTime(msg, System.currentTimeMillis() + delayedTime);
    }

    /**
     * time is absolute epoch milliseconds and overwrites any earlier msg.when.
     */
    public void sendMessageAtTime(Message msg, long time) {
        msg.when = time;
        queue.enqueue(msg);
    }

    public void post(Runnable r) {
        sendMessage(getPostMessage(r));
    }

    public void postDelayed(Runnable r, long delayedTime) {
        sendMessageDelayed(getPostMessage(r), delayedTime);
    }

    private Message getPostMessage(Runnable r) {
        Message message = Message.obtain(this);
        message.callback = r;
        return message;
    }

    private void handleCallback(Message msg) {
        msg.callback.run();
    }

    /**
     * Does nothing by default; subclasses override it to receive messages.
     */
    public void handleMessage(Message msg) {
    }

    public interface Callback {

        boolean handleMessage(Message msg);

    }

}
