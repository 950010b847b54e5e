/*
 * Holds process-wide ECG tuning values as public static fields, so a change made anywhere affects
 * every channel that reads them; the four getters only return fields and add no checks or bounds.
 */
package com.melnovio.cherosdk.ecg;

import com.melnovio.cherosdk.tool.ChNoProguard;

public class ChEcgConfig implements ChNoProguard {

    public static int sArrest = 5;//停搏判断时间(s)
    public static int minRrInterval = 200;//检测心率的R波最小间隔(ms)
    public static int heartRateLow = 50;//正常心率下限(次/min)
    public static int heartRateHigh = 120;//正常心率上限(次/min)
    public static int heartRateCycle = 12;//心率计算频度,12代表一共12个rr间期
    public static int edrFreq = 4;//RESP计算频率
    public static int strictHeartRate = 1;//心率严格判断
    public static int phaseCorrect = 1;//相位校准
    public static int cheroFreqs = 400;//采样频率
    public static int REQUEST_SMOOTHING = 0;//请求PEAK偏移
    public static int REQUEST_SDK_SMOOTHING = 1;//请求SDK二次PEAK偏移
    public static int pulseMode = 0;//脉冲模式: 0-无, 1-心跳, 2-节拍器(秒), 3-闹钟
    public static int productID = 4;//State productid，请勿修改
    public static int fix10mvMode = 0;//固定10mv模式: 0-使用PGA前的校准, 1-仅使用PGA后的校准
    public static int filterID = 3;//滤波调参组合号
    public static int minPeakAmp = 8;//R峰搜索的峰值幅值门限,基于0.5μv精度
	public static int hrvReportForMotion = 0;//是否上报运动时的hrv计算结果
	
    /**
     * Reads sShouldHalf, which is declared at the end of the class and defaults to true.
     */
    public static boolean shouldHalf() {
        return ChEcgConfig.sShouldHalf;
    }

    public static int getRate() {
        return ChEcgConfig.sRate;
    }

    public static int getEdrFreq() {
        return ChEcgConfig.edrFreq;
    }

    public static int getArrest() {
        return ChEcgConfig.sArrest;
    }

    /**
     * sShouldHalf and sRate are read through shouldHalf() and getRate(); sRate defaults to 512, a
     * value separate from cheroFreqs at 400.
     */
    public static boolean sShouldHalf = true;
    public static int sRate = 512;
}
