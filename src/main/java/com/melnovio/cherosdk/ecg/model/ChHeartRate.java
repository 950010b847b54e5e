package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * 心率回调
 * Heart rate callback
 */
public class ChHeartRate extends ChBaseModel {
    public int heartRate; //接上次收到心率多久了,多久没有收到有效心率返回0 How long has it been since the last received heart rate. If there is no effective heart rate returned for a long time, return 0
    /**
     * Position reported by the library together with the heart rate.
     */
    public int qrsIndex;
    public long time;
}
