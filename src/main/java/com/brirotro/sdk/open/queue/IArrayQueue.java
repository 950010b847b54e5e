package com.brirotro.sdk.open.queue;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.List;

/**
 * A persistent first-in first-out queue whose items are whole batches: each add is one element
 * (FBS_SampleDataArrayQueue, SampleDataQueue).
 */
public interface IArrayQueue<T> {

    /**
     * All items of one call make a single element of the queue.
     */
    void add(T... batch) throws IOException;

    /** Adds the list as one batch. */
    @SuppressWarnings("unchecked")
    default void add(Class<T> type, List<T> batch) throws IOException {
        // A generic T[] cannot be created directly, so the array is made from type. An empty list
        // adds a zero-length batch.
        add(batch.toArray((T[]) Array.newInstance(type, batch.size())));
    }

    /** The batch at the head, or null. */
    T[] peek();

    List<T[]> peek(int num);

    List<T[]> peekAll();

    /** Takes the head batch off; returns it only when asked to. */
    T[] remove(boolean shouldReturn);

    List<T[]> remove(long num, boolean shouldReturn);

    /** Takes every batch off and returns them. */
    List<T[]> getAll();

    boolean isEmpty();

    long size();

    void clear();

    void flush();

    void gc();

    void close();
}
