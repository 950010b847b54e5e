/*
 * Stand-in for the big-queue library the SDK was built with (package com.brirotro.bigqueue), which
 * no registry serves in this form. Items are kept, length-prefixed, in one file per queue
 * (<dir>/<name>/data) with the start of the oldest item in <dir>/<name>/head, so the queue
 * survives a restart. The page size and page item count the callers pass are not needed here.
 */
package com.brirotro.bigqueue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class BigQueueImpl implements IBigQueue {
    private final File dataFile;
    private final File headFile;
    private RandomAccessFile data;
    /** file offsets of the items still queued, oldest first */
    private final List<Long> offsets = new ArrayList<>();

    public BigQueueImpl(String queueDir, String queueName, int pageSize, int itemCountOfPage) throws IOException {
        File dir = new File(queueDir, queueName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        dataFile = new File(dir, "data");
        headFile = new File(dir, "head");
        data = new RandomAccessFile(dataFile, "rw");
        long offset = readHead();
        while (offset + 4 <= data.length()) {
            data.seek(offset);
            int length = data.readInt();
            if (offset + 4 + length > data.length()) {
                break; // an item cut short by a crash is dropped
            }
            offsets.add(offset);
            offset += 4 + length;
        }
        data.setLength(offset);
    }

    private long readHead() throws IOException {
        if (!headFile.exists()) {
            return 0;
        }
        try (RandomAccessFile head = new RandomAccessFile(headFile, "r")) {
            return head.length() >= 8 ? head.readLong() : 0;
        }
    }

    private void writeHead() throws IOException {
        try (RandomAccessFile head = new RandomAccessFile(headFile, "rw")) {
            head.writeLong(offsets.isEmpty() ? data.length() : offsets.get(0));
        }
    }

    private byte[] read(long offset) throws IOException {
        data.seek(offset);
        byte[] item = new byte[data.readInt()];
        data.readFully(item);
        return item;
    }

    private List<byte[]> readFirst(long n) {
        List<byte[]> items = new ArrayList<>();
        try {
            for (int i = 0; i < n && i < offsets.size(); i++) {
                items.add(read(offsets.get(i)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return items;
    }

    @Override
    public synchronized void enqueue(byte[] item) throws IOException {
        long offset = data.length();
        data.seek(offset);
        data.writeInt(item.length);
        data.write(item);
        offsets.add(offset);
    }

    @Override
    public synchronized byte[] dequeue() throws IOException {
        if (offsets.isEmpty()) {
            return null;
        }
        byte[] item = read(offsets.remove(0));
        writeHead();
        return item;
    }

    @Override
    public synchronized List<byte[]> dequeue(long n) {
        List<byte[]> items = readFirst(n);
        offsets.subList(0, items.size()).clear();
        try {
            writeHead();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return items;
    }

    @Override
    public synchronized List<byte[]> dequeueAll() {
        return dequeue(offsets.size());
    }

    @Override
    public synchronized byte[] peek() {
        List<byte[]> items = readFirst(1);
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public synchronized List<byte[]> peek(int n) {
        return readFirst(n);
    }

    @Override
    public synchronized List<byte[]> peekAll() {
        return readFirst(offsets.size());
    }

    @Override
    public byte[] getFront() {
        return peek();
    }

    @Override
    public synchronized byte[] getRear() {
        try {
            return offsets.isEmpty() ? null : read(offsets.get(offsets.size() - 1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public synchronized boolean isEmpty() {
        return offsets.isEmpty();
    }

    @Override
    public synchronized long size() {
        return offsets.size();
    }

    @Override
    public synchronized void removeAll() throws IOException {
        offsets.clear();
        data.setLength(0);
        writeHead();
    }

    @Override
    public synchronized void flush() {
        try {
            data.getFD().sync();
            writeHead();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Moves the queued items to the front of the file and cuts off the rest. */
    @Override
    public synchronized void gc() throws IOException {
        long start = offsets.isEmpty() ? data.length() : offsets.get(0);
        if (start == 0) {
            return;
        }
        long end = data.length();
        byte[] buffer = new byte[8192];
        for (long from = start, to = 0; from < end; ) {
            data.seek(from);
            int count = data.read(buffer, 0, (int) Math.min(buffer.length, end - from));
            data.seek(to);
            data.write(buffer, 0, count);
            from += count;
            to += count;
        }
        data.setLength(end - start);
        offsets.replaceAll(offset -> offset - start);
        writeHead();
    }

    @Override
    public synchronized void close() throws IOException {
        writeHead();
        data.close();
    }
}
