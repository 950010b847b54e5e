/*
 * Reading passed to the temperature callback and to reset. Temperatures are ints in tenths of a
 * degree, so 365 means 36.5.
 */
package com.valrovio.tempparser;

public class TemperatureData {
    public int status;// 状态
    public int sensorTemp1;// 0.1度单位.
    public int sensorTemp2;// 0.1度单位.
    public int sensorTemp3;// 0.1度单位.
    public int algTemp;// 0.1度单位.
    public int isInit;
    public int isCache;
}
