package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ChDoubleClickData
 * Key response and timestamp
 */
public class ChDoubleClickData extends ChBaseModel {
    /**
     * Filled by onReceiveDoubleClick, with the device it came from.
     */
    public int timeDifference;
    public long time; //相对于开启检测后时的时间ms Relative time to the start monitor
}
