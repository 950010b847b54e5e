/*
 * Routes batches of SampleData to one of two delegate handlers, depending on whether each sample
 * came from device flash storage or from the real-time stream. pushSamples drops unusable samples
 * and fills in ACC frequency, battery and stream-mode metadata. It advances the master's last-seen
 * time for real-time samples, then hands each group to its delegate. Lifecycle and settings calls
 * fan out to both delegates. The constructor starts a HandlerThread that drives a shared
 * DataPoster and registers on the event bus. start2 clears the connected flag, quits that thread
 * and unregisters, so pushSamples refuses data until setDeviceConnected sets the flag again.
 */
package com.brirotro.sdk.data;

import static com.brirotro.sdk.model.common.DataType.DataKey.accFrequency;
import static com.brirotro.sdk.model.common.DataType.DataKey.battery;
import static com.brirotro.sdk.model.common.DataType.DataKey.dataStreamMode;
import static com.brirotro.sdk.model.common.DataType.DataKey.denoiseEcg;
import static com.brirotro.sdk.model.common.DataType.DataKey.time;

import android.os.Handler;
import android.os.HandlerThread;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.poster.DataPoster;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataHandler extends AbstractDataHandler {

    public static final String TAG = "DataHandler";

    public Device device;

    public AbstractDataHandler streamHandler;
    public AbstractDataHandler flashHandler;
    public EcgDeviceMaster deviceMaster;

    /**
     * Set by setDeviceConnected, cleared by start2 and read by pushSamples; volatile makes the
     * write visible to threads that do not take this object's lock.
     */
    public volatile boolean connected = true;

    public DataPoster dataPoster;

    public Handler handler;

    public HandlerThread handlerThread;

    public DataHandler(EcgDeviceMaster deviceMaster, Device device, DataReceiveListener dataReceiveListener) {
        this.device = device;
        this.deviceMaster = deviceMaster;

        // The thread must be started before getLooper is called, so the Handler is bound to its
        // looper and DataPoster work runs off the caller's thread.
        this.handlerThread = new HandlerThread("DataPostHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.dataPoster = new DataPoster();
        dataPoster.registerCallback(dataReceiveListener);
        dataPoster.setHandler(handler);
        dataPoster.setSync(true);

        // Both delegates share one DataPoster, so their results reach the same registered
        // listener.
        flashHandler = new FlashDataHandler(deviceMaster,device, dataPoster);

        streamHandler = new RtsDataHandler(deviceMaster, device, dataPoster);

        // Lets onSampleDataList receive events from postSamples; start2 undoes this registration.
        EventBusHelper.register(this);
    }


    /**
     * Wraps the varargs in a list view and posts one event, so every registered DataHandler
     * processes the same batch.
     */
    public static void postSamples(SampleData... data) {
        SampleEvent sampleEvent = new SampleEvent();
        sampleEvent.samples = Arrays.asList(data);
        EventBusHelper.getDefault().post(sampleEvent);
    }

    public static class SampleEvent {
        public List<SampleData> samples;
    }

    @Subscribe
    public void onSampleDataList(SampleEvent sampleDataList) {
        // Each sample goes to the delegate matching its source; the returned samples are used here
        // only for logging, and null results are skipped.
        List<SampleData> result = new ArrayList<>();
        for (int i = 0; i < sampleDataList.samples.size(); i++) {
            SampleData sampleData = sampleDataList.samples.get(i);
            if (!sampleData.isFlash()) {
                result.add(streamHandler.handleSample(sampleData));
            } else {
                result.add(flashHandler.handleSample(sampleData));
            }
        }
        for (SampleData sampleData : result) {
            if (sampleData == null) {
                continue;
            }
            VitalLog.d(TAG, sampleData.toFileString());
            VitalLog.v(denoiseEcg, GSON.toJson(sampleData.getData(denoiseEcg)));
        }
    }

    @Override
    public void setDeviceConnected(Device device, boolean baselineOpen) {
        streamHandler.setDeviceConnected(device, baselineOpen);
        flashHandler.setDeviceConnected(device, baselineOpen);
        connected = true;
    }

    /**
     * Keeps the master's last time from moving backwards: with a stored 1000, a sample at 900
     * leaves 1000 and a sample at 1200 raises it to 1200.
     */
    public final void updateTimestamp(SampleData sampleData) {
        long time = sampleData.getTime();
        if (time > deviceMaster.getLastTime()) {
            deviceMaster.setLastTime(time);
        }
    }

    @Override
    public void onClear() {
        streamHandler.onClear();
        flashHandler.onClear();
    }

    @Override
    public void stop() {
        streamHandler.stop();
        flashHandler.stop();
    }

    public final void fillMetadata(SampleData sampleData) {
        if (sampleData.getACC() != null) {
            int length = sampleData.getACC().length;
            // With no frequency set, the device default is stored. A set frequency that differs
            // from the ACC array length is replaced by that length unless it is 250. For example,
            // 25 with 26 values becomes 26, while 250 with 200 values stays 250.
            Integer frequency = (Integer) sampleData.getData(accFrequency);
            if (frequency == null) {
                frequency = DeviceInfoUtils.getAccSamplingFrequency(deviceMaster.getDevice());
                sampleData.putData(accFrequency, DeviceInfoUtils.getAccSamplingFrequency(deviceMaster.getDevice()));
            } else if (frequency != length) {
                if (frequency == 250) {
                    frequency = 250;
                } else {
                    frequency = length;
                }
            }
            sampleData.putData(accFrequency, frequency);
        }
        //need handle battery level
        if (sampleData.isFlash()) {
            // A nonzero raw flash battery value is converted to a percentage as if not charging.
            // Otherwise the master's current percent is used only if the sample is at most 30
            // minutes (1,800,000 ms) old, and -1 is stored when it is older or no battery info is
            // known.
            if (sampleData.getData(battery) != null
                    && (Integer) sampleData.getData(battery) != 0) {
                int newPercent = BrirotroLibrary.calculatePercentage((Integer) sampleData.getData(battery),
                        BatteryInfo.ChargeStatus.NOT_INCHARGING, deviceMaster.getDevice().getProductType());
                sampleData.putData(battery, newPercent);
            } else {
                // 0.5 h in milliseconds
                if ((System.currentTimeMillis() <= ((Long) sampleData.getData(time)) + 30 * 60 * 1000)
                        && deviceMaster.newDataMap() != null
                        && deviceMaster.newDataMap().get("batteryInfo") != null) {
                    int percent = ((BatteryInfo) deviceMaster.newDataMap().get("batteryInfo")).getPercent();
                    sampleData.putData(battery, percent);
                } else {
                    sampleData.putData(battery, -1);
                }
            }
        } else if (deviceMaster.newDataMap() != null
                && deviceMaster.newDataMap().get("batteryInfo") != null) {
            // Real-time samples take the master's current battery percent when it is known and are
            // left unchanged otherwise.
            int percent = ((BatteryInfo) deviceMaster.newDataMap().get("batteryInfo")).getPercent();
            sampleData.putData(battery, percent);
        }

        // The stream mode is written only once a stream config exists.
        if (deviceMaster.getDataStreamConfig() != null) {
            sampleData.putData(dataStreamMode, deviceMaster.getDataStreamMode());
        }
    }

    @Override
    public void setAlgorithmEnabled(boolean enable) {
        streamHandler.setAlgorithmEnabled(enable);
        flashHandler.setAlgorithmEnabled(enable);
    }

    @Override
    public synchronized void start2() {
        // The flag is cleared first so any later pushSamples returns false; quitSafely lets
        // messages already due on the post thread run before the looper exits.
        connected = false;
        streamHandler.start2();
        flashHandler.start2();
        handlerThread.quitSafely();
        EventBusHelper.unregister(this);
    }

    @Override
    public synchronized boolean pushSamples(SampleData... samples) {
        // A disconnected handler returns false, while empty input counts as handled and returns
        // true.
        if (!connected) {
            VitalLog.w(TAG, LogCommon.getPrefix(device, this) + ", device disconnected");
            return false;
        }
        if (samples == null || samples.length == 0) {
            VitalLog.w(TAG, LogCommon.getPrefix(device, this) + ", empty data array");
            return true;
        }

        List<SampleData> flashSamples = new ArrayList<>();
        List<SampleData> rtcSamples = new ArrayList<>();
        for (SampleData sampleData : samples) {
            // Samples without a time or a flash flag are dropped silently, and firmware-error
            // samples are logged and dropped; none of these affects the return value.
            if (sampleData.getTime() == null) {
                continue;
            }
            if (sampleData.isFlash() == null) {
                continue;
            }

            Boolean fwError = (Boolean) sampleData.getData(DataType.DataKey.fwError);
            if (fwError != null && fwError) {
                VitalLog.w(LogCommon.getPrefix(device) + ", error fw data: " + GSON.toJson(sampleData));
                continue;
            }
            // Metadata is filled before the split so both delegates receive completed samples;
            // only real-time samples move the master's last time.
            fillMetadata(sampleData);

            if (sampleData.isFlash()) {
                flashSamples.add(sampleData);
            } else {
                rtcSamples.add(sampleData);
                updateTimestamp(sampleData);
            }

            VitalLog.i(false, LogCommon.getPrefix(device, this)
                    + ", onComplete: " + sampleData.getTime() + ", "
                    + sampleData.isFlash() + ", dataMode = "
                    + sampleData.getData(dataStreamMode) + ", leadOn = " + sampleData.isLeadOn());
        }

        // Flash samples go to the flash handler and real-time samples to the stream handler; the
        // return value is true only when each handler that got samples took them.
        boolean handled = true;
        if (!flashSamples.isEmpty()) {
            SampleData[] array = flashSamples.toArray(new SampleData[flashSamples.size()]);
            handled = flashHandler.pushSamples(array);
        }
        if (!rtcSamples.isEmpty()) {
            SampleData[] array = rtcSamples.toArray(new SampleData[rtcSamples.size()]);
            // The delegate call is placed before the && so the stream handler still runs after a
            // flash failure; for example, false from flash and true from stream gives false
            // overall.
            handled = streamHandler.pushSamples(array) && handled;
        }

        return handled;
    }

    @Override
    public void setFrequency(int frequency) {
        streamHandler.setFrequency(frequency);
        flashHandler.setFrequency(frequency);
    }

    @Override
    public void setProfile(Profile profile) {
        streamHandler.setProfile(profile);
        flashHandler.setProfile(profile);
    }

    @Override
    public long getLastTime() {
        // Returns -1 on every call; the real last time is kept in deviceMaster through
        // updateTimestamp.
        return -1;
    }
}
