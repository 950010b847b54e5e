package com.melnovio.cherosdk.ecg.model;

/**
 * ChDoubleClickData
 * Key response and timestamp
 */
public class ChDoubleClickData {
    /**
     * Filled by onReceiveDoubleClick; unlike other models, no device is attached here.
     */
    public int timeDifference;
    public long time; //相对于开启检测后时的时间ms Relative time to the start monitor
}
