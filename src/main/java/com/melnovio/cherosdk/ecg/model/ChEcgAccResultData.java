package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ChEcgAccResultData
 * Return to the exercise detection structure
 */
public class ChEcgAccResultData extends ChBaseModel {

    public int type; //  0: loosen    1: irregular    2: regular
    /**
     * Derived from the library report's subState.
     */
    public int substate; // 0: End of exercise 1: exercise
    /**
     * Set to 1 when the report's isTntDetected is true, otherwise 0.
     */
    public int tntCount; // 0: Length does not meet 1: length meets
    public long time;  // ms
}
