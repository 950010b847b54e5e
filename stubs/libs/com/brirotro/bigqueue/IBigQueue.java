/*
 * Stand-in for the big-queue library the SDK was built with (package com.brirotro.bigqueue), which
 * no registry serves in this form: a persistent FIFO queue of byte arrays, with the members the SDK
 * calls.
 */
package com.brirotro.bigqueue;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface IBigQueue extends Closeable {
    void enqueue(byte[] data) throws IOException;

    /** The oldest item, removed; null when empty. */
    byte[] dequeue() throws IOException;

    /** Up to n oldest items, removed. */
    List<byte[]> dequeue(long n);

    List<byte[]> dequeueAll();

    /** The oldest item, kept; null when empty. */
    byte[] peek();

    List<byte[]> peek(int n);

    List<byte[]> peekAll();

    /** Same as {@link #peek()}. */
    byte[] getFront();

    /** The newest item, kept; null when empty. */
    byte[] getRear();

    boolean isEmpty();

    long size();

    void removeAll() throws IOException;

    /** Writes everything to the storage device. */
    void flush();

    /** Gives back the file space of removed items. */
    void gc() throws IOException;
}
