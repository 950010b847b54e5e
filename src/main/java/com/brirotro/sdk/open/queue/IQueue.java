package com.brirotro.sdk.open.queue;

import java.io.IOException;
import java.util.List;

/**
 * A persistent first-in first-out queue of single items (FBS_SampleDataQueue).
 */
public interface IQueue<T> {

    void add(T... items) throws IOException;

    /** The item at the head, or null. */
    T peek();

    List<T> peek(int num);

    List<T> peekAll();

    /**
     * Separate from getRear.
     */
    T getLatest();

    /** The item at the tail, the last added, or null. */
    T getRear();

    /** Takes the head off; returns it only when asked to. */
    T remove(boolean shouldReturn);

    /**
     * num counts items, not batches.
     */
    List<T> remove(long num, boolean shouldReturn);

    /** Takes every item off and returns them. */
    List<T> getAll();

    boolean isEmpty();

    long size();

    void clear();

    void flush();

    void gc();

    void close();
}
