/*
 * Runs one calibration at a time. The start method registers the helper on the event bus and arms
 * a 45-second timeout on the main looper. Each matching sample is cached and reported as progress,
 * and the thirtieth one triggers the computation. Timeout, cancel and success all go through stop,
 * which removes the timeout, unregisters and empties the cache, so a new calibration can start
 * afterwards.
 */
package com.brirotro.sdk.data.stream.activity;

import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.activity.ActivityDetector2;
import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.core.activity.ActivityDetector;
import com.brirotro.sdk.device.vv330.VV330Manager;
import com.brirotro.sdk.interceptor2.SampleDataHolder;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Calibrates activity detection for one device while the wearer sits still: it collects 30
 * samples from the event bus, has the native detector compute the calibration from their
 * acceleration (in g) and stores it for {@link ActivityDetector2}.
 */
public class ActivityCalibrationHelper {
    private static final int CACHE_SIZE = 30;
    /**
     * If 30 matching samples have not arrived within 45 000 ms of the start, the posted task stops
     * calibration and reports CALIBRATION_TIMEOUT.
     */
    private static final int TIMEOUT_MS = 45 * 1000;

    private final Device device;
    private final boolean isFlash;
    private final VV330Manager.CalibrationCallback callback;
    private final List<SampleData> cache = new ArrayList<>();
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Rejects an overlapping start and makes onDataReceived drop samples that arrive while no
     * calibration is running.
     */
    private volatile boolean started;

    public ActivityCalibrationHelper(Device device, boolean isFlash, VV330Manager.CalibrationCallback callback) {
        this.device = device;
        this.isFlash = isFlash;
        this.callback = callback;
    }

    public void startActivityCalibration() {
        // A second start while one runs fails with CALIBRATION_IN_PROCESS and leaves the running
        // calibration and its timeout untouched.
        if (started) {
            callback.onFailure(VV330Manager.CalibrationCallback.CALIBRATION_IN_PROCESS, "previous calibration is in processing");
            return;
        }
        cache.clear();
        started = true;
        callback.onStart();
        EventBusHelper.register(this);
        timeoutHandler.postDelayed(() -> {
            stop();
            callback.onFailure(VV330Manager.CalibrationCallback.CALIBRATION_TIMEOUT,
                    "calibration can not receive 30s data during 45 seconds.");
        }, TIMEOUT_MS);
    }

    public void stopActivityCalibration() {
        if (started) {
            stop();
            callback.onCancel();
        }
    }

    private void stop() {
        // Passing null removes every pending callback of this handler, which here is only the
        // timeout task.
        timeoutHandler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(this);
        cache.clear();
        started = false;
    }

    @Subscribe
    public void onDataReceived(SampleDataHolder holder) {
        SampleData sample = holder.sampleData;
        if (!started || !device.getId().equals(sample.getDeviceID()) || !Boolean.valueOf(isFlash).equals(sample.isFlash())
                || sample.getData(DataType.DataKey.acc) == null) {
            return;
        }
        cache.add(sample);
        // Integer math: the 1st sample reports 3, the 15th 50 and the 30th 100.
        callback.onProgress(cache.size() * 100 / CACHE_SIZE);
        if (cache.size() < CACHE_SIZE) {
            return;
        }
        double[] ax = new double[0];
        double[] ay = new double[0];
        double[] az = new double[0];
        // Accuracy and frequency come from the thirtieth sample only and are applied to all cached
        // samples.
        Integer accAccuracy = (Integer) sample.getData(DataType.DataKey.accAccuracy);
        Integer accFrequency = (Integer) sample.getData(DataType.DataKey.accFrequency);
        for (SampleData data : cache) {
            Motion[] acc = (Motion[]) data.getData(DataType.DataKey.acc);
            double[] x = new double[acc.length];
            double[] y = new double[acc.length];
            double[] z = new double[acc.length];
            for (int i = 0; i < acc.length; i++) {
                // Counts divided by accAccuracy give g; for example, with accAccuracy 1024 a count
                // of 512 becomes 0.5.
                x[i] = acc[i].getX() / accAccuracy.doubleValue();
                y[i] = acc[i].getY() / accAccuracy.doubleValue();
                z[i] = acc[i].getZ() / accAccuracy.doubleValue();
            }
            // ArrayUtils.addAll returns a new array holding both inputs, so after the loop each
            // axis holds every sample's points end to end in arrival order.
            ax = ArrayUtils.addAll(ax, x);
            ay = ArrayUtils.addAll(ay, y);
            az = ArrayUtils.addAll(az, z);
        }
        double calibration = ActivityDetector.calibration(ax, ay, az, ax.length, accFrequency);
        ActivityDetector2.saveCalibration(device.getId(), calibration);
        // Stopping before onSuccess clears started, so the callback may start another calibration
        // at once.
        stop();
        Map<String, Object> result = new HashMap<>();
        result.put("calibration", calibration);
        callback.onSuccess(result);
    }
}
