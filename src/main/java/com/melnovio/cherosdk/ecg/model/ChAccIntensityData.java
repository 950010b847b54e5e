/*
 * Holds one movement intensity value with its timestamp.
 */
package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ChAccIntensityData
 */
public class ChAccIntensityData extends ChBaseModel {

    public int value;
    public long time;  // ms
}
