/*
 * One temperature reading restored from device flash, with its millisecond timestamp.
 */
package com.melnovio.cherosdk.temp.model;

public class ChTempFlashData{

    /**
     * 采集时间戳
     */
    public long timestamp;

    /**
     * 最终输出的体温
     */
    public float temp;
}
