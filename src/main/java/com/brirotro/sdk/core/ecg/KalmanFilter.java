/*
 * Native float ECG filter. isContinue is passed to native code unchanged.
 */
package com.brirotro.sdk.core.ecg;

import com.brirotro.sdk.nativelib.NativeLoader;

public class KalmanFilter {

    static {
        NativeLoader.initLibraries();
    }

    public static native float[] filterEcg(float[] originalEcg, boolean isContinue);
}
