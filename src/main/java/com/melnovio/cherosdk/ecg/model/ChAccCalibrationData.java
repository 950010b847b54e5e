package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ECG ACC校准数据
 * ECG ACC Calibration Data
 */
public class ChAccCalibrationData extends ChBaseModel {
    public int accX;
    public int accY;
    public int accZ;
}
