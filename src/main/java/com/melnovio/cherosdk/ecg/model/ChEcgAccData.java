package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ECG ACC原始数据
 * ECG ACC Raw Data
 */
public class ChEcgAccData extends ChBaseModel {
    public int x;
    public int y;
    public int z;
    public int sn;
    /**
     * Stays 0 unless the library passes a time; sn comes straight from the library.
     */
    public long time = 0; //相对于开启检测后时的采集时间ms Relative time to the start monitor
}
