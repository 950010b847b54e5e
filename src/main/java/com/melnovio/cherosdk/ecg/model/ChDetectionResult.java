package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ECG检测结果
 * ECG Detection Result
 */
public class ChDetectionResult extends ChBaseModel {

    public int qrsIndex;
    public int qrsDelay;
    public int beatType;
    public int rrInterval;
    public int heartRate;
    /**
     * Copied from the library result, trimmed to its abnormalCount entries, so length equals that
     * count.
     */
    public int[] abnormalbeat;
    public int morphType;
    public int morphId;
    /**
     * Same array reference as the library result, not a copy.
     */
    public int[] morphData;
    public long time; //相对于开启检测后时的时间ms Relative time to the start monitor

}
