/*
 * Holds one night's analysed results as a mutable bean: scalar rates, durations, percentages,
 * score terms and flags, plus arrays for the sleep curve, per-sample status series and score
 * deductions. Values only arrive through setters and are stored as given. No method computes,
 * checks or relates fields, so each keeps its Java default, 0 or null, until set. Arrays are held
 * by reference in both directions, so the caller and this object share one array.
 */
package com.pelrerex.sdk.core.heartbreath.domain;

/**
 * The analysis of a recorded night (see AnalysisUtil); times in minutes, time stamps in seconds since
 * 1970.
 */
public class Analysis {

    /**
     * Null until setAlgorithmVer runs; any string, empty or null included, is stored as given.
     */
    private String algorithmVer;
    private int breathPauseTimes;
    private int breathPauseAllTime;
    /**
     * Spelled fallAlseep as it stands, and getFallAlseepAllTime and setFallAlseepAllTime share
     * that spelling, so renaming the field means renaming both accessors and every caller of them.
     */
    private int fallAlseepAllTime;
    /**
     * Average rates are plain ints, so the caller must drop or round any fractional part before
     * setting, since the field cannot hold it.
     */
    private int avgBreathRate;
    private int avgHeartRate;
    private int bodyMovementTimes;
    private int heartBeatRateSlowAllTime;
    private int breathRateSlowAllTime;
    private int deepSleepAllTime;
    /**
     * Minutes, while the time stamps below are seconds: two stamps 28,800 apart span 28,800 / 60 =
     * 480 minutes, the scale duration uses. This class does not derive one from the other.
     */
    private int duration;
    private int heartBeatPauseTimes;
    private int heartBeatPauseAllTime;
    private int lightSleepAllTime;
    private int maxBreathRate;
    private int maxHeartBeatRate;
    /**
     * The four percentage fields are set independently and no relation is kept between them.
     * Setting only deepSleepPerc to 20 leaves the other three at 0, and values such as 20, 50, 20
     * and 15, which sum to 105, are accepted as they are.
     */
    private int deepSleepPerc;
    private int lightSleepPerc;
    private int inSleepPerc;
    private int wakeSleepPerc;
    private int wakeAndLeaveBedBeforeAllTime;
    private int minBreathRate;
    private int minHeartBeatRate;
    private int leaveBedTimes;
    private int outOfBedDuration;
    private int inSleepAllTime;
    /**
     * sleepScore is set on its own and scoreDeductionAry is not applied to it, so a deduction list
     * whose scores add to 30 leaves the stored score unchanged.
     */
    private int sleepScore;
    private int heartBeatRateFastAllTime;
    private int breathRateFastAllTime;
    /**
     * Spelled trunOver here, with getTrunOverTimes and setTrunOverTimes matching, while
     * turnOverStatusAry uses turnOver; a search for one spelling does not find the other.
     */
    private int trunOverTimes;
    private int wake;
    private int wakeTimes;
    /**
     * Fifteen md_ fields in snake_case follow, each with a getter and setter named after it, such
     * as getMd_body_move_decrease_scale, so renaming one means renaming its pair of accessors as
     * well. Each is a plain int with no range enforced.
     */
    private int md_body_move_decrease_scale;
    private int md_leave_bed_decrease_scale;
    private int md_wake_cnt_decrease_scale;
    private int md_start_time_decrease_scale;
    private int md_fall_asleep_time_decrease_scale;
    private int md_perc_deep_decrease_scale;
    private int md_sleep_time_increase_scale;
    private int md_sleep_time_decrease_scale;
    private int md_breath_stop_decrease_scale;
    private int md_heart_stop_decrease_scale;
    private int md_heart_low_decrease_scale;
    private int md_heart_high_decrease_scale;
    private int md_breath_low_decrease_scale;
    private int md_breath_high_decrease_scale;
    private int md_perc_effective_sleep_decrease_scale;
    /**
     * Any int is stored; this class gives its values no meaning and checks none.
     */
    private int reportFlag;
    /**
     * Epoch seconds held in an int, so a long such as System.currentTimeMillis() / 1000 must be
     * cast before setting. The difference between this and wakeupTimeStamp, divided by 60, is in
     * the minute scale of the duration fields.
     */
    private int fallsleepTimeStamp;
    private int wakeupTimeStamp;
    private int discTime;
    /**
     * Null until setScoreDeductionAry runs; the array and its ScoreDeduction elements are the
     * caller's objects, not copies.
     */
    private ScoreDeduction[] scoreDeductionAry;
    /**
     * The curve and its status array are set separately, and nothing checks that their lengths
     * match or that either is non-null.
     */
    private float[] sleepCurveArray;
    private short[] sleepCurveStatusArray;
    /**
     * These five arrays are each stored by reference through their setters and stay null until
     * set; no length or content is checked.
     */
    private byte[] scaArray;
    private int[] breathRateStatusAry;
    private int[] heartRateStatusAry;
    private int[] leftBedStatusAry;
    private int[] turnOverStatusAry;

