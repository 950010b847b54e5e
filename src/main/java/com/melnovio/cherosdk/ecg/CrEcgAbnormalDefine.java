/*
 * Integer codes for ECG analysis results, kept as plain public int constants, so values are
 * compared directly with ints. Every value in the class is distinct.
 */
package com.melnovio.cherosdk.ecg;

/**
 * 对信号断开、心房纤颤(CH_AF)、快速心房纤颤(CH_HRAF)、早搏(CH_PVC＆CH_PREMATURE_BET)定义
 */
public class CrEcgAbnormalDefine {
    /**
     * Packet-state codes occupy 196 to 201, above every rhythm code, so one comparison such as
     * code >= 196 separates packet states from findings.
     */
    public static final int CH_ALGLOSTPK = 199;//算法包头丢失包
    public static final int CH_DELAYPK    = 197;//延时包
    public static final int CH_NETLOSTPK  = 198;//导联掉件包
    public static final int CH_NOISEPK    = 196;//算法中断包
    public static final int CH_HFNOISEPK  = 200; //加速度high_freq噪声包
    public static final int CH_IGNOREPK   = 201; //算法中断包
    
    /**
     * Rhythm findings fall between 50 and 72, with gaps at 52 and at 59 to 61.
     */
    public static final int CH_SINUS_TACHYCARDIA  = 50;//窦性心动过速
    public static final int CH_SINUS_BRADYCARDIA  = 51;//窦性心动过缓
    public static final int CH_ARRHY_THMIA        = 53;//早搏
    public static final int CH_TRIGEMINY          = 54;//三联律
    public static final int CH_BIGEMINAL_THYTHM   = 55;//二联律
    public static final int CH_PREMATURE_BEAT     = 56;//偶发早搏
    public static final int CH_AF                 = 57;//心房纤颤
    public static final int CH_HRAF               = 58;//快速心房纤颤
    public static final int CH_SV_TRIGEMINY       = 65;//室早三联律
    public static final int CH_SV_BIGEMINAL_THYTHM= 66;//室早二联律
    public static final int CH_SV_PREMATURE_BEAT  = 67;//室早偶发
    public static final int CH_SV_M               = 68;//成对室早
    public static final int CH_SV_T               = 69;//室早三联成串
    public static final int CH_MISS               = 70;//漏搏
    public static final int CH_HRPVP_M            = 71;//成对PVC
    public static final int CH_HRPVP_T            = 72;//成串PVC
    
    /**
     * SVPB and PVC use the single digits 9 and 5, outside the 50 to 72 block, while arrest,
     * tachycardia and bradycardia take 62 to 64 inside it.
     */
    public static final int CH_SVPB               = 9;//室上性早搏
    public static final int CH_CARDIAC_ARREST     = 62;//心脏暂停

    public static final int CH_BRADYCARDIA        = 64;//缓慢心律
    public static final int CH_TACHYCARDIA        = 63;//过速心律
    public static final int CH_PVC                = 5;//室性早搏
}
