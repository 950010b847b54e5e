/*
 * Runs one sitting or lying posture calibration for a single device and flash mode: it collects 30
 * accepted samples, concatenates their accelerometer axes, passes them to the native
 * PostureDetector and persists the result through PostureHandler. startCalibrateSitting or
 * startCalibrateLying registers the helper on the event bus so onDataReceived receives
 * SampleDataHolder events, marks the device master as calibrating and arms a 45-second timeout;
 * the calibration overloads push samples through the same path directly. Progress is reported per
 * sample, and success, timeout and cancel each finish through internalStopCalibration, which
 * unregisters, clears the cache and resets state. Lying calibration requires stored sitting
 * parameters, and sitting calibration also runs an activity calibration whose callback discards
 * every event.
 */
package com.brirotro.sdk.data.stream.posture;

import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.core.posture.ParamLying;
import com.brirotro.sdk.core.posture.ParamSitting;
import com.brirotro.sdk.core.posture.PostureDetector;
import com.brirotro.sdk.data.stream.activity.ActivityCalibrationHelper;
import com.brirotro.sdk.device.vv330.VV330Manager;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.interceptor2.SampleDataHolder;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.repository.local.database.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class PostureCalibrationHelper {

    /**
     * onProgress reports percent against this count, and doCalibration runs once the cache holds
     * exactly this many samples.
     */
    private final static int sCacheSize = 30; // sec
    /**
     * Delay handed to postDelayed; if 30 samples have not arrived within it, the calibration fails
     * with code -2.
     */
    private final static int sTimeout = 45 * 1000; // millisecond

    private VV330Manager.CalibrationCallback callback;
    private List<SampleData> cache;

    private CalibrationType currentCalibrationType = null;
    private Device mDevice;
    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread.
     */
    private Handler timeoutHandler;

    /**
     * Volatile so isCalibrating sees writes made on another thread.
     */
    private volatile boolean started;

    private boolean isFlash;
    /**
     * Native detector handle for this device id and flash mode, passed to the update_*_calibration
     * calls.
     */
    private long instance;

    private ActivityCalibrationHelper activityCalibrationHelper;

    private long startTime;
    /**
     * Assigned only in doCalibration, after onSuccess and just before the success cloud event is
     * posted.
     */
    private long endTime;

    public PostureCalibrationHelper(Device device, boolean isFlash, VV330Manager.CalibrationCallback callback) {
        this.mDevice = device;
        this.isFlash = isFlash;
        this.callback = callback;
        cache = new ArrayList<>();

        timeoutHandler = new Handler(Looper.getMainLooper());

        instance = PostureDetector.getOrCreateInstance(device.getId(), isFlash);
        // Runs alongside sitting calibration only; its callback drops every event, so only the
        // posture result reaches the caller.
        activityCalibrationHelper = new ActivityCalibrationHelper(device, isFlash, new VV330Manager.CalibrationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Looks up the handler DeviceHub holds for mDevice and casts it to EcgDeviceMaster, so that
     * handler must be of that type.
     */
    private EcgDeviceMaster getEcgDeviceMaster(Device device) {
        return (EcgDeviceMaster) DeviceHub.getInstance().getOrCreateHandler(mDevice);
    }

    /**
     * Returns at once when nothing is running, so a cancel after a timeout or success does no
     * second teardown.
     */
    private void internalStopCalibration() {
        if (!started) {
            return;
        }
        // Drops the pending timeout so it cannot fire after success or cancel.
        timeoutHandler.removeCallbacksAndMessages(null);

        cache.clear();

        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        started = false;
        // Clears the calibrating flag that PostureInterceptor reads to decide between a
        // calibrating tag and live classification.
        getEcgDeviceMaster(mDevice).clearCalibrating();

        // Must run before currentCalibrationType is reset below; only sitting started the activity
        // calibration.
        if (currentCalibrationType == CalibrationType.sitting) {
            activityCalibrationHelper.stopActivityCalibration();
        }

        currentCalibrationType = null;
    }

    // cloud event
    private void postCalibrationFailure(int code, String msg) {
        // Records the device serial and the start/end window under subtype PostureCalibration,
        // with the failure code and message added as fields.
        CloudEvent event = CloudEvent.userEvent(mDevice.getSn(), startTime, endTime,
                "posture calibration: failure")
                .setSubtype("PostureCalibration");
        event.put("code", code);
        event.put("msg", msg);
        DatabaseManager.postCloudEventSave(event);
    }

    // cloud event
    private void postCalibrationSuccess(Map<String, Object> result) {
        CloudEvent event = CloudEvent.userEvent(mDevice.getSn(), startTime, endTime,
                "posture calibration: success")
                .setSubtype("PostureCalibration");
        // A null result still produces an event, only without extra fields.
        if (result != null) {
            event.putAll(result);
        }
        DatabaseManager.postCloudEventSave(event);
    }

    // cloud event
    private void postCalibrationTimeout() {
        CloudEvent event = CloudEvent.userEvent(mDevice.getSn(), startTime, endTime,
                "posture calibration: timeout")
                .setSubtype("PostureCalibration");
        DatabaseManager.postCloudEventSave(event);
    }

    private void startMonitorData() {
        // The isRegistered check keeps a restart from registering the same subscriber twice.
        if (!EventBusHelper.getDefault().isRegistered(PostureCalibrationHelper.this)) {
            EventBusHelper.getDefault().register(PostureCalibrationHelper.this);
        }
    }

    /**
     * Rejections with -3 (already running) or -5 (lying without stored sitting parameters) return
     * before onStart, so the caller sees only onFailure.
     */
    private void startPostureCalibration(CalibrationType type) {
        if (started) {
            callback.onFailure(-3, "previous calibration is in processing");
            return;
        }
        if (type == CalibrationType.lying && PostureHandler.getSittingParam(mDevice.getId()) == null) {
            callback.onFailure(-5, "before do lying calibration, please finish sitting calibration.");
            return;
        }

        if (type == CalibrationType.sitting) {
            activityCalibrationHelper.startActivityCalibration();
        }

        currentCalibrationType = type;
        startTime = System.currentTimeMillis();
        callback.onStart();

        // Discards samples left from an earlier run so they do not count toward the 30.
        cache.clear();
        startMonitorData();

        // Set only after the bus registration; the device master is then told which type is
        // running.
        started = true;
        getEcgDeviceMaster(mDevice).startCalibration(currentCalibrationType);

        // Replaces any earlier timeout, so only one is ever pending.
        timeoutHandler.removeCallbacksAndMessages(null);
        // On timeout, teardown comes first, then the timeout cloud event, then onFailure(-2); for
        // example, 20 samples in 45 seconds ends here.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                internalStopCalibration();
                postCalibrationTimeout();
                callback.onFailure(-2, "calibration can not receive 30s data during 45 seconds.");
            }
        }, sTimeout);
    }

    /**
     * Wraps each sample in a holder and feeds it to onDataReceived, so the same device and flash
     * filters apply; a calibration must be running, since each sample is tagged with
     * currentCalibrationType.
     */
    public void calibration(SampleData... samples) {
        for (SampleData sample : samples) {
            SampleDataHolder unit = new SampleDataHolder();
            unit.sampleData = sample;
            onDataReceived(unit);
        }
    }

    public boolean isCalibrating() {
        return started;
    }

    @Subscribe
    public void onDataReceived(SampleDataHolder unit) {
        SampleData sampleData = unit.sampleData;

        // Samples from another device or the other flash mode are ignored without affecting
        // progress.
        if (!sampleData.getDeviceID().equals(mDevice.getId())) {
            return;
        }
        if (sampleData.isFlash() != isFlash) {
            return;
        }
        // Tags the sample with the calibration type's ordinal (sitting 0, lying 1).
        sampleData.putData(DataType.DataKey.posture, currentCalibrationType.ordinal());
        cache.add(sampleData);

        // Example: 15 cached samples give 15 / 30 * 100 = 50 percent; the min caps it at 100.
        int current = Math.min(cache.size(), sCacheSize);
        int percent = (int) (current / (float) sCacheSize * 100);
        callback.onProgress(percent);

        if (cache.size() < sCacheSize) {
            return;
        } else {
            // Trims the oldest entries so the window keeps exactly the 30 newest samples.
            while (cache.size() > sCacheSize) {
                cache.remove(0);
            }
        }

        if (cache.size() == sCacheSize) {
            doCalibration();
        }
    }

    public void startCalibrateLying() {
        startPostureCalibration(CalibrationType.lying);
    }


    public void startCalibrateSitting() {
        startPostureCalibration(CalibrationType.sitting);
    }

    public void stopPostureCalibration() {
        internalStopCalibration();
        callback.onCancel();
    }

    /**
     * Concatenates the x, y and z values of every cached sample's Motion array in arrival order,
     * runs the native update for the current type, stores the returned parameters, then tears down
     * and reports success with an empty map.
     */
    private void doCalibration() {
        int[] totalX = new int[]{};
        int[] totalY = new int[]{};
        int[] totalZ = new int[]{};
        // Accuracy from the first cached sample is used for the whole window.
        Integer accAccuracy = (Integer) cache.get(0).getData(DataType.DataKey.accAccuracy);
        Integer accFrequency = (Integer) cache.get(0).getData(DataType.DataKey.accFrequency);

        for (int i = 0; i < cache.size(); i++) {
            SampleData sampleData = cache.get(i);

            Motion[] accList = (Motion[]) sampleData.getData(DataType.DataKey.acc);

            int[] x = new int[accList.length];
            int[] y = new int[accList.length];
            int[] z = new int[accList.length];

            for (int j = 0; j < accList.length; j++) {
                Motion motion = accList[j];
                x[j] = motion.getX();
                y[j] = motion.getY();
                z[j] = motion.getZ();
            }

            // addAll returns a new array each time; for example, 30 samples of 25 motions give 750
            // values per axis.
            totalX = ArrayUtils.addAll(totalX, x);
            totalY = ArrayUtils.addAll(totalY, y);
            totalZ = ArrayUtils.addAll(totalZ, z);
        }

        if (currentCalibrationType == CalibrationType.lying) {
            // totalX.length serves as the count for all three axes, which always have equal
            // length.
            ParamLying paramLying = PostureDetector.update_lying_calibration(instance, totalX, totalY, totalZ, totalX.length, accAccuracy);

            PostureHandler.putLyingParam(mDevice.getId(), paramLying);
        } else if (currentCalibrationType == CalibrationType.sitting) {
            ParamSitting paramSitting = PostureDetector.update_sitting_calibration(instance, totalX, totalY, totalZ, totalX.length, accAccuracy);

            PostureHandler.putSittingParam(mDevice.getId(), paramSitting);
        }
        // Called with both boolean values, so it runs whatever this helper's isFlash is.
        PostureDetector.initParams(mDevice.getId(), true);
        PostureDetector.initParams(mDevice.getId(), false);

        // Teardown comes before onSuccess, so the callback sees isCalibrating false and can start
        // the next calibration, such as lying after sitting.
        internalStopCalibration();
        Map<String, Object> result = new HashMap();
        callback.onSuccess(result);

        endTime = System.currentTimeMillis();
        postCalibrationSuccess(result);
    }

    /**
     * List form of the varargs overload, with the same per-sample path and filters.
     */
    public void calibration(List<SampleData> data) {
        for (SampleData datum : data) {
            SampleDataHolder unit = new SampleDataHolder();
            unit.sampleData = datum;
            onDataReceived(unit);
        }
    }

    /**
     * The ordinal is written as the posture value during calibration, and the name forms part of
     * the storage key in PostureHandler.getKey.
     */
    public enum CalibrationType {
        sitting,
        lying
    }
}
