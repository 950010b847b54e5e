/*
 * Keeps SampleData in an IBigQueue opened at queuePath, one sample per item, and converts in both
 * directions with FBS_SampleDataUtils. add enqueues samples one at a time. Single-item reads log
 * failures and return null, and list reads drop items that fail to decode. remove and getAll take
 * items off the queue and then call gc. If the constructor fails it only logs, and bigQueue stays
 * null for later calls.
 */
package com.brirotro.sdk.open.queue;

import com.brirotro.bigqueue.BigQueueImpl;
import com.brirotro.bigqueue.IBigQueue;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.open.proto.flatbuffer.FBS_SampleDataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 队列中的存储的数据是SampleData
 */

public class FBS_SampleDataQueue implements IQueue<SampleData> {

    public static final String TAG = "SampleDataQueue";

    public IBigQueue bigQueue;
    public String queueName;

    public FBS_SampleDataQueue(String queuePath, String queueName) {
        this(queuePath, queueName, 2, 0);
    }


    /**
     * @param queueName       队列名
     * @param pageSize        数据页大小   单位: M
     */
    public FBS_SampleDataQueue(String queuePath, String queueName, int pageSize, int itemCountOfPage) {
        // The suffix keeps this queue's name apart from a SampleDataQueue given the same
        // queueName.
        this.queueName = queueName + "_flatbuffer";
        try {
            // pageSize is in megabytes and is multiplied as an int: the default 2 gives 2,097,152
            // bytes, and a value of 2048 or more overflows; itemCountOfPage + 15 is 15 by default.
            bigQueue = new BigQueueImpl(queuePath, this.queueName, pageSize * 1024 * 1024, itemCountOfPage + 15);
        } catch (IOException e) {
            VitalLog.e(TAG, e, "initialize queue failed, queueName = " + this.queueName);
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
    public void add(SampleData... arrayData) throws IOException {
        // Each sample is its own item, so adding three samples adds three to size(); if one
        // enqueue throws, the samples already enqueued stay and the rest are not added.
        for (SampleData sample : arrayData) {
            byte[] data = FBS_SampleDataUtils.serializeSampleData(sample);
            bigQueue.enqueue(data);
        }
    }

    @Override
    public SampleData getLatest() {
        SampleData data = null;
        try {
            // Decodes whatever getFront returns; any read or decode exception is logged and null
            // is returned.
            byte[] bytes = bigQueue.getFront();
            data = FBS_SampleDataUtils.deserializeSampleData(bytes);
        } catch (Exception e) {
            VitalLog.e(TAG, e, "peek data from queue failed, queueName = " + queueName + ", e = " + e.getMessage());
        }
        return data;
    }

    @Override
    public SampleData getRear() {
        SampleData data = null;
        try {
            // Same handling as getLatest, but on the bytes from getRear.
            byte[] bytes = bigQueue.getRear();
            data = FBS_SampleDataUtils.deserializeSampleData(bytes);
        } catch (Exception e) {
            VitalLog.e(TAG, e, "peek data from queue failed, queueName = " + queueName + ", e = " + e.getMessage());
        }
        return data;
    }

    @Override
    public SampleData peek() {
        SampleData data = null;
        try {
            byte[] bytes = bigQueue.peek();
            data = FBS_SampleDataUtils.deserializeSampleData(bytes);
        } catch (Exception e) {
            VitalLog.e(TAG, e, "peek data from queue failed, queueName = " + queueName + ", e = " + e.getMessage());
        }
        return data;
    }

    @Override
    public SampleData remove(boolean shouldReturn) {
        SampleData data = null;
        try {
            // The item is dequeued first, so a failed decode still removes it and yields null;
            // when shouldReturn is false, null is returned without decoding.
            byte[] bytes = bigQueue.dequeue();
            if (shouldReturn) {
                data = FBS_SampleDataUtils.deserializeSampleData(bytes);
            }
        } catch (Exception e) {
            VitalLog.e(TAG, e, "remove data from queue failed, queueName = " + queueName);
        } finally {
            gc();
        }
        return data;
    }

    @Override
    public List<SampleData> peek(int num) {
        List<SampleData> dataList = new ArrayList<>();
        // The peek call is outside the try, so its errors propagate. Inside, the first item that
        // cannot be decoded ends the loop: if items 0 and 1 are valid and item 2 is broken, two
        // samples come back.
        List<byte[]> bytesList = bigQueue.peek(num);
        try {
            for (int i = 0; i < bytesList.size(); i++) {
                dataList.add(FBS_SampleDataUtils.deserializeSampleData(bytesList.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public List<SampleData> remove(long num, boolean shouldReturn) {
        List<SampleData> dataList = new ArrayList<>();
        try {
            // When shouldReturn is false, the items are still dequeued and the list stays empty; a
            // dequeue failure also gives an empty list.
            List<byte[]> bytesList = bigQueue.dequeue(num);
            if (shouldReturn) {
                for (int i = 0; i < bytesList.size(); i++) {
                    // a broken item is skipped, the rest is still returned
                    try {
                        dataList.add(FBS_SampleDataUtils.deserializeSampleData(bytesList.get(i)));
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
    public List<SampleData> peekAll() {
        List<SampleData> dataList = new ArrayList<>();
        List<byte[]> bytesList = bigQueue.peekAll();
        try {
            // One try wraps the whole loop, so a decode failure ends the list at that item instead
            // of skipping it.
            for (int i = 0; i < bytesList.size(); i++) {
                dataList.add(FBS_SampleDataUtils.deserializeSampleData(bytesList.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public List<SampleData> getAll() {
        List<SampleData> dataList = new ArrayList<>();
        // A failure here propagates and skips gc; once it returns, all items are dequeued even if
        // some fail to decode.
        List<byte[]> bytesList = bigQueue.dequeueAll();
        for (int i = 0; i < bytesList.size(); i++) {
            // a broken item is skipped, the rest is still returned
            try {
                dataList.add(FBS_SampleDataUtils.deserializeSampleData(bytesList.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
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
