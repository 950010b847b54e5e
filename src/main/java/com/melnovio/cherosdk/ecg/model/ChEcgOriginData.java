package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * Ecg原始数据
 * Ecg Raw Data
 */
public class ChEcgOriginData extends ChBaseModel {
    /**
     * Same array the library handed over, not a copy.
     */
    public short[] values;
    public int signal;
    public int sn;
    /**
     * True only when the library passes isInit equal to 1.
     */
    public boolean isInit;
    public long time = 0; //相对于开启检测后时的采集时间ms Relative time to the start monitor
}
