/*
 * Carries one sleep-analysis result; the native methods p200A and reston in AlgorithmUtils return
 * this type. The class does no computing of its own: its public fields are written directly by
 * whoever builds the object, and only major, minor and minor_2 also have a getter and setter. The
 * fields fall into groups: Md* summary figures, a second set of means and minute totals, a trimmed
 * output window with its per-point arrays, a set of decrease scales, staging arrays, a score, and
 * three version-like shorts. toString renders the whole state for logging.
 */
package com.renledex.xiangshui.jni.reston;

import java.util.Arrays;

public class RestonAlgorithmOut {

    /**
     * Nearly all summary values are short; the three *AllTime totals for breath stop, heart stop
     * and leave bed are int instead, so writers must keep the others within the short range of
     * -32768 to 32767.
     */
    public short MdAverHeartRate;
    public short MdAverBreathRate;
    public short MdFallasleepTime;
    public short MdWakeUpTime;
    public short MdLeaveBedCnt;
    public short MdTurnOverCnt;
    public short MdBodyMoveCnt;
    public short MdHeartStopCnt;
    public short MdBreathStopCnt;
    public short MdDeepSleepPerc;
    public short MdRemSleepPerc;
    public short MdLightSleepPerc;
    public short MdWakeSleepPerc;
    public short MdWakeAllTime;
    public short MdLightAllTime;
    public short MdRemAllTime;
    public short MdDeepAllTime;
    public short MdWakeAllTimes;
    public int MdBreathStopAllTime;
    public int MdHeartStopAllTime;
    public int MdLeaveBedAllTime;
    public short MdHeartRateMax;
    public short MdBreathRateMax;
    public short MdHeartRateMin;
    public short MdBreathRateMin;
    public short MdHeartRateHigthAllTime;
    public short MdHeartRateLowAllTime;
    public short MdBreathRateHigthAllTime;
    public short MdBreathRateLowAllTime;
    public short mdSleepAllTime;

    /**
     * A second group of means and minute totals; no code here derives these from the Md* fields or
     * checks that the two groups agree.
     */
    public short hrate_mean;
    public short brate_mean;
    public int min_of_asleep;
    public int min_of_awake;
    public int min_of_offbed;
    public int min_of_disc;

    /**
     * Describes a window of the output: an offset, a length and a start time (the only long
     * field), followed by four per-point arrays; nothing here checks that the array lengths match
     * len_final_o.
     */
    public short offset_final_o;
    public short len_final_o;
    public long start_time_final_o;
    public short[] breathRateAry_o;
    public short[] heartRateAry_o;
    public short[] statusAry_o;
    public short[] statusValueAry_o;

    /**
     * All scale values are short; md_is_sleep_time_long sits among them but does not follow the
     * *_decrease_scale naming.
     */
    public short md_body_move_decrease_scale;
    public short md_leave_bed_decrease_scale;
    public short md_wake_cnt_decrease_scale;
    public short md_start_time_decrease_scale;
    public short md_fall_asleep_time_decrease_scale;
    public short md_perc_deep_decrease_scale;
    public short md_is_sleep_time_long;
    public short md_sleep_time_decrease_scale;
    public short md_breath_stop_decrease_scale;
    public short md_heart_stop_decrease_scale;
    public short md_heart_low_decrease_scale;
    public short md_heart_high_decrease_scale;
    public short md_breath_low_decrease_scale;
    public short md_breath_high_decrease_scale;
    public short md_perc_effective_sleep_decrease_scale;

    /**
     * The three staging arrays use different element types (byte, float, short), so readers must
     * not assume a common element type or length.
     */
    public byte[] SleepStages;
    public float[] SleepCycle_plot;
    public short[] SleepFlag_array;

    public short sleepScore;

    public short major;
    public short minor;
    public short minor_2;

    /**
     * Leaves every numeric field at 0 and every array null; the constructor does no validation, so
     * a fresh instance reads as an all-zero result until its fields are written.
     */
    public RestonAlgorithmOut() {
        super();
    }

    public short getMajor() {
        return major;
    }

    /**
     * Has the same effect as writing the public field major directly; no checks are applied.
     */
    public void setMajor(short major) {
        this.major = major;
    }

    public short getMinor() {
        return minor;
    }

    public void setMinor(short minor) {
        this.minor = minor;
    }

    public short getMinor_2() {
        return minor_2;
    }

    public void setMinor_2(short minor_2) {
        this.minor_2 = minor_2;
    }

