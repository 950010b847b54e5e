package com.brirotro.sdk.open;

/**
 * One window of samples (SampleDataCache.SIZE) in the arrays the blood-pressure estimate takes
 * (BrirotroLibrary.estimate_bp): ECG, heart rate, and the accelerometer axes with their offsets.
 */
public class DataSet {
    /**
     * All fields start unset; the arrays stay null until filled.
     */
    public int magnification;
    public int acc_accuracy;
    public int[] hr;
    public int[][] ecg;
    public int[][] times;
    public int[][] x;
    public int[][] y;
    public int[][] z;
}
