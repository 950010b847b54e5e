package com.brirotro.sdk.packagelost;

import com.brirotro.sdk.data.AbstractDataHandler;

/**
 * Tells whether data was lost between two samples. Each sample holds one interval of data
 * (AbstractDataHandler.INTERVAL_MS), so a gap beyond one interval and its jitter means at least one
 * sample is missing.
 */
public class PackageLostValidator {

    public boolean isConsecutiveOccurrence(long time, long preTime) {
        // 1 asks for a gap wider than one interval after preTime.
        return AbstractDataHandler.isTooLate(1, preTime, time);
    }
}
