/*
 * Native activity-detection bindings over accelerometer axes. The static block calls
 * NativeLoader.initLibraries when the class initializes, before any native method runs.
 */
package com.brirotro.sdk.core.activity;

import com.brirotro.sdk.nativelib.NativeLoader;

public class ActivityDetector {

    static {
        NativeLoader.initLibraries();
    }

    public static native boolean detectActivity(float[] acc_x, float[] acc_y, float[] acc_z, short[] ecg);

    public static native double calibration(double accx[], double accy[], double accz[], int accLen, int accSrate);

    public static native ActivityResult detectActivityNew(double calibrationValue, double[] acc_x, double[] acc_y, double[] acc_z, int accLen, int accFS);
}
