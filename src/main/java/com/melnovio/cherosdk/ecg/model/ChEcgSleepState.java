package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ECG睡眠状态回调
 * ECG sleep status callback
 */
public class ChEcgSleepState extends ChBaseModel {
    /**
     * Sleep state taken as is from onReceiveCpcData.
     */
    public int state;
    public long time;
}
