/*
 * Takes samples read back from device flash, removes samples that repeat or run backwards in time,
 * and runs them through an interceptor chain on a worker thread before recording and saving them.
 * pushSamples combines the incoming samples, filters them against the last input time, and appends
 * the result to the persisted dataQueue as one batch. It then signals queueCondition. The worker
 * that onClear starts repeatedly calls drainQueue, which waits for data and handles one batch
 * under `lock`. Handling a batch means running the chain, outputting each sample through
 * saveSingleData, posting to the database, caching the raw samples, and only then removing the
 * batch. The last input and output times are kept per device in MMKV. dataChain stays null until
 * setDeviceConnected builds it, and start2 tears the handler down.
 */
package com.brirotro.sdk.data;

import com.brirotro.sdk.activity.ActivityInterceptor;
import com.brirotro.sdk.activity.CalibratedActivityInterceptor;
import com.brirotro.sdk.baseline.BaselineSampleProcessor;
import com.brirotro.sdk.command2.TestModeCommand;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.eventbus.ThreadMode;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.stream.posture.PostureInterceptor;
import com.brirotro.sdk.dataparser.vv330.ReceiveDataParser_VV330;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.ecg2.EcgSampleProcessor;
import com.brirotro.sdk.qrs.QrsProcessor;
import com.brirotro.sdk.interceptor.EteInterceptor;
import com.brirotro.sdk.interceptor.RriInterceptor;
import com.brirotro.sdk.interceptor2.InterceptorChain;
import com.brirotro.sdk.rr.RrProcessor;
import com.brirotro.sdk.temperature2.TempCompensationProcessor;
import com.brirotro.sdk.poster.DataPoster;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.open.queue.FBS_SampleDataArrayQueue;
import com.brirotro.sdk.open.queue.FBS_SampleDataQueue;
import com.brirotro.sdk.open.queue.IArrayQueue;
import com.brirotro.sdk.open.queue.IQueue;
import com.brirotro.sdk.packagelost.PackageLostInterceptor;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.stream.DataStreamInterceptor;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.streaming.Vv330StreamController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 收流后的数据处理. eventbus / queue
 */
public class FlashDataHandler extends AbstractDataHandler {
    public static final String TAG = "DataHandlerFlash";

    /**
     * Cap on algorithmQueue; cacheForAlgorithm trims entries after each add until at most 40
     * remain.
     */
    public static final int MAX_QUEUE_SIZE = 40;

    public EcgDeviceMaster deviceMaster;
    public Device device;
    /**
     * The current worker. The worker loop and waitForData compare this field with
     * Thread.currentThread(), so replacing it or setting it to null makes the running worker stop.
     */
    public Thread thread;
    public Runnable runnable;
    public InterceptorChain dataChain;
    //Flash数据缓存. 用于重放
    public IQueue<SampleData> algorithmQueue;
    //待处理的数据队列
    public IArrayQueue<SampleData> dataQueue;
    public DataStreamInterceptor recorder;
    //重采样，并且当前已经接收的sample缓存. 组合后，下一步流入算法
    public IQueue<SampleData> multipleQueue;
    public DataPoster dataPoster;
    /**
     * Passed to combineMultiple and isTooEarly. It is written by setFrequency and read by
     * pushSamples, and volatile makes the write visible to the thread that pushes samples.
     */
    public volatile int multiple = 1;

    public Profile profile;

    /**
     * A fair lock used only to wait on and signal queueCondition. Chain processing is serialized
     * separately by `lock`.
     */
    public final ReentrantLock queueLock;
    public final Condition queueCondition;

    /**
     * Serializes chain use and dedup-key changes between the worker's drainQueue and the event
     * handlers.
     */
    public final Object lock = new Object();
    //去重
    public String inputTimeKey;
    /**
     * MMKV key for the time of the last sample accepted by saveSingleData.
     */
    public String outputTimeKey;
    public boolean distinctEnabled = true;

