/*
 * Buffers sample batches from one device in disk-backed queues and drains them on one worker
 * thread through a chain of processors, then posts, saves and uploads the results. pushSamples
 * groups incoming samples by multiple, appends each batch to rtsQueue and signals queueCondition;
 * the thread started by onClear loops over processQueue while the device is ready, blocking in
 * waitForData until rtsQueue has data. setDeviceConnected has to run before any processing,
 * because it builds dataChain and feeds the recent raw samples kept in rtsAlgorithmQueue through
 * it again. Timestamps persisted under per-device keys let processQueue skip samples it has
 * already posted, and start2 tears the chain and queues down.
 */
package com.brirotro.sdk.data;

import com.brirotro.sdk.activity.ActivityInterceptor;
import com.brirotro.sdk.activity.CalibratedActivityInterceptor;
import com.brirotro.sdk.baseline.BaselineSampleProcessor;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.stream.posture.PostureInterceptor;
import com.brirotro.sdk.dataparser.vv330.ReceiveDataParser_VV330;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.command2.TestModeCommand;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.poster.DataPoster;
import com.brirotro.sdk.ecg2.EcgSampleProcessor;
import com.brirotro.sdk.interceptor2.InterceptorChain;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.open.queue.FBS_SampleDataArrayQueue;
import com.brirotro.sdk.open.queue.FBS_SampleDataQueue;
import com.brirotro.sdk.open.queue.IArrayQueue;
import com.brirotro.sdk.open.queue.IQueue;
import com.brirotro.sdk.packagelost.PackageLostInterceptor;
import com.brirotro.sdk.qrs.QrsProcessor;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.interceptor.EteInterceptor;
import com.brirotro.sdk.interceptor.RriInterceptor;
import com.brirotro.sdk.rr.RrProcessor;
import com.brirotro.sdk.stream.DataStreamInterceptor;
import com.brirotro.sdk.temperature2.TempCompensationProcessor;
import com.brirotro.sdk.upload.RtsUploader;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class RtsDataHandler extends AbstractDataHandler {

    public static final String TAG = "DataHandlerRTS";
    /**
     * Limits only rtsAlgorithmQueue; rtsQueue has no cap here.
     */
    public static final int MAX_QUEUE_SIZE = 10;
    /**
     * Volatile because setFrequency writes it and pushSamples reads it, and these may run on
     * different threads.
     */
    public volatile int multiple = 1;
    public Device device;
    public EcgDeviceMaster deviceMaster;
    /**
     * Each entry is a whole batch, which processQueue peeks and removes as one unit.
     */
    public IArrayQueue<SampleData> rtsQueue;
    /**
     * Holds samples that combineMultiple has not yet formed into a full batch.
     */
    public IQueue<SampleData> multipleQueue;
    /**
     * Raw samples kept for replay in replayRtsQueue, trimmed to MAX_QUEUE_SIZE by
     * addToAlgorithmQueue.
     */
    public IQueue<SampleData> rtsAlgorithmQueue;
    /**
     * inputKey stores the time of the last sample accepted by pushSamples, and outputKey stores
     * the time of the last sample posted by processQueue.
     */
    public String inputKey;
    public String outputKey;
    public DataPoster dataPoster;
    public final ReentrantLock lock;
    public final Condition queueCondition;
    public DataStreamInterceptor algorithmHandler;
    public Profile profile;
    public Thread thread;

    public InterceptorChain dataChain;

    public RtsDataHandler(EcgDeviceMaster deviceMaster, Device device,
                          DataPoster dataPoster) {
        super();
        this.device = device;
        this.deviceMaster = deviceMaster;
        // A fair lock; queueCondition is what the worker waits on in waitForData and what
        // signalQueue wakes.
        this.lock = new ReentrantLock(true);
        this.queueCondition = this.lock.newCondition();
        this.dataPoster = dataPoster;
        this.algorithmHandler = new DataStreamInterceptor(device, dataPoster);
        String cachePath = getCacheDir(device);
        this.rtsAlgorithmQueue = new FBS_SampleDataQueue(cachePath, "RTS_AlgorithmDataQueue");
        this.rtsQueue = new FBS_SampleDataArrayQueue(cachePath, "RTS_DataQueue");
        this.multipleQueue = new FBS_SampleDataQueue(cachePath, "RTS_MultipleDataQueue");
        // The device id loses its colons and the literal false is appended, so an id of 01:02
        // gives input_distinct_key_0102false.
        this.inputKey = "input_distinct_key_" + device.getId().replace(":", "") + false;
        this.outputKey = "output_distinct_key_" + device.getId().replace(":", "") + false;
    }

    @Subscribe
    public void onBaselineOpenChange(ReceiveDataParser_VV330.BaselineOpen event) {
        // Events arrive for every device on the bus, so only this handler's own device is acted
        // on.
        if (!event.device.equals(device)) {
            return;
        }
        if (dataChain != null) {
            dataChain.setBaselineOpen(event.baselineOpen);
        }
    }

    @Subscribe
    public void onResumeFlashDataEvent(TestModeCommand.DeviceEvent event) {
        if (!event.device.equals(device)) {
            return;
        }
        // Resetting both times to -1 makes every later sample count as newer than the last posted
        // one, since any time is greater than -1. The stored QRS sample is cleared as well.
        VivaLINKMMKV.defaultMMKV().putLong(inputKey, -1);
        VivaLINKMMKV.defaultMMKV().putLong(outputKey, -1);
        QrsProcessor.removeSampleData(device.getId(), false);
    }

    /**
     * Records the time of the last sample in the batch, which getLastTime returns later.
     */
    public final void saveInputTime(SampleData... ret) {
        if (ret.length > 0) {
            long time = ret[ret.length - 1].getTime();
            VivaLINKMMKV.defaultMMKV().putLong(inputKey, time);
        }
    }

    /**
     * 根据数据模式筛选需要保存的数据
     * DataStreamMode.None 不保存，DataStreamMode.FullDualMode 只保存 flash 数据
     */
    public final VitalData[] convertToVitalData(List<SampleData> ret) {
        VitalData[] vitalData;
        // With no stream config or no mode, every sample is saved. None saves nothing, which the
        // null return signals to saveToDatabase. FullDualMode keeps only flash samples, and every
        // other mode saves all.
        if (deviceMaster.getDataStreamConfig() == null || deviceMaster.getDataStreamConfig().getDataStreamMode() == null) {
            vitalData = toVitalDataArray(ret);
        } else if (deviceMaster.getDataStreamMode() == DataStreamMode.None) {
            vitalData = null;
        } else if (deviceMaster.getDataStreamMode() == DataStreamMode.FullDualMode) {
            List<SampleData> flashSampleData = new ArrayList<>();
            for (SampleData t : ret) {
                if (t.isFlash()) {
                    flashSampleData.add(t);
                }
            }
            vitalData = toVitalDataArray(flashSampleData);
        } else {
            vitalData = toVitalDataArray(ret);
        }
        return vitalData;
    }


    public final void saveToDatabase(List<SampleData> ret) {
        VitalData[] vitalData = convertToVitalData(ret);
        if (vitalData != null) {
            DatabaseManager.postDataSaveEvent(vitalData);
        }
    }

    public final void waitForData() {
        try {
            lock.lockInterruptibly();
            try {
                // Blocks while rtsQueue is empty and the device is ready, and re-checks only when
                // signalQueue runs, as pushSamples and start2 do. An interrupt is logged and the
                // method returns, leaving the caller to check device readiness itself.
                while ((this.rtsQueue != null && this.rtsQueue.isEmpty() && deviceMaster.isDeviceReady())) {
                    queueCondition.await();
                }
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException e) {
            VitalLog.e(LogCommon.getPrefix(device, this) + ", e = " + e);
        }
    }

    public final void replayRtsQueue() {
        // peekAll leaves the samples queued, and they only pass through the chain; nothing is
        // posted or saved. If no QRS sample was stored before replay, the one the replay may leave
        // behind is removed, so replay does not create stored QRS state.
        if (rtsAlgorithmQueue != null && !rtsAlgorithmQueue.isEmpty()) {
            SampleData sampleData = QrsProcessor.loadSampleData(device.getId(), false);
            VitalLog.d(LogCommon.getPrefix(device, this) + ", start replay rts queue");
            for (SampleData t : rtsAlgorithmQueue.peekAll()) {
                VitalLog.d(t.toFileString());
                dataChain.process(t);
            }
            if (sampleData == null) {
                QrsProcessor.removeSampleData(device.getId(), false);
            }
        }
    }

    public final void signalQueue() {
        try {
            lock.lockInterruptibly();
            try {
                queueCondition.signalAll();
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException e) {
            VitalLog.e(LogCommon.getPrefix(device, this) + ", e = " + e);
        }
    }

    @Override
    public void setFrequency(int multiple) {
        this.multiple = multiple;
    }

    //<editor-fold desc="RTS数据处理">


    public final void addToAlgorithmQueue(SampleData... rawSampleData) {
        try {
            if (rawSampleData != null && rawSampleData.length > 0) {
                // After each add, entries are dropped until at most MAX_QUEUE_SIZE remain; a full
                // queue of 10 that receives 3 records still holds 10.
                for (SampleData record : rawSampleData) {
                    rtsAlgorithmQueue.add(record);
                    while (rtsAlgorithmQueue.size() > MAX_QUEUE_SIZE) {
                        rtsAlgorithmQueue.remove(false);
                    }
                }
            }
        } catch (IOException e) {
            VitalLog.e(TAG, e);
        }
    }

    //</editor-fold>


    @Override
    public void setDeviceConnected(Device device, boolean baselineOpen) {
        // A new chain is built on each connection. It must exist before replayRtsQueue, which
        // calls dataChain.process, and before the EventBus registration whose baseline events
        // update it.
        dataChain = new InterceptorChain();
        dataChain.add("key_package_lost", new PackageLostInterceptor(device, false))
                .add("align", new BaselineSampleProcessor(device, false))
                .add("key_qrs", new QrsProcessor(device, false))
                .add("RR", new RrProcessor(device, false))
                .add("rri", new RriInterceptor(device, false))
                .add("fb", new EteInterceptor(device, false))
                .add("activityScore", new CalibratedActivityInterceptor(device, false))
                .add("activity", new ActivityInterceptor(device, false))
                .add("posture", new PostureInterceptor(device, false))
                .add("ecgSmooth", new EcgSampleProcessor(device, false, false))
                .add("temp_compensation", new TempCompensationProcessor(device, false, deviceMaster))
                .checkNotEmpty();
        this.dataChain.setBaselineOpen(baselineOpen);
        replayRtsQueue();
        EventBusHelper.register(this);
    }

    @Override
    public synchronized void start2() {
        signalQueue();
        if (dataChain != null) {
            dataChain.clearAll();
            dataChain.destroyAll();
        }
        if (rtsAlgorithmQueue != null) {
            rtsAlgorithmQueue.gc();
            rtsAlgorithmQueue.close();
        }
        if (rtsQueue != null) {
            rtsQueue.gc();
            rtsQueue.close();
        }

        if (this.multipleQueue != null) {
            this.multipleQueue.gc();
            this.multipleQueue.close();
        }
        this.thread = null;
    }

    @Override
    public void stop() {
        // Unlike start2, this clears only the chain's state and keeps the queues and the worker.
        if (dataChain != null) {
            dataChain.clearAll();
        }
    }

    @Override
    public synchronized void onClear() {
        try {
            if (this.thread == null) {
                this.thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (getDeviceMaster(RtsDataHandler.this).isDeviceReady()) {
                            processQueue(getDataChain(RtsDataHandler.this), rtsQueue);
                        }
                    }
                });
                this.thread.start();
            }
        } catch (Exception e) {
            VitalLog.e(TAG, VitalLog.getStackTraceString(e));
        }
    }

    public static EcgDeviceMaster getDeviceMaster(RtsDataHandler handlerRTS) {
        return handlerRTS.deviceMaster;
    }

    public static InterceptorChain getDataChain(RtsDataHandler handlerRTS) {
        return handlerRTS.dataChain;
    }

    @Override
    public long getLastTime() {
        // Returns -1 when no input time has been stored for this device.
        return VivaLINKMMKV.defaultMMKV().getLong(inputKey, -1);
    }

    @Override
    public boolean pushSamples(SampleData... rawData) {
        long start = System.currentTimeMillis();
        rawData = this.combineMultiple(this.device, this.multiple, this.multipleQueue, rawData);
        if (rawData == null || rawData.length == 0) {
            VitalLog.d(TAG, "waiting for full multiple(" + this.multiple + ") queue(rts) size: " + this.multipleQueue.size());
            return true;
        }
        try {
            // The combined batch becomes a single rtsQueue entry, and the input time is saved only
            // after that write succeeds.
            rtsQueue.add(rawData);
            saveInputTime(rawData);
        } catch (IOException e) {
            e.printStackTrace();
            VitalLog.e(true, e);
            return false;
        }
        long enqueueEnd = System.currentTimeMillis();
        VitalLog.d(false, TAG, LogCommon.getPrefix(device, this) + ", rts_enqueue: " + formatTimes(Arrays.asList(rawData)));
        VitalLog.d(false, TAG, LogCommon.getPrefix(device, this) + ", rts_onComplete: " + (enqueueEnd - start) + ", size = " + rawData.length);
        signalQueue();
        return true;
    }

    @Override
    public SampleData handleSample(SampleData sample) {
        // A sample with no time entry is rejected with null, and processQueue drops it.
        if (sample.getData(DataType.DataKey.time) == null) {
            VitalLog.e(LogCommon.getPrefix(device, this) + ", error data, no timestamp: " + sample.toString());
            return null;
        }
        return dataChain.process(sample);
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;
        this.dataChain.dispatchProfile(profile);
    }

    public void processQueue(InterceptorChain dataChain, IArrayQueue<SampleData> queueRTS) {
        waitForData();
        if (!this.deviceMaster.isDeviceReady()) {
            return;
        }
        DataStreamMode dataStreamMode = this.deviceMaster.getDataStreamConfig() == null
                ? null : this.deviceMaster.getDataStreamConfig().getDataStreamMode();
        // In these modes the method returns without removing anything, so the batch stays in
        // rtsQueue.
        if (DataStreamMode.UNRECOGNIZED == dataStreamMode) {
            return;
        }
        if (DataStreamMode.None == dataStreamMode) {
            return;
        }
        long start = System.currentTimeMillis();
        SampleData[] rtsArray = this.rtsQueue.peek();
        if (rtsArray == null) {
            VitalLog.d(true, LogCommon.getPrefix(device, this) + ", rtsQueue.peek() = null");
            return;
        }
        // An empty batch is removed so that it cannot block the batches behind it.
        if (rtsArray.length <= 0) {
            this.rtsQueue.remove(false);
            VitalLog.d(true, LogCommon.getPrefix(device, this) + ", rtsQueue.peek() = empty array");
            return;
        }
        // Only samples newer than the last posted time are posted. With a stored 1000 and samples
        // at 990, 1000 and 1010, only 1010 is posted and 1010 is stored. The time is persisted, so
        // this survives restarts.
        long preOutputDataTime = VivaLINKMMKV.defaultMMKV().getLong(outputKey, -1);
        VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", rts_handleData_peekAll("
                + rtsArray.length + "): preOutputDataTime = " + preOutputDataTime + ", " + formatTimes(Arrays.asList(rtsArray)));
        List<SampleData> sourceData = new ArrayList<>();
        for (SampleData rts : rtsArray) {
            // A disconnect part-way through returns before the batch is removed, so it is
            // processed again next time, and the stored output time keeps samples that were
            // already posted from being posted twice.
            if (!this.deviceMaster.isDeviceReady()) {
                VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", deviceReady = " + this.deviceMaster.isDeviceReady() + ", device disconnected, rts.rawDataTime = " + rts.getTime());
                return;
            }
            SampleData sampleData = rts;
            // With the algorithm off, the raw sample passes through unchanged.
            if (isAlgorithmEnabled()) {
                sampleData = handleSample(rts);
            }
            if (sampleData != null) {
                sourceData.add(sampleData);
            }
        }
        long onProcessEnd = System.currentTimeMillis();
        for (SampleData data : sourceData) {
            if (data.getTime() > preOutputDataTime) {
                if (!this.deviceMaster.isDeviceReady()) {
                    VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", deviceReady = " + this.deviceMaster.isDeviceReady() + ", device disconnected, rts.dataTime = " + data.getTime());
                    return;
                }
                postCalibrationData(device, new SampleData[]{data});
                algorithmHandler.onData(data);
                preOutputDataTime = data.getTime();
                VivaLINKMMKV.defaultMMKV().putLong(outputKey, data.getTime());
            }
        }

        long checkEnd = System.currentTimeMillis();
        // Every processed sample is saved, including those the time check did not post.
        saveToDatabase(sourceData);
        long onDBEnd = System.currentTimeMillis();
        // The raw batch, not the processed samples, is kept for replay.
        addToAlgorithmQueue(rtsArray);
        long onAlgorithmEnd = System.currentTimeMillis();
        // The batch leaves rtsQueue only after posting, saving and keeping it for replay, so any
        // earlier return leaves it to be processed again.
        queueRTS.remove(false);
        long onRemoveEnd = System.currentTimeMillis();
        VitalLog.i(TAG, LogCommon.getPrefix(device) + ", onComplete: " + GSON.toJson(sourceData));
        VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", rts_handleData(" + sourceData.size() + "): " + formatTimes(sourceData));
        VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", rts_handleDataTime>>> total:" + (onRemoveEnd - start) + ", process:" + (onProcessEnd - start) + ", post:" + (checkEnd - onProcessEnd) + ", saveToDB:" + (onDBEnd - checkEnd) + ", enqueue:" + (onAlgorithmEnd - onDBEnd) + ", remove:" + (onRemoveEnd - onAlgorithmEnd) + ", size = " + sourceData.size());
        // Every processed sample is queued for upload, whether or not it passed the time check.
        for (SampleData sample : sourceData) {
            RtsUploader.getInstance().enqueue(sample);
        }
    }
}
