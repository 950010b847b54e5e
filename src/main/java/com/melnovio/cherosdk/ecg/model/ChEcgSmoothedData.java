package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * Ecg平滑后数据
 * Ecg Smoothed Data
 */
public class ChEcgSmoothedData extends ChBaseModel {
    public int[] values;
    /**
     * True when the chunk was collected while the previous state was 1.
     */
    public boolean isLost;
    public long time = 0; //相对于开启检测后时的采集时间ms Relative time to the start monitor
}