    public void setAlgorithmVer(String algorithmVer) {
        this.algorithmVer = algorithmVer;
    }

    public void setBreathPauseTimes(int breathPauseTimes) {
        this.breathPauseTimes = breathPauseTimes;
    }

    public void setBreathPauseAllTime(int breathPauseAllTime) {
        this.breathPauseAllTime = breathPauseAllTime;
    }

    /**
     * Returns the stored minutes, or 0 if the setter never ran.
     */
    public int getFallAlseepAllTime() {
        return fallAlseepAllTime;
    }

    public void setFallAlseepAllTime(int fallAlseepAllTime) {
        this.fallAlseepAllTime = fallAlseepAllTime;
    }

    public int getAvgBreathRate() {
        return avgBreathRate;
    }

    public void setAvgBreathRate(int avgBreathRate) {
        this.avgBreathRate = avgBreathRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setBodyMovementTimes(int bodyMovementTimes) {
        this.bodyMovementTimes = bodyMovementTimes;
    }

    public void setHeartBeatRateSlowAllTime(int heartBeatRateSlowAllTime) {
        this.heartBeatRateSlowAllTime = heartBeatRateSlowAllTime;
    }

    public void setBreathRateSlowAllTime(int breathRateSlowAllTime) {
        this.breathRateSlowAllTime = breathRateSlowAllTime;
    }

    public void setDeepSleepAllTime(int deepSleepAllTime) {
        this.deepSleepAllTime = deepSleepAllTime;
    }

    /**
     * Returns 0 when setDuration was never called, which callers cannot tell apart from a set
     * value of 0.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartBeatPauseTimes(int heartBeatPauseTimes) {
        this.heartBeatPauseTimes = heartBeatPauseTimes;
    }

    public void setHeartBeatPauseAllTime(int heartBeatPauseAllTime) {
        this.heartBeatPauseAllTime = heartBeatPauseAllTime;
    }

    public void setLightSleepAllTime(int lightSleepAllTime) {
        this.lightSleepAllTime = lightSleepAllTime;
    }

    public void setMaxBreathRate(int maxBreathRate) {
        this.maxBreathRate = maxBreathRate;
    }

    public void setMaxHeartBeatRate(int maxHeartBeatRate) {
        this.maxHeartBeatRate = maxHeartBeatRate;
    }

    public int getDeepSleepPerc() {
        return deepSleepPerc;
    }

    public void setDeepSleepPerc(int deepSleepPerc) {
        this.deepSleepPerc = deepSleepPerc;
    }

    public int getLightSleepPerc() {
        return lightSleepPerc;
    }

    public void setLightSleepPerc(int lightSleepPerc) {
        this.lightSleepPerc = lightSleepPerc;
    }

    public int getInSleepPerc() {
        return inSleepPerc;
    }

    public void setInSleepPerc(int inSleepPerc) {
        this.inSleepPerc = inSleepPerc;
    }

    public int getWakeSleepPerc() {
        return wakeSleepPerc;
    }

    public void setWakeSleepPerc(int wakeSleepPerc) {
        this.wakeSleepPerc = wakeSleepPerc;
    }

    public void setWakeAndLeaveBedBeforeAllTime(int wakeAndLeaveBedBeforeAllTime) {
        this.wakeAndLeaveBedBeforeAllTime = wakeAndLeaveBedBeforeAllTime;
    }

    public void setMinBreathRate(int minBreathRate) {
        this.minBreathRate = minBreathRate;
    }

    public void setMinHeartBeatRate(int minHeartBeatRate) {
        this.minHeartBeatRate = minHeartBeatRate;
    }

    public void setLeaveBedTimes(int leaveBedTimes) {
        this.leaveBedTimes = leaveBedTimes;
    }

    public void setOutOfBedDuration(int outOfBedDuration) {
        this.outOfBedDuration = outOfBedDuration;
    }

    public void setInSleepAllTime(int inSleepAllTime) {
        this.inSleepAllTime = inSleepAllTime;
    }

    /**
     * Returns the value last set, 0 by default; nothing here clamps it to a range.
     */
    public int getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setHeartBeatRateFastAllTime(int heartBeatRateFastAllTime) {
        this.heartBeatRateFastAllTime = heartBeatRateFastAllTime;
    }

    public void setBreathRateFastAllTime(int breathRateFastAllTime) {
        this.breathRateFastAllTime = breathRateFastAllTime;
    }

    public int getTrunOverTimes() {
        return trunOverTimes;
    }

    public void setTrunOverTimes(int trunOverTimes) {
        this.trunOverTimes = trunOverTimes;
    }

    public void setWake(int wake) {
        this.wake = wake;
    }

    public void setWakeTimes(int wakeTimes) {
        this.wakeTimes = wakeTimes;
    }

    public int getMd_body_move_decrease_scale() {
        return md_body_move_decrease_scale;
    }

    public void setMd_body_move_decrease_scale(int md_body_move_decrease_scale) {
        this.md_body_move_decrease_scale = md_body_move_decrease_scale;
    }

    public int getMd_leave_bed_decrease_scale() {
        return md_leave_bed_decrease_scale;
    }

    public void setMd_leave_bed_decrease_scale(int md_leave_bed_decrease_scale) {
        this.md_leave_bed_decrease_scale = md_leave_bed_decrease_scale;
    }

    public int getMd_wake_cnt_decrease_scale() {
        return md_wake_cnt_decrease_scale;
    }

    public void setMd_wake_cnt_decrease_scale(int md_wake_cnt_decrease_scale) {
        this.md_wake_cnt_decrease_scale = md_wake_cnt_decrease_scale;
    }

    public int getMd_start_time_decrease_scale() {
        return md_start_time_decrease_scale;
    }

    public void setMd_start_time_decrease_scale(int md_start_time_decrease_scale) {
        this.md_start_time_decrease_scale = md_start_time_decrease_scale;
    }

    public int getMd_fall_asleep_time_decrease_scale() {
        return md_fall_asleep_time_decrease_scale;
    }

    public void setMd_fall_asleep_time_decrease_scale(int md_fall_asleep_time_decrease_scale) {
        this.md_fall_asleep_time_decrease_scale = md_fall_asleep_time_decrease_scale;
    }

    public int getMd_perc_deep_decrease_scale() {
        return md_perc_deep_decrease_scale;
    }

    public void setMd_perc_deep_decrease_scale(int md_perc_deep_decrease_scale) {
        this.md_perc_deep_decrease_scale = md_perc_deep_decrease_scale;
    }

    public int getMd_sleep_time_increase_scale() {
        return md_sleep_time_increase_scale;
    }

    public void setMd_sleep_time_increase_scale(int md_sleep_time_increase_scale) {
        this.md_sleep_time_increase_scale = md_sleep_time_increase_scale;
    }

    public int getMd_sleep_time_decrease_scale() {
        return md_sleep_time_decrease_scale;
    }

    public void setMd_sleep_time_decrease_scale(int md_sleep_time_decrease_scale) {
        this.md_sleep_time_decrease_scale = md_sleep_time_decrease_scale;
    }

    public int getMd_breath_stop_decrease_scale() {
        return md_breath_stop_decrease_scale;
    }

    public void setMd_breath_stop_decrease_scale(int md_breath_stop_decrease_scale) {
        this.md_breath_stop_decrease_scale = md_breath_stop_decrease_scale;
    }

    public int getMd_heart_stop_decrease_scale() {
        return md_heart_stop_decrease_scale;
    }

    public void setMd_heart_stop_decrease_scale(int md_heart_stop_decrease_scale) {
        this.md_heart_stop_decrease_scale = md_heart_stop_decrease_scale;
    }

    public int getMd_heart_low_decrease_scale() {
        return md_heart_low_decrease_scale;
    }

    public void setMd_heart_low_decrease_scale(int md_heart_low_decrease_scale) {
        this.md_heart_low_decrease_scale = md_heart_low_decrease_scale;
    }

    public int getMd_heart_high_decrease_scale() {
        return md_heart_high_decrease_scale;
    }

    public void setMd_heart_high_decrease_scale(int md_heart_high_decrease_scale) {
        this.md_heart_high_decrease_scale = md_heart_high_decrease_scale;
    }

    public int getMd_breath_low_decrease_scale() {
        return md_breath_low_decrease_scale;
    }

    public void setMd_breath_low_decrease_scale(int md_breath_low_decrease_scale) {
        this.md_breath_low_decrease_scale = md_breath_low_decrease_scale;
    }

    public int getMd_breath_high_decrease_scale() {
        return md_breath_high_decrease_scale;
    }

    public void setMd_breath_high_decrease_scale(int md_breath_high_decrease_scale) {
        this.md_breath_high_decrease_scale = md_breath_high_decrease_scale;
    }

    public int getMd_perc_effective_sleep_decrease_scale() {
        return md_perc_effective_sleep_decrease_scale;
    }

    public void setMd_perc_effective_sleep_decrease_scale(int md_perc_effective_sleep_decrease_scale) {
        this.md_perc_effective_sleep_decrease_scale = md_perc_effective_sleep_decrease_scale;
    }

    /**
     * Returns the stored flag as an int; a bare 0 means either unset or set to 0.
     */
    public int getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public void setFallsleepTimeStamp(int fallsleepTimeStamp) {
        this.fallsleepTimeStamp = fallsleepTimeStamp;
    }

    public void setWakeupTimeStamp(int wakeupTimeStamp) {
        this.wakeupTimeStamp = wakeupTimeStamp;
    }

    public void setDiscTime(int discTime) {
        this.discTime = discTime;
    }

    /**
     * Stores the caller's array itself: replacing an element in it afterwards changes this
     * analysis too, and passing null clears the field.
     */
    public void setScoreDeductionAry(ScoreDeduction[] scoreDeductionAry) {
        this.scoreDeductionAry = scoreDeductionAry;
    }

    /**
     * Returns the held array, not a copy, so writing into it edits this analysis; it is null if
     * setSleepCurveArray never ran.
     */
    public float[] getSleepCurveArray() {
        return sleepCurveArray;
    }

    public void setSleepCurveArray(float[] sleepCurveArray) {
        this.sleepCurveArray = sleepCurveArray;
    }

    public void setSleepCurveStatusArray(short[] sleepCurveStatusArray) {
        this.sleepCurveStatusArray = sleepCurveStatusArray;
    }

    public void setScaArray(byte[] scaArray) {
        this.scaArray = scaArray;
    }

    public void setBreathRateStatusAry(int[] breathRateStatusAry) {
        this.breathRateStatusAry = breathRateStatusAry;
    }

    public void setHeartRateStatusAry(int[] heartRateStatusAry) {
        this.heartRateStatusAry = heartRateStatusAry;
    }

    public void setLeftBedStatusAry(int[] leftBedStatusAry) {
        this.leftBedStatusAry = leftBedStatusAry;
    }

    /**
     * Returns the held array itself, or null when setTurnOverStatusAry was never called, so
     * callers must check for null before reading its length.
     */
    public int[] getTurnOverStatusAry() {
        return turnOverStatusAry;
    }

    public void setTurnOverStatusAry(int[] turnOverStatusAry) {
        this.turnOverStatusAry = turnOverStatusAry;
    }

    /**
     * One deduction from the sleep score: its kind and the points taken off.
     */
    public static class ScoreDeduction {
        /**
         * A ScoreDeduction is built with the default constructor, so type and score are both 0
         * until their setters run.
         */
        private int type;
        private int score;

        /**
         * Any int is accepted as the kind; no list of valid kinds is checked here.
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * Points are stored as given; nothing requires them to be positive or relates them to
         * sleepScore.
         */
        public void setScore(int score) {
            this.score = score;
        }
    }

}
