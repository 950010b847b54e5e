/*
 * Plain holder of one raw reading: the body and three ambient probe temperatures, the device's
 * local timestamp, and a flag for cached data.
 */
package com.valrovio.tempparser;

public class OriginalTempData {
    /**
     * 体温探头温度
     */
    public int bodySensorTemp;
    /**
     * 环境探头1温度
     */
    public int envSensorTemp1;
    /**
     * 环境探头2温度
     */
    public int envSensorTemp2;
    /**
     * 环境探头3温度
     */
    public int envSensorTemp3;
    /**
     * 设备本地时间戳
     */
    public long timestamp;
    /**
     * 是否为缓存
     */
    public boolean isCache;
}
