/*
 * Stores batches of SampleData in an IBigQueue as JSON, one item per add call. It uses a Gson with
 * DataDeserializer registered as the type adapter for SampleData. Each read turns the bytes back
 * into a String and parses a SampleData[]. Unlike the flatbuffer classes, add logs enqueue
 * failures instead of throwing, and the queue name is used without a suffix. peek(num), peekAll
 * and getAll catch no parse errors.
 */
package com.brirotro.sdk.open.queue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brirotro.bigqueue.BigQueueImpl;
import com.brirotro.bigqueue.IBigQueue;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SampleDataQueue implements IArrayQueue<SampleData> {

    public static final String TAG = "SampleDataQueue";

    public IBigQueue bigQueue;
    public String queueName;
    public Gson gson;

    public SampleDataQueue(String queuePath, String queueName) {
        this(queuePath, queueName, 2, 0);
    }


    /**
     * @param queueName       队列名
     * @param pageSize        数据页大小   单位: M
     */
    public SampleDataQueue(String queuePath, String queueName, int pageSize, int itemCountOfPage) {
        this.queueName = queueName;
        // DataDeserializer is registered for SampleData, so this one Gson uses it for each
        // SampleData element in every call.
        gson = new GsonBuilder()
                .registerTypeAdapter(SampleData.class, new DataDeserializer())
                .create();
        try {
            // pageSize is in megabytes and is multiplied as an int: the default 2 gives 2,097,152
            // bytes, and a value of 2048 or more overflows; itemCountOfPage + 15 is 15 by default.
            bigQueue = new BigQueueImpl(queuePath, queueName, pageSize * 1024 * 1024, itemCountOfPage + 15);
        } catch (IOException e) {
            VitalLog.e(TAG, e, "initialize queue failed, queueName = " + queueName);
        }
    }

    public String getName() {
        return queueName;
    }

    @Override
    public void clear() {
        try {
            bigQueue.removeAll();
        } catch (IOException e) {
            VitalLog.e(e);
        }
    }

    @Override
    public void close() {
        try {
            bigQueue.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void add(SampleData... arrayData) {
        try {
            // getBytes here and new String in the readers both use the platform default charset,
            // so writer and reader must share that charset for non-ASCII text to survive.
            byte[] data = gson.toJson(arrayData).getBytes();
            bigQueue.enqueue(data);
        } catch (IOException e) {
            VitalLog.e(TAG, e, "add data to queue failed, queueName = " + queueName);
        }
    }

    @Override
    public SampleData[] peek() {
        SampleData[] arrayData = null;
        try {
            byte[] data = bigQueue.peek();
            // The anonymous TypeToken subclass passes the SampleData[] type to Gson; any read or
            // parse exception is logged and null is returned.
            arrayData = gson.fromJson(new String(data), new TypeToken<SampleData[]>() {
            }.getType());
        } catch (Exception e) {
            VitalLog.e(TAG, e, "peek data from queue failed, queueName = " + queueName);
        }
        return arrayData;
    }

    @Override
    public SampleData[] remove(boolean shouldReturn) {
        SampleData[] arrayData = null;
        try {
            // The item is dequeued before parsing, so a parse failure still removes it and returns
            // null; when shouldReturn is false, null is returned without parsing.
            byte[] data = bigQueue.dequeue();
            if (shouldReturn) {
                arrayData = gson.fromJson(new String(data), new TypeToken<SampleData[]>() {
                }.getType());
            }
        } catch (Exception e) {
            VitalLog.e(TAG, e, "remove data from queue failed, queueName = " + queueName);
        } finally {
            gc();
        }
        return arrayData;
    }

    @Override
    public List<SampleData[]> peek(int num) {
        List<SampleData[]> dataList = new ArrayList<>();
        List<byte[]> bytesList = bigQueue.peek(num);
        // There is no try here: a read failure or malformed JSON propagates, and the items parsed
        // so far are not returned.
        for (int i = 0; i < bytesList.size(); i++) {
            dataList.add(gson.fromJson(new String(bytesList.get(i)), new TypeToken<SampleData[]>() {
            }.getType()));
        }
        return dataList;
    }

    @Override
    public List<SampleData[]> remove(long num, boolean shouldReturn) {
        List<SampleData[]> dataList = new ArrayList<>();
        try {
            // When shouldReturn is false, the items are still dequeued and the list stays empty; a
            // dequeue failure also gives an empty list.
            List<byte[]> bytesList = bigQueue.dequeue(num);
            if (shouldReturn) {
                for (int i = 0; i < bytesList.size(); i++) {
                    // a broken item is skipped, the rest is still returned
                    try {
                        dataList.add(gson.fromJson(new String(bytesList.get(i)), new TypeToken<SampleData[]>() {
                        }.getType()));
                    } catch (Exception e) {
                        VitalLog.e(TAG, e, "deserialize removed data failed, queueName = " + queueName);
                    }
                }
            }
        } catch (Exception e) {
            VitalLog.e(TAG, e, "remove data from queue failed, queueName = " + queueName);
        } finally {
            gc();
        }
        return dataList;
    }

    @Override
    public List<SampleData[]> peekAll() {
        List<SampleData[]> dataList = new ArrayList<>();
        List<byte[]> bytesList = bigQueue.peekAll();
        // As in peek(num), any exception propagates to the caller.
        for (int i = 0; i < bytesList.size(); i++) {
            dataList.add(gson.fromJson(new String(bytesList.get(i)), new TypeToken<SampleData[]>() {
            }.getType()));
        }
        return dataList;
    }

    @Override
    public List<SampleData[]> getAll() {
        List<SampleData[]> dataList = new ArrayList<>();
        List<byte[]> bytesList = bigQueue.dequeueAll();
        // A malformed item throws out of the loop after dequeueAll has already removed every item,
        // and gc below is then not reached.
        for (int i = 0; i < bytesList.size(); i++) {
            dataList.add(gson.fromJson(new String(bytesList.get(i)), new TypeToken<SampleData[]>() {
            }.getType()));
        }
        gc();
        return dataList;
    }

    @Override
    public boolean isEmpty() {
        return bigQueue.isEmpty();
    }

    @Override
    public long size() {
        return bigQueue.size();
    }

    @Override
    public void flush() {
        try {
            // Every Exception is ignored here, whereas gc catches only IOException.
            bigQueue.flush();
        } catch (Exception ignored) {
        }
    }


    @Override
    public void gc() {
        try {
            bigQueue.gc();
        } catch (IOException ignored) {
        }
    }

}