    public FlashDataHandler(EcgDeviceMaster master, Device device, DataPoster dataPoster) {
        this.device = device;
        this.deviceMaster = master;
        // The three queues are backed by files in the device's cache directory, so they are opened
        // by name rather than created empty.
        queueLock = new ReentrantLock(true);
        queueCondition = queueLock.newCondition();
        this.dataPoster = dataPoster;
        recorder = new DataStreamInterceptor(device, dataPoster);

        String path = getCacheDir(device);
        algorithmQueue = new FBS_SampleDataQueue(path, "Flash_AlgorithmDataQueue");
        dataQueue = new FBS_SampleDataArrayQueue(path, "Flash_DataQueue");
        multipleQueue = new FBS_SampleDataQueue(path, "Flash_MultipleDataQueue");

        inputTimeKey = "distinct_key_" + device.getId().replace(":", "") + "true";
        outputTimeKey = "output_distinct_key_" + device.getId().replace(":", "") + "true";
    }

    /**
     * 基线状态变更事件
     *
     * @param ls
     */
    @Subscribe
    public void onBaselineOpenChange(ReceiveDataParser_VV330.BaselineOpen ls) {
        // Events for other devices are ignored. The lock keeps the flag change from interleaving
        // with a batch that drainQueue is processing.
        if (!ls.device.equals(device)) {
            return;
        }
        synchronized (lock) {
            if (dataChain != null) {
                dataChain.setBaselineOpen(ls.baselineOpen);
            }
        }
    }

    /**
     * Flash上传完成事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onFlashUploadFinish(Vv330StreamController.FlashUploadFinishEvent call) {
        if (!call.device.equals(device)) {
            return;
        }
        if (!isStreamEnabled()) {
            return;
        }
        synchronized (lock) {
            // A marker sample with time -1, flagged as flash, is pushed through the chain. The
            // chain may return a sample with a real time, which is then output like ordinary data.
            // dataChain must already exist here.
            SampleData data = new SampleData();
            data.setTime(-1l);
            data.setFlash(true);
            data.setDeviceID(device.getId());
            data.setDeviceName(device.getName());
            data.setDeviceModel(device.getModel());
            SampleData processed = dataChain.process(data);
            //仅当处理链返回了真实时间的数据且队列已空时才上传
            if (processed != null && processed.getTime() > 0L) {
                // Output happens only when no batches are pending. saveSingleData stores this
                // sample's time as the output time, and any queued sample not later than it would
                // then be rejected.
                if (dataQueue == null || dataQueue.isEmpty()) {
                    if (saveSingleData(processed)) {
                        List<SampleData> ret = new ArrayList<>();
                        ret.add(processed);
                        postToDatabase(ret);
                        QrsProcessor.removeSampleData(device.getId(), true);
                        VitalLog.i(TAG, LogCommon.getPrefix(device) + ", onComplete: " + GSON.toJson(processed));
                        VitalLog.d(TAG, LogCommon.getPrefix(device) + ", onFlashEmptyPost, " + processed.getTime());
                    }
                }
            }
        }
    }

    /**
     * 重置去重时间
     *
     * @param operation
     */
    @Subscribe
    public void onResumeFlashDataEvent(TestModeCommand.DeviceEvent operation) {
        if (!operation.device.equals(device)) {
            return;
        }
        synchronized (lock) {
            // Resetting both keys to -1 turns off the time filters. distinctData compares only
            // when the stored time is above 0, and saveSingleData accepts any time above -1.
            VivaLINKMMKV.defaultMMKV().putLong(inputTimeKey, -1L);
            VivaLINKMMKV.defaultMMKV().putLong(outputTimeKey, -1L);
            QrsProcessor.removeSampleData(device.getId(), true);
        }
    }

