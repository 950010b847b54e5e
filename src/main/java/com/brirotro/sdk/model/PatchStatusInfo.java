package com.brirotro.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What an ECG patch reports about itself (command 1017): lead and sampling state, data channel
 * switches, sampling frequencies and battery. Values a firmware adds beyond these go in the extras.
 */
public class PatchStatusInfo {
    /**
     * Every boolean here is false and both frequencies are 0 until a status report sets them.
     */
    public boolean leadOn;
    public boolean sampling;
    public boolean RTSChannelEnable;
    public boolean RTSDataSaveToFlash;
    public boolean RTSDataSend;
    public boolean flashChannelEnable;
    /** null when the firmware does not report it */
    public Boolean baseLineAlgoOpen;
    public int ecgSampleFrequency;
    public int accSampleFrequency;
    /**
     * Starts at 1 rather than 0, so a report that omits it still leaves a usable multiplier.
     */
    public int samplingMultiple = 1;
    /**
     * Null until a report sets it.
     */
    public BatteryInfo batteryInfo;
    /**
     * A HashMap, so toString may list the extras in any order.
     */
    public Map<String, Object> extras = new HashMap<>();

    public boolean isLeadOn() {
        return leadOn;
    }

    public boolean isSampling() {
        return sampling;
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    @Override
    public String toString() {
        return "PatchStatusInfo{leadOn=" + leadOn + ", sampling=" + sampling + ", RTSChannelEnable=" + RTSChannelEnable
                + ", RTSDataSaveToFlash=" + RTSDataSaveToFlash + ", RTSDataSend=" + RTSDataSend
                + ", flashChannelEnable=" + flashChannelEnable + ", baseLineAlgoOpen=" + baseLineAlgoOpen
                + ", ecgSampleFrequency=" + ecgSampleFrequency + ", accSampleFrequency=" + accSampleFrequency
                + ", samplingMultiple=" + samplingMultiple + ", batteryInfo=" + batteryInfo + ", extras=" + extras + "}";
    }
}
