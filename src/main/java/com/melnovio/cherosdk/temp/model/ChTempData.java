package com.melnovio.cherosdk.temp.model;

import com.melnovio.cherosdk.ChBaseModel;

import java.util.Arrays;

/**
 * One temperature reading as handed to callers, with the raw samples and fit status.
 */
public class ChTempData extends ChBaseModel {

    /**
     * Temperature collection timestamp or offset
     */
    public long time;

    /**
     * Final output temperature
     */
    public float temp;

    /**
     * Collected original temperature
     */
    public float[] temps;

    /**
     * Temperature calculation parameters
     */
    public String param;

    /**
     * Temperature wearing status
     */
    public ChTempStatus status;

    /**
     * Cache data tag.
     */
    public boolean isCache;

    /**
     * Defaults to false on each new reading.
     */
    public boolean isResetTemp = false;

    public ChTempData() {
    }

    @Override
    public String toString() {
        // isResetTemp is not included in this text.
        return "ChTempData{" +
                ", time=" + time +
                ", temp=" + temp +
                ", temps=" + Arrays.toString(temps) +
                ", param='" + param + '\'' +
                ", status=" + status +
                ", isCache=" + isCache +
                '}';
    }
}
