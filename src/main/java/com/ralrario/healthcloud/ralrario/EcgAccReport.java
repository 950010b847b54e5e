/*
 * Plain holder for one motion report, passed to EcgDataCallback.onReceiveAccReport; every field is
 * public and starts at zero or false until assigned.
 */
package com.ralrario.healthcloud.ralrario;

public class EcgAccReport {
    /**
     * 计数，步数或者负数的跌倒次数
     */
    public int count;

    public int subState;

    /**
     * 总步数
     */
    public int totalSteps;

    /**
     * iSteady
     * 1表示设备静止，0表示设备运动状态
     */
    public boolean iSteady;

    /**
     * isTntDetected
     * 1表示当前三分钟不移动
     */
    public boolean isTntDetected;

    /**
     * 1表示步数，2表示跌倒，0表示无上报
     */
    public int type;

}
