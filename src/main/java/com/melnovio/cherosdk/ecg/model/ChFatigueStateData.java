package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ChFatigueStateData
 *Internal movement state structure
 */
public class ChFatigueStateData extends ChBaseModel {

    /**
     * Passed through from onReceiveFatigueData without checks.
     */
    public int state; // 0：normal 1：fatigue
    public long time;  // ms
}
