package com.brirotro.sdk.core.qrs;

/**
 * What the native QRS detector finds in a stretch of ECG: heart rate, RR intervals (ms) and R-wave
 * positions, the denoised ECG, signal quality, and a non-zero code when the result is not usable.
 * The types are those the sample's stored form keeps (FBS: rmssd and noise whole, snr double).
 */
public class QRSResult {
    public int HR;
    /**
     * Check that this is 0 before using the other fields.
     */
    public int code;
    public int[] rri;
    public int[] rwl;
    public int[] ecg;
    public int rMSSD;
    public double snr;
    public int noise;
}
