package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ChEcgAccIntensityData
 * Internal movement intensity value
 */
public class ChEcgAccIntensityData extends ChBaseModel {

    /**
     * Widened from the short the library reports.
     */
    public int value;
    public long time;  // ms
}