    @Override
    public String toString() {
        // Arrays go through Arrays.toString, so an unset array prints as "null" and a filled one
        // as, for example, "[72, 70, 68]"; SleepStages holds bytes, which print as signed values
        // from -128 to 127.
        return "RestonAlgorithmOut [MdAverHeartRate=" + MdAverHeartRate
                + ", MdAverBreathRate=" + MdAverBreathRate
                + ", MdFallasleepTime=" + MdFallasleepTime + ", MdWakeUpTime="
                + MdWakeUpTime + ", MdLeaveBedCnt=" + MdLeaveBedCnt
                + ", MdTurnOverCnt=" + MdTurnOverCnt + ", MdBodyMoveCnt="
                + MdBodyMoveCnt + ", MdHeartStopCnt=" + MdHeartStopCnt
                + ", MdBreathStopCnt=" + MdBreathStopCnt
                + ", MdDeepSleepPerc=" + MdDeepSleepPerc + ", MdRemSleepPerc="
                + MdRemSleepPerc + ", MdLightSleepPerc=" + MdLightSleepPerc
                + ", MdWakeSleepPerc=" + MdWakeSleepPerc + ", MdWakeAllTime="
                + MdWakeAllTime + ", MdLightAllTime=" + MdLightAllTime
                + ", MdRemAllTime=" + MdRemAllTime + ", MdDeepAllTime="
                + MdDeepAllTime + ", MdWakeAllTimes=" + MdWakeAllTimes
                + ", MdBreathStopAllTime=" + MdBreathStopAllTime
                + ", MdHeartStopAllTime=" + MdHeartStopAllTime
                + ", MdLeaveBedAllTime=" + MdLeaveBedAllTime
                + ", MdHeartRateMax=" + MdHeartRateMax + ", MdBreathRateMax="
                + MdBreathRateMax + ", MdHeartRateMin=" + MdHeartRateMin
                + ", MdBreathRateMin=" + MdBreathRateMin
                + ", MdHeartRateHigthAllTime=" + MdHeartRateHigthAllTime
                + ", MdHeartRateLowAllTime=" + MdHeartRateLowAllTime
                + ", MdBreathRateHigthAllTime=" + MdBreathRateHigthAllTime
                + ", MdBreathRateLowAllTime=" + MdBreathRateLowAllTime
                + ", mdSleepAllTime=" + mdSleepAllTime + ", hrate_mean="
                + hrate_mean + ", brate_mean=" + brate_mean
                + ", min_of_asleep=" + min_of_asleep + ", min_of_awake="
                + min_of_awake + ", min_of_offbed=" + min_of_offbed
                + ", min_of_disc=" + min_of_disc + ", offset_final_o="
                + offset_final_o + ", len_final_o=" + len_final_o
                + ", start_time_final_o=" + start_time_final_o
                + ", breathRateAry_o=" + Arrays.toString(breathRateAry_o)
                + ", heartRateAry_o=" + Arrays.toString(heartRateAry_o)
                + ", statusAry_o=" + Arrays.toString(statusAry_o)
                + ", statusValueAry_o=" + Arrays.toString(statusValueAry_o)
                + ", md_body_move_decrease_scale="
                + md_body_move_decrease_scale
                + ", md_leave_bed_decrease_scale="
                + md_leave_bed_decrease_scale + ", md_wake_cnt_decrease_scale="
                + md_wake_cnt_decrease_scale
                + ", md_start_time_decrease_scale="
                + md_start_time_decrease_scale
                + ", md_fall_asleep_time_decrease_scale="
                + md_fall_asleep_time_decrease_scale
                + ", md_perc_deep_decrease_scale="
                + md_perc_deep_decrease_scale + ", md_is_sleep_time_long="
                + md_is_sleep_time_long + ", md_sleep_time_decrease_scale="
                + md_sleep_time_decrease_scale
                + ", md_breath_stop_decrease_scale="
                + md_breath_stop_decrease_scale
                + ", md_heart_stop_decrease_scale="
                + md_heart_stop_decrease_scale
                + ", md_heart_low_decrease_scale="
                + md_heart_low_decrease_scale
                + ", md_heart_high_decrease_scale="
                + md_heart_high_decrease_scale
                + ", md_breath_low_decrease_scale="
                + md_breath_low_decrease_scale
                + ", md_breath_high_decrease_scale="
                + md_breath_high_decrease_scale
                + ", md_perc_effective_sleep_decrease_scale="
                + md_perc_effective_sleep_decrease_scale + ", SleepStages="
                + Arrays.toString(SleepStages) + ", SleepCycle_plot="
                + Arrays.toString(SleepCycle_plot) + ", SleepFlag_array="
                + Arrays.toString(SleepFlag_array) + ", sleepScore="
                + sleepScore + ", major=" + major + ", minor=" + minor
                + ", minor_2=" + minor_2 + "]";
    }
}
