/*
 * Stores batches of SampleData in an IBigQueue opened at queuePath. Each add call becomes one
 * item, which FBS_SampleDataUtils encodes as a whole array. Reads take raw bytes from bigQueue and
 * decode each item back into a SampleData[]. The peek methods leave items queued, while remove and
 * getAll dequeue them and then call gc. If opening the queue fails, the constructor only logs, and
 * bigQueue stays null for every later call.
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

public class FBS_SampleDataArrayQueue implements IArrayQueue<SampleData> {

    public static final String TAG = "SampleDataQueue";

    public IBigQueue bigQueue;
    public String queueName;

    public FBS_SampleDataArrayQueue(String queuePath, String queueName) {
        this(queuePath, queueName, 2, 0);
    }

    /**
     * @param queueName       队列名
     * @param pageSize        数据页大小   单位: M
     */
    public FBS_SampleDataArrayQueue(String queuePath, String queueName, int pageSize, int itemCountOfPage) {
        // The suffix keeps this queue's name apart from a SampleDataQueue built with the same
        // queueName.
        this.queueName = queueName + "_flatbuffer";
        try {
            // pageSize is in megabytes and is multiplied as an int, so the default 2 gives
            // 2,097,152 bytes and a value of 2048 or more overflows; the last argument is
            // itemCountOfPage plus 15, which is 15 by default.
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
        // The whole varargs array becomes one item, so peek and remove return it as the same
        // batch; errors here reach the caller.
        byte[] data = FBS_SampleDataUtils.serializeSampleDataArray(arrayData);
        bigQueue.enqueue(data);
    }

    @Override
    public SampleData[] peek() {
        SampleData[] arrayData = null;
        try {
            byte[] data = bigQueue.peek();
            arrayData = FBS_SampleDataUtils.deserializeSampleDataArray(data);
        } catch (Exception e) {
            VitalLog.e(TAG, e, "peek data from queue failed, queueName = " + queueName + ", e = " + e.getMessage());
        }
        return arrayData;
    }

    @Override
    public SampleData[] remove(boolean shouldReturn) {
        SampleData[] arrayData = null;
        try {
            // The item is dequeued before decoding, so a decode failure still removes it and
            // returns null; when shouldReturn is false, null is returned without decoding.
            byte[] data = bigQueue.dequeue();
            if (shouldReturn) {
                arrayData = FBS_SampleDataUtils.deserializeSampleDataArray(data);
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
        // The peek call is outside the try, so its errors propagate. One try wraps the whole loop,
        // so the first item that cannot be decoded ends it: if items 0 and 1 are valid and item 2
        // is broken, two arrays come back and the later items are skipped.
        List<byte[]> bytesList = bigQueue.peek(num);
        try {
            for (int i = 0; i < bytesList.size(); i++) {
                dataList.add(FBS_SampleDataUtils.deserializeSampleDataArray(bytesList.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public List<SampleData[]> remove(long num, boolean shouldReturn) {
        List<SampleData[]> dataList = new ArrayList<>();
        try {
            // When shouldReturn is false, the items are still dequeued but an empty list comes
            // back.
            List<byte[]> bytesList = bigQueue.dequeue(num);
            if (shouldReturn) {
                for (int i = 0; i < bytesList.size(); i++) {
                    // a broken item is skipped, the rest is still returned
                    try {
                        dataList.add(FBS_SampleDataUtils.deserializeSampleDataArray(bytesList.get(i)));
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
        try {
            // As in peek(num), the first decode failure ends the list early.
            for (int i = 0; i < bytesList.size(); i++) {
                dataList.add(FBS_SampleDataUtils.deserializeSampleDataArray(bytesList.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public List<SampleData[]> getAll() {
        List<SampleData[]> dataList = new ArrayList<>();
        // This call is outside any try, so a failure here propagates and skips gc; once it
        // returns, every item is off the queue even if some fail to decode.
        List<byte[]> bytesList = bigQueue.dequeueAll();
        for (int i = 0; i < bytesList.size(); i++) {
            // a broken item is skipped, the rest is still returned
            try {
                dataList.add(FBS_SampleDataUtils.deserializeSampleDataArray(bytesList.get(i)));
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
            // flush ignores every Exception, whereas gc below catches only IOException.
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
