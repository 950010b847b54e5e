/*
 * Counts of normal, hypopnea and apnea events reported together at one timestamp.
 */
package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ECG呼吸暂停结果
 * ECG Apnea test result
 */
public class ChEcgRespData extends ChBaseModel {


    public int normalTimes;

    public int hypopneaTimes;

    public int apneaTimes;

    public long time;
}
