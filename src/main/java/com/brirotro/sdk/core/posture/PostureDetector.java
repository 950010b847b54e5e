/*
 * Keeps one native posture-detector handle per device id and flash flag in a static map, keyed by
 * a string built from both values. getOrCreateInstance creates a handle on first request, stores
 * it, and then pushes that device's sitting and lying parameters into it through initParams.
 * releaseInstance removes the entry and destroys its handle. The methods that change the map are
 * synchronized on the class, so create, store and init, or remove and destroy, never interleave
 * with each other. classifyPosture passes three-axis acceleration arrays to native detection and
 * maps the returned int to a PostureState.
 */
package com.brirotro.sdk.core.posture;

import com.brirotro.sdk.data.stream.posture.PostureHandler;
import com.brirotro.sdk.nativelib.NativeLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PostureDetector {

    static {
        // Runs on first use of the class, so the native library is loaded before any native method
        // here can be called.
        NativeLoader.loadLibrary();
    }

    /**
     * In the shown code, entries are added and removed only inside the synchronized methods; a
     * value is a native handle that stays valid until releaseInstance destroys it.
     */
    public static Map<String, Long> instances = new ConcurrentHashMap<>();

    public static synchronized void releaseInstance(String deviceId, boolean flash) {
        String key = buildKey(deviceId, flash);
        // An unknown key returns early, so destroy is called only for handles this map created.
        if (!instances.containsKey(key)) {
            return;
        }
        Long instance = instances.remove(key);
        if (instance != null) {
            destroy_posture_instance(instance);
        }
    }

    public static synchronized long getOrCreateInstance(String deviceId, boolean flash) {
        String key = buildKey(deviceId, flash);
        Long instance = instances.get(key);
        if (instance == null) {
            instance = create_posture_instance();
            instances.put(key, instance);
            // Must follow the put, because initParams looks the handle up in the map and returns
            // without doing anything if the key is absent.
            initParams(deviceId, flash);
        }
        return instance;
    }

    public static String buildKey(String deviceId, boolean flash) {
        // For example, device "abc" with flash true gives "posture_detector_key_abc_true", so the
        // same device gets separate handles for flash and non-flash.
        return "posture_detector_key_" + deviceId + "_" + flash;
    }

    public static synchronized void initParams(String deviceId, boolean flash) {
        String key = buildKey(deviceId, flash);
        Long instance = instances.get(key);
        if (instance == null) {
            return;
        }
        // Each parameter set is applied only when PostureHandler returns it; if it returns null,
        // the native instance is left as created for that set.
        ParamSitting paramSitting = PostureHandler.getSittingParam(deviceId);
        if (paramSitting != null) {
            init_sitting_param(instance, paramSitting);
        }
        ParamLying paramLying = PostureHandler.getLyingParam(deviceId);
        if (paramLying != null) {
            init_lying_param(instance, paramLying);
        }
    }

    /**
     * Not synchronized, so the caller must pass a handle that has not yet been released.
     */
    public static PostureState classifyPosture(long instance, int[] x, int[] y, int[] z, int accLen, int accAccuracy) {
        return PostureState.fromValue(detect_posture(instance, x, y, z, accLen, accAccuracy));
    }

    public static native long create_posture_instance();

    public static native void destroy_posture_instance(long posturePointer);

    public static native int detect_posture(long posturePointer, int[] xyzHpBuffer1, int[] xyzHpBuffer2, int[] xyzHpBuffer3, int accLen, int accSamplingAccuracy);

    public static native void init_sitting_param(long posturePointer, ParamSitting sittingParam);

    public static native void init_lying_param(long posturePointer, ParamLying paramLying);

    public static native ParamSitting get_sitting_param(long posturePointer);

    public static native ParamLying get_lying_param(long posturePointer);

    public static native ParamSitting update_sitting_calibration(long posturePointer, int[] xyzHpBuffer1, int[] xyzHpBuffer2, int[] xyzHpBuffer3, int accLen, int accSamplingAccuracy);

    public static native ParamLying update_lying_calibration(long posturePointer, int[] xyzHpBuffer1, int[] xyzHpBuffer2, int[] xyzHpBuffer3, int accLen, int accSamplingAccuracy);

}
