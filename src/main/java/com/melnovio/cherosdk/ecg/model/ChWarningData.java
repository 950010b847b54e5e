package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ChWarningData
 */
public class ChWarningData extends  ChBaseModel{
    /**
     * warning值对应的bit:
     *    第0位：电量过低(1表示电量过低)，
     *    第1位：电极脱落（1表示脱落），
     *    第2位：设备过热，
     *    第3位：复位异常，
     *    第4位：贴合异常
     * The bit corresponding to the warning value:
     *          Bit 0: Low battery (1 means low battery)
     *        Bit 1: Electrode off (1 means off)
     *        Bit 2: Device overheated
     *          Bit 3: Reset abnormal
     *          Bit 4: fit exception
     */
    public int warningValue;
}
