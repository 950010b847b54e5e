package com.melnovio.cherosdk;

/**
 * 设备电量数据实体对象
 *
 */
public class ChBatteryData extends ChBaseModel {
    /**
     * 电量
     */
    public int battery;
}