    /**
     * 适配VV330,寄存器读取的ACC频率、实际样本点个数
     *
     * @param sampleData
     */
    public final void fixAccFrequency(SampleData sampleData) {
        // Example: the register reports 25 but the ACC array holds 26 points, so the frequency
        // becomes 26. A reported 250 is kept even if the sizes differ. If no frequency is present,
        // the device's configured rate is used.
        if (sampleData.getACC() != null) {
            int aSize = sampleData.getACC().length;
            Integer frequency = (Integer) sampleData.getData(DataType.DataKey.accFrequency);
            if (frequency == null) {
                sampleData.putData(DataType.DataKey.accFrequency, DeviceInfoUtils.getAccSamplingFrequency(deviceMaster.getDevice()));
            } else {
                if (frequency != aSize) {
                    sampleData.putData(DataType.DataKey.accFrequency, frequency == 250 ? 250 : aSize);
                }
            }
        }
    }

    /**
     * 按数据流模式转换为VitalData, FullDualMode下仅保留Flash数据
     *
     * @param data
     */
    public final VitalData[] convertToVitalData(List<SampleData> data) {
        // With no configured stream mode, every sample is converted. None returns null so that
        // postToDatabase saves nothing. FullDualMode keeps only flash samples.
        if (deviceMaster.getDataStreamConfig() == null || deviceMaster.getDataStreamConfig().getDataStreamMode() == null) {
            return toVitalDataArray(data);
        }
        if (deviceMaster.getDataStreamMode() == DataStreamMode.None) {
            return null;
        }
        if (deviceMaster.getDataStreamMode() == DataStreamMode.FullDualMode) {
            List<SampleData> list = new ArrayList<>();
            for (SampleData sampleData : data) {
                if (sampleData.isFlash()) {
                    list.add(sampleData);
                }
            }
            return toVitalDataArray(list);
        }
        return toVitalDataArray(data);
    }

    /**
     * Stores the time of the list's last element, not its maximum. An empty list leaves the key
     * unchanged.
     */
    public final void saveInputTime(List<SampleData> datas) {
        if (datas.size() > 0) {
            SampleData sampleData = datas.get(datas.size() - 1);
            long inputDataTime = sampleData.getTime();
            VivaLINKMMKV.defaultMMKV().putLong(inputTimeKey, inputDataTime);
        }
    }

    public final void postToDatabase(List<SampleData> ret) {
        VitalData[] vitalData = convertToVitalData(ret);
        if (vitalData != null) {
            DatabaseManager.postDataSaveEvent(vitalData);
        }
    }

    public void clearMultipleQueue() {
        multipleQueue.clear();
    }

    /**
     * Re-runs the cached raw samples (at most 40) through the newly built chain and discards the
     * results. peekAll leaves them in the queue.
     */
    public final void replayFlashQueue() {
        if (algorithmQueue == null || algorithmQueue.isEmpty()) {
            return;
        }
        SampleData lastData = QrsProcessor.loadSampleData(device.getId(), true);
        VitalLog.d(LogCommon.getPrefix(device, this) + ", start replay flash queue");
        for (SampleData data : algorithmQueue.peekAll()) {
            VitalLog.d(data.toFileString());
            dataChain.process(data);
        }
        // If no QRS sample was stored before the replay, the one left behind by the replay is
        // removed.
        if (lastData == null) {
            QrsProcessor.removeSampleData(device.getId(), true);
        }
    }

    /**
     * A null config or null mode counts as enabled, because null differs from both UNRECOGNIZED
     * and None. Only a ready device passes.
     */
    public final boolean isStreamEnabled() {
        if (!deviceMaster.isDeviceReady()) {
            return false;
        }
        DataStreamMode dataStreamMode = this.deviceMaster.getDataStreamConfig() == null ? null : this.deviceMaster.getDataStreamConfig().getDataStreamMode();

        return DataStreamMode.UNRECOGNIZED != dataStreamMode && DataStreamMode.None != dataStreamMode;
    }

    public final void notifyQueueReady() {
        queueLock.lock();
        try {
            // signal wakes at most one waiter, and the caller must hold queueLock to call it.
            queueCondition.signal();
        } finally {
            queueLock.unlock();
        }
    }

