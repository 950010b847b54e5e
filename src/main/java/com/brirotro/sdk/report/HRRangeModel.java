package com.brirotro.sdk.report;

/**
 * Heart-rate range from min to max with its statistics.
 */
public class HRRangeModel {
    public int min ;
    public int max ;

    public HRRangeModel(int min , int max ){
        this.min = min;
        this.max = max ;
    }

    /**
     * Added to in 1000 ms steps, one per sample falling in this range.
     */
    public long HRDuration ;// ms
    public float HRPercentage ;// of recording duration

    public int AFEpisode ;
    /**
     * Sum of endTime minus startTime over AFib events whose average heart rate falls in this
     * range.
     */
    public long AFDuration;




}
