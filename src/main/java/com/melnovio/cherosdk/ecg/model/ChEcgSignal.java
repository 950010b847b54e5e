package com.melnovio.cherosdk.ecg.model;

import com.melnovio.cherosdk.ChBaseModel;

/**
 * ECG信号质量回调
 * ECG signal quality callback
 */
public class ChEcgSignal extends ChBaseModel {
    /**
     * Forwarded unchanged from onReceiveSignal.
     */
    public int signal;
}