    @Override
    public void setDeviceConnected(Device device, boolean supportBaseline) {
        // A fresh chain replaces any earlier one each time the device connects. Every interceptor
        // is built for this device with the flash flag set to true.
        dataChain = new InterceptorChain();
        dataChain.add("key_package_lost", new PackageLostInterceptor(device, true))
                .add("align", new BaselineSampleProcessor(device, true))
                .add("key_qrs", new QrsProcessor(device, true))

                .add("RR", new RrProcessor(device, true))  //RR
                .add("rri", new RriInterceptor(device, true))  //RRI

                .add("fb", new EteInterceptor(device, true))

                .add("activityScore", new CalibratedActivityInterceptor(device, true))
                .add("activity", new ActivityInterceptor(device, true))
                .add("posture", new PostureInterceptor(device, true))   //体势算法
                .add("ecgSmooth", new EcgSampleProcessor(device, true, false)) //ecg平滑

                .add("temp_compensation", new TempCompensationProcessor(device, true, deviceMaster))

                .checkNotEmpty();
        dataChain.setBaselineOpen(supportBaseline);
        // The replay runs after the baseline flag is set, so replayed samples see the same setting
        // as live ones.
        replayFlashQueue();
        EventBusHelper.register(this);
    }

    /**
     * 单一数据输出：校准、记录，并保存输出时间.
     *
     * @param data
     */
    public final boolean saveSingleData(SampleData data) {
        // Example: if the stored output time is 1000, a sample at 1000 is rejected and one at 1001
        // is accepted, and 1001 becomes the new stored time.
        long predataTime = VivaLINKMMKV.defaultMMKV().getLong(outputTimeKey, -1L);
        // 开启去重后，不晚于上次输出时间的数据不再输出
        if (distinctEnabled && data.getTime() <= predataTime) {
            return false;
        }
        if (!deviceMaster.isDeviceReady()) {
            VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", deviceReady = " + deviceMaster.isDeviceReady() + ", device disconnected, dataTime = " + data.getTime());
            return false;
        }
        // Calibration posting and recording come before the output time is stored. A disconnected
        // device returns false earlier and leaves the stored time unchanged.
        postCalibrationData(device, data);
        recorder.record(data);
        VivaLINKMMKV.defaultMMKV().putLong(outputTimeKey, data.getTime());
        return true;
    }

    @Override
    public void stop() {
        dataChain.clearAll();
    }

    public final void waitForData() {
        queueLock.lock();
        try {
            // The loop re-checks after each wakeup and exits once this thread is no longer the
            // current worker. An interrupt is logged and returns to drainQueue.
            while (dataQueue != null && dataQueue.isEmpty() && thread == Thread.currentThread()) {
                queueCondition.await();
            }
        } catch (InterruptedException e) {
            VitalLog.e(LogCommon.getPrefix(device,  this) + ", e = " + e);
        } finally {
            queueLock.unlock();
        }
    }

    public final void cacheForAlgorithm(SampleData... data) {
        try {
            if (data != null && data.length > 0) {
                for (int i = 0; i < data.length; i++) {
                    algorithmQueue.add(data[i]);
                    // Trimming after every add keeps the queue at 40 or fewer entries. An
                    // IOException is logged and skips the remaining samples.
                    while (algorithmQueue.size() > MAX_QUEUE_SIZE) {
                        algorithmQueue.remove(false);
                    }
                }
            }
        } catch (IOException e) {
            VitalLog.e(TAG, e);
        }
    }

    /**
     * 按上次输入时间去重，丢弃过早的时间戳
     *
     * @param datas
     */
    public final List<SampleData> distinctData(SampleData... datas) {
        // A stored value of -1 (unset or reset) or 0 disables the check, so every sample is kept.
        long preInputDataTime = getLastTime();
        VitalLog.d(LogCommon.getPrefix(device,  this)+ ", flash_onComplete_distinct(" + datas.length + "): preInputDataTime = " + preInputDataTime + ", multiple = " + multiple);
        List<SampleData> distinctedDatas = new ArrayList<>();
        if (!distinctEnabled) {
            distinctedDatas.addAll(Arrays.asList(datas));
            return distinctedDatas;
        }
        for (SampleData data : datas) {
            long rawDataTime = data.getTime();
            if (preInputDataTime > 0L) {
                boolean tooEarly = isTooEarly(multiple, preInputDataTime, rawDataTime);
                if (tooEarly) {
                    VitalLog.w(LogCommon.getPrefix(device,  this) + ", an earlier timestamp: " + rawDataTime + ", pre-cache time: " + preInputDataTime);
                    continue;
                }
            }
            // The reference time advances to each kept sample, so later samples in the batch are
            // compared with the previous kept one, not with the stored time.
            preInputDataTime = rawDataTime;
            distinctedDatas.add(data);
        }
        return distinctedDatas;
    }

    @Override
    public void start2() {
        VitalLog.d(TAG, LogCommon.getPrefix(device,  this) + ", onDestroy.deviceReady = " + deviceMaster.isDeviceReady());
        // Clearing thread first lets onClear start a new worker later. The notify wakes a waiting
        // worker so it can see it is no longer the current worker and exit.
        thread = null;
        notifyQueueReady();
        // The chain is cleared and destroyed before the queues close, so no further processing
        // reaches them.
        if (null != dataChain) {
            dataChain.clearAll();
            dataChain.destroyAll();
        }
        if (algorithmQueue != null) {
            // Each queue is flushed, closed, and collected in that order, and unregistering from
            // the event bus comes last.
            algorithmQueue.flush();
            algorithmQueue.close();
            algorithmQueue.gc();
        }
        if (dataQueue != null) {
            dataQueue.flush();
            dataQueue.close();
            dataQueue.gc();
        }
        if (multipleQueue != null) {
            multipleQueue.flush();
            multipleQueue.close();
            multipleQueue.gc();
        }
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClear() {
        try {
            // A worker starts only when none is recorded. It runs while the device is ready and it
            // remains the recorded worker.
            if (thread == null) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (deviceMaster.isDeviceReady() && thread == Thread.currentThread()) {
                                drainQueue(dataChain, dataQueue);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            VitalLog.e(TAG, VitalLog.getStackTraceString(e));
        }
    }

    public void drainQueue(InterceptorChain dataChain, IArrayQueue<SampleData> dataQueue) throws InterruptedException {
        waitForData();
        if (!isStreamEnabled()) {
            return;
        }
        synchronized (lock) {
            long t1 = System.currentTimeMillis();
            // peek does not remove the batch. It is removed only at the end, so an early return
            // leaves it queued to be handled again.
            SampleData[] datas = dataQueue.peek();
            if (datas == null) {
                VitalLog.d(LogCommon.getPrefix(device,  this)+ ", queue.peek() = null");
                Thread.sleep(10);
                return;
            }
            // An empty batch is discarded outright.
            if (datas.length <= 0) {
                dataQueue.remove(false);
                VitalLog.d(LogCommon.getPrefix(device,  this) + ", queue.peek() = empty array");
                Thread.sleep(10);
                return;
            }
            long t10 = System.currentTimeMillis();
            long predataTime = VivaLINKMMKV.defaultMMKV().getLong(outputTimeKey, -1L);
            VitalLog.d(TAG, LogCommon.getPrefix(device,  this)+ ", flash_handleData_peekAll(" + datas.length + "): preOutputDataTime = " + predataTime + ", queueSize = " + dataQueue.size() + ", " + formatTimes(Arrays.asList(datas)));
            List<SampleData> list = new ArrayList<>();
            SampleData data;
            for (int i = 0; i < datas.length; i++) {
                data = datas[i];
                // A disconnect mid-batch returns before any sample is output or saved, and the
                // batch stays queued.
                if (!deviceMaster.isDeviceReady()) {
                    VitalLog.d(TAG, LogCommon.getPrefix(device,  this) + ", deviceReady = " + deviceMaster.isDeviceReady() + ", device disconnected, rawDataTime = " + data.getTime());
                    return;
                }
                //适配VV330
                fixAccFrequency(data);
                //算法处理
                if (isAlgorithmEnabled()) {
                    // handleSample returns null for samples without a time, and the check below
                    // drops them.
                    data = handleSample(data);
                }
                if (data != null) {
                    list.add(data);
                }
            }
            long t2 = System.currentTimeMillis();
            for (int i = 0; i < list.size(); i++) {
                // The return value of saveSingleData is not checked, so the whole list is posted
                // to the database.
                saveSingleData(list.get(i));
            }
            long t3 = System.currentTimeMillis();
            postToDatabase(list);
            long t4 = System.currentTimeMillis();
            //缓存原始数据，用于重放
            cacheForAlgorithm(datas);
            long t5 = System.currentTimeMillis();
            // The batch is removed last, after output, saving, and caching have all finished.
            dataQueue.remove(false);
            long t6 = System.currentTimeMillis();
            VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", flash_handleData(" + list.size() + "): " + formatTimes(list));
            VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", flash_handleDataTime>>> total:" + (t6 - t1) + ", peek:" + (t10 - t1) + ", process:" + (t2 - t10) + ", post:" + (t3 - t2)
                    + ", saveToDB:" + (t4 - t3) + ", enqueue:" + (t5 - t4) + ", remove:" + (t6 - t5) + ", size = " + list.size());

        }
    }

    @Override
    public long getLastTime() {
        // Returns -1 when nothing has been stored or after a reset.
        return VivaLINKMMKV.defaultMMKV().getLong(inputTimeKey, -1L);
    }

    @Override
    public boolean pushSamples(SampleData... datas) {
        long t1 = System.currentTimeMillis();
        //step 0. combine
        datas = combineMultiple(device, multiple, multipleQueue, datas);
        if (datas == null || datas.length == 0) {
            VitalLog.d(TAG, "waiting for full multiple(" + multiple + ") queue(flash) size: " + multipleQueue.size());
            return true;
        }
        long t2 = System.currentTimeMillis();
        //step 1. enqueue
        List<SampleData> distincted = distinctData(datas);
        long t3 = System.currentTimeMillis();
        try {
            // The filtered list is added as one batch, and the input time is saved only if the add
            // succeeds. Any exception returns false.
            dataQueue.add(SampleData.class, distincted);
            saveInputTime(distincted);
        } catch (Exception e) {
            VitalLog.e(true, e);
            return false;
        }

        long t4 = System.currentTimeMillis();
        VitalLog.d(false, LogCommon.getPrefix(device,  this) + ", flash_onComplete_enqueue(" + distincted.size() + "): " + formatTimes(distincted));
        VitalLog.d(false, TAG, LogCommon.getPrefix(device,  this) + ", flash_onComplete>>> total:"
                + (t4 - t1)
                + ", combine:" + (t2 - t1)
                + ", distinct:" + (t3 - t2)
                + ", enqueue:" + (t4 - t3) + ", size = " + distincted.size());

        // The signal comes after the enqueue, so the woken worker finds the batch present.
        notifyQueueReady();
        return true;
    }

    @Override
    public void setFrequency(int multiple) {
        this.multiple = multiple;
    }

    @Override
    public SampleData handleSample(SampleData in) {
        // If the time key is missing it is filled from getTime(). Samples with neither are logged
        // and dropped.
        if ((Long) in.getData(DataType.DataKey.time) == null) {
            if (in.getTime() == null) {
                VitalLog.e(LogCommon.getPrefix(device,  this) + ", error data, no timestamp: " + in.toString());
                return null;
            }
            in.putData(DataType.DataKey.time, in.getTime());
        }
        return dataChain.process(in);
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;
        // dataChain must already be built by setDeviceConnected.
        dataChain.dispatchProfile(profile);
    }
}
