/*
 * Classifies posture live for one device and flash mode, and stores per-device calibration
 * parameters for both types. The static get/put methods serialise ParamLying and ParamSitting to
 * UTF-8 JSON bytes in the default VivaLINKMMKV store, under a key built from the type and device
 * id. PostureCalibrationHelper writes these values and checks for sitting parameters before lying
 * calibration. detectPosture keeps a sliding window of up to 30 time-continuous samples. Once the
 * window is full, it classifies the concatenated accelerometer axes with the native detector;
 * until then each sample is tagged posture_calculating.
 */
package com.brirotro.sdk.data.stream.posture;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.posture.ParamLying;
import com.brirotro.sdk.core.posture.ParamSitting;
import com.brirotro.sdk.core.posture.PostureDetector;
import com.brirotro.sdk.core.posture.PostureState;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class PostureHandler {

    public static final String TAG = "PostureHandler";
    /**
     * Window length; int sizes are widened to float for the comparisons.
     */
    private static final float sCacheSize = 30.0f;

    /**
     * Copy-on-write, so clear from another thread cannot break an iteration in progress; each
     * iteration sees a snapshot.
     */
    private List<SampleData> cacheList = new CopyOnWriteArrayList<>();
    private long postureInstance;
    private Device device;
    private boolean flash;

    public PostureHandler(Device device, boolean flash) {
        this.device = device;
        this.flash = flash;
        postureInstance = PostureDetector.getOrCreateInstance(device.getId(), flash);
    }

    public static ParamLying getLyingParam(String deviceId) {
        // Returns null when nothing was stored under the key, which is how callers detect a
        // missing calibration.
        byte[] lpValue = VivaLINKMMKV.defaultMMKV().getBytes(PostureHandler.getKey(deviceId, PostureCalibrationHelper.CalibrationType.lying), null);
        if (lpValue == null) return null;
        String lpJsonValue = new String(lpValue, StandardCharsets.UTF_8);
        return GSON.fromJson(lpJsonValue, ParamLying.class);
    }

    public static void putLyingParam(String deviceId, ParamLying paramLying) {
        String data = GSON.toJson(paramLying);
        byte[] lpValue = data.getBytes(StandardCharsets.UTF_8);
        // Overwrites any earlier parameters for the same device and type.
        VivaLINKMMKV.defaultMMKV().putBytes(PostureHandler.getKey(deviceId, PostureCalibrationHelper.CalibrationType.lying), lpValue);
    }

    public static ParamSitting getSittingParam(String deviceId) {
        byte[] spValue = VivaLINKMMKV.defaultMMKV().getBytes(PostureHandler.getKey(deviceId, PostureCalibrationHelper.CalibrationType.sitting), null);
        if (spValue == null) return null;
        String spJsonValue = new String(spValue, StandardCharsets.UTF_8);
        return GSON.fromJson(spJsonValue, ParamSitting.class);

    }

    public static void putSittingParam(String deviceId, ParamSitting paramSitting) {
        String data = GSON.toJson(paramSitting);
        byte[] spValue = data.getBytes(StandardCharsets.UTF_8);
        VivaLINKMMKV.defaultMMKV().putBytes(PostureHandler.getKey(deviceId, PostureCalibrationHelper.CalibrationType.sitting), spValue);
    }

    public static String getKey(String deviceId, PostureCalibrationHelper.CalibrationType type) {
        // Example: type lying and device id "A1" give "PostureHandler_lying_calibrationA1".
        return "PostureHandler_" + type + "_calibration" + deviceId;
    }


    public void clear() {
        cacheList.clear();
    }

    public void destroy() {
        cacheList.clear();
        // Releases the native instance for this device id and flash mode.
        PostureDetector.releaseInstance(device.getId(), flash);
    }

    public PostureState detectPosture(SampleData data) {

        PostureState postureState = PostureState.posture_calculating;
        // Written before any check, so every sample carries a posture value even while the window
        // fills.
        data.putData(DataType.DataKey.posture, postureState.ordinal());
        if (cacheList.size() == 0) {
            cacheList.add(data);
            return postureState;
        }

        SampleData preData = cacheList.get(cacheList.size() - 1);
        // Time going backwards or a gap over 2500 units of getTime restarts the window; for
        // example, 10000 followed by 13000 is a 3000 gap, so 30 new continuous samples are needed.
        if (data.getTime() < preData.getTime() || data.getTime() - preData.getTime() > 2500) {
            VitalLog.d(LogCommon.getPrefix(device) + ", detectPosture, discontinuous data: pre = " + preData.getTime() + ", current = " + data.getTime());
            cacheList.clear();
            cacheList.add(data);
            return postureState;
        }
        cacheList.add(data);

        // Below 30 samples it only reports calculating; once full, each new sample pushes out the
        // oldest, so the 31st removes the first.
        if (cacheList.size() < sCacheSize) {
            return postureState;
        } else {
            while (cacheList.size() > sCacheSize) {
                cacheList.remove(0);
            }
        }

        int[] totalX = new int[]{};
        int[] totalY = new int[]{};
        int[] totalZ = new int[]{};
        // Accuracy comes from the newest sample, not from the oldest in the window.
        Integer accAccuracy = (Integer) data.getData(DataType.DataKey.accAccuracy);

        for (int i = 0; i < cacheList.size(); i++) {
            SampleData sampleData = cacheList.get(i);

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

            totalX = ArrayUtils.addAll(totalX, x);
            totalY = ArrayUtils.addAll(totalY, y);
            totalZ = ArrayUtils.addAll(totalZ, z);
        }

        // Replaces the calculating tag with the classifier's result.
        postureState = PostureDetector.classifyPosture(postureInstance, totalX, totalY, totalZ, totalX.length, accAccuracy);
        data.putData(DataType.DataKey.posture, postureState.ordinal());
        return postureState;
    }

}
