/*
 * Wraps a fixed-capacity ArrayBlockingQueue and logs, under a per-instance tag, when a
 * non-blocking insert finds it full or a poll finds it empty.
 */
package com.melnovio.cherosdk.ecg.processor;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;

public class ChQueue<T> {
    private static final String TAG = "ChQueue";
    private ArrayBlockingQueue<T> mQueue;
    private int mSize = 1;
    private String tag = "null";
    public ChQueue(int size, String tagString) {
        tag = tagString;
        mSize = size;
        mQueue = new ArrayBlockingQueue<T>(mSize);
    }

    public void offer(T value) {
        // Never blocks; when the queue is full the value is dropped and only a debug log records
        // it.
        boolean offered = mQueue.offer(value);
        if (!offered) {
            Log.d(TAG + tag, "the queue is full!" + "-----i can't insert data");
        }
    }

    public void put(T value) throws InterruptedException {
        // Blocks until space frees up, unlike offer.
        mQueue.put(value);
    }

    public T remove() {
        // Throws NoSuchElementException on an empty queue instead of returning null.
        return mQueue.remove();
    }

    public T poll() {
        // Returns null at once when empty, after logging an error.
        T value = mQueue.poll();
        if (value == null) {
            Log.e(TAG + tag, "pull null ,queue count is 0!");
        }
        return value;
    }

    public T take() throws InterruptedException {
        // Blocks until an element is available.
        T value = mQueue.take();
        if (value == null) {
            Log.e(TAG + tag, "pull null ,queue count is 0!");
        }
        return value;
    }

    public int getSize() {
        return mQueue == null ? 0 : mQueue.size();
    }

    /**
     * 清空数据
     */
    public void release() {
        // Drops all queued items; the queue stays usable afterwards.
        mQueue.clear();
    }
}
