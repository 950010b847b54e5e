package com.melnovio.cherosdk.poz.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * POz值
 */
public class ChPOzData extends ChBaseModel {

    /**
     *  平滑后的p-OZ
     */
    public float value;

    /**
     * 设备产生的时间戳
     */
    public long timestamp;

}
