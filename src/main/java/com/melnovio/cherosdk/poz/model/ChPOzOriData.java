package com.melnovio.cherosdk.poz.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * POz未滤波的原始数据
 */
public class ChPOzOriData extends ChBaseModel {

    /**
     * 温度值
     * @hide
     */
    public float temperature;

    /**
     * 荧光
     */
    public float fluorescent;

    /**
     * 参考
     */
    public float reference;

    /**
     * 设备产生的时间戳
     */
    public long timestamp;
}
