package com.brirotro.sdk.core.audio;

import com.brirotro.sdk.nativelib.NativeLoader;

/**
 * The static block loads the native libraries before filtfilt can be bound.
 */
public class HighPassFilter {
    static {
        NativeLoader.initLibraries();
    }
    /**
     * ECG高通滤波（零相移）
     *
     * @param ecg_org ECG数据
     * @param srate   ECG采样率
     * @return 滤波后的ECG
     */
    public static native double[] filtfilt(double[] ecg_org,int srate);


}
