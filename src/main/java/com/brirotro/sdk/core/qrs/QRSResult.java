package com.brirotro.sdk.core.qrs;

/**
 * What the native QRS detector finds in a stretch of ECG: heart rate, RR intervals (ms) and R-wave
 * positions, the denoised ECG, signal quality, and a non-zero code when the result is not usable.
 */
public class QRSResult {
    public int HR;
    public int code;
    public int[] rri;
    public int[] rwl;
    public int[] ecg;
    public float rMSSD;
    public float snr;
    public float noise;
}
