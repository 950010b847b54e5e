package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * A recorded night: its start (seconds since 1970) and its number of one-minute records.
 */
public class Summary {

    private int startTime;
    private int recordCount;

    /**
     * startTime is in seconds; widen it to long before multiplying by 1000 for Java millisecond
     * times.
     */
    public Summary(int startTime, int recordCount) {
        this.startTime = startTime;
        this.recordCount = recordCount;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getRecordCount() {
        return recordCount;
    }
}
