/*
 * Declares the native estimator's entry points. The static block loads the native libraries when
 * the class is first initialized, before any of them can run. estimate_bp returns an int array and
 * estimate_bp_new a BP_Result.
 */
package com.brirotro.sdk.core.bp;

import com.brirotro.sdk.nativelib.NativeLoader;

/**
 * The native blood pressure estimator (from ECG and acceleration), in the SDK's native library.
 */
public class BloodPressure {
    static {
        NativeLoader.initLibraries();
    }

    public static native int[] estimate_bp(int magnification, int acc_accuracy, int[][] ecg, int[][] times, int[][] acc_x, int[][] acc_y, int[][] acc_z);

    public static native void init_calibrate(int magnification, int acc_accuracy, int[][] ecg, int[][] times, int[][] acc_x, int[][] acc_y, int[][] acc_z, int bp_sys, int bp_dia, int age, int gender, int ethnicity, int height, int weight);

    public static native BP_Result estimate_bp_new(int magnification, int acc_accuracy, int[][] ecg, int[][] times, int[][] acc_x, int[][] acc_y, int[][] acc_z);
}
