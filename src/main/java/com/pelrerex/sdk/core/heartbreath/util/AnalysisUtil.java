/*
 * Turns one sleep session's summary and per-record detail into an Analysis by running
 * AlgorithmUtils.reston and copying its outputs. The single static method passes reston the
 * session start, the local time-zone offset, sex, a fixed interval of 60 and the record count. It
 * also passes four converted detail series and the device type byte. It then copies the returned
 * totals, rates and percentages onto the Analysis, gathers each positive score reduction into a
 * typed array, and derives the fall-asleep and wake-up timestamps. For Z3 devices it then
 * overwrites several totals with other outputs, and last it splits the raw per-record status
 * values into four arrays keyed on the low three bits of each status byte.
 */
package com.pelrerex.sdk.core.heartbreath.util;

import com.renledex.xiangshui.jni.AlgorithmUtils;
import com.renledex.xiangshui.jni.reston.RestonAlgorithmOut;
import com.pelrerex.sdk.core.heartbreath.domain.Analysis;
import com.pelrerex.sdk.core.heartbreath.domain.Detail;
import com.pelrerex.sdk.core.heartbreath.domain.Summary;
import com.pelrerex.sdk.manager.DeviceType;
import com.pelrerex.sdk.util.ByteUtil;
import com.pelrerex.sdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; the only member is a static method, so no state carries over between calls.
 */
public class AnalysisUtil {

	/**
	 * Returns null when either input is null, otherwise a populated Analysis; deviceType is passed
	 * to reston as a byte and also decides whether the Z3 overrides further down apply.
	 */
	public static Analysis analysData(Summary summary,Detail detail, int sex, DeviceType deviceType) {
		if(null==summary || null==detail){
			return null;
		}
		int startTime = summary.getStartTime();
		// The offset from TimeUtil is handed to reston next to startTime.
		int timeZone = TimeUtil.getTimeZoneSecond();

		// len is used both as the record count for reston and as the length of the four status
		// arrays built at the end.
		int len=summary.getRecordCount();
		int interval = 60;

		// Each detail series goes through ByteUtil.int2ByteArray before the native call; note that
		// reston takes breath before heart, the reverse of the order they are converted here.
		byte[] heart = ByteUtil.int2ByteArray(detail.getHeartRate());
		byte[] breath = ByteUtil.int2ByteArray(detail.getBreathRate());
		byte[] biodata_status = ByteUtil.int2ByteArray(detail.getStatus());
		byte[] status_val = ByteUtil.int2ByteArray(detail.getStatusValue());

		// Apart from the status split at the end, which reads detail again, every value set below
		// comes from resOut.
		RestonAlgorithmOut resOut = AlgorithmUtils.reston(startTime,timeZone,sex,interval,
				len,
				breath, heart,biodata_status,status_val, (byte)deviceType.getType());

		Analysis analysis = new Analysis();
		// Joins the three version parts with dots, so major 1, minor 2 and minor_2 3 give "1.2.3".
		analysis.setAlgorithmVer(new StringBuilder()
				.append(resOut.major).append(".").append(resOut.minor)
				.append(".").append(resOut.minor_2).toString());

		analysis.setBreathPauseTimes(resOut.MdBreathStopCnt);
		analysis.setBreathPauseAllTime(resOut.MdBreathStopAllTime);
		analysis.setFallAlseepAllTime(resOut.MdFallasleepTime);
		analysis.setAvgBreathRate(resOut.MdAverBreathRate);
		analysis.setAvgHeartRate(resOut.MdAverHeartRate);
		analysis.setBodyMovementTimes(resOut.MdBodyMoveCnt);
		analysis.setHeartBeatRateSlowAllTime(resOut.MdHeartRateLowAllTime);
		analysis.setBreathRateSlowAllTime(resOut.MdBreathRateLowAllTime);
		analysis.setDeepSleepAllTime(resOut.MdDeepAllTime);
		analysis.setDuration(resOut.mdSleepAllTime);
		analysis.setHeartBeatPauseTimes(resOut.MdHeartStopCnt);
		analysis.setHeartBeatPauseAllTime(resOut.MdHeartStopAllTime);
		analysis.setLightSleepAllTime(resOut.MdLightAllTime);
		analysis.setMaxBreathRate(resOut.MdBreathRateMax);
		analysis.setMaxHeartBeatRate(resOut.MdHeartRateMax);
		analysis.setDeepSleepPerc(resOut.MdDeepSleepPerc);
		analysis.setLightSleepPerc(resOut.MdLightSleepPerc);
		// InSleepPerc here and InSleepAllTime further down take the REM outputs of the algorithm.
		analysis.setInSleepPerc(resOut.MdRemSleepPerc);
		analysis.setWakeSleepPerc(resOut.MdWakeSleepPerc);
		analysis.setWakeAndLeaveBedBeforeAllTime(resOut.MdWakeUpTime);
		analysis.setMinBreathRate(resOut.MdBreathRateMin);
		analysis.setMinHeartBeatRate(resOut.MdHeartRateMin);
		analysis.setLeaveBedTimes(resOut.MdLeaveBedCnt);
		analysis.setOutOfBedDuration(resOut.MdLeaveBedAllTime);
		analysis.setInSleepAllTime(resOut.MdRemAllTime);
		analysis.setSleepScore(resOut.sleepScore);
		analysis.setHeartBeatRateFastAllTime(resOut.MdHeartRateHigthAllTime);
		analysis.setBreathRateFastAllTime(resOut.MdBreathRateHigthAllTime);
		analysis.setTrunOverTimes(resOut.MdTurnOverCnt);
		analysis.setWake(resOut.MdWakeAllTime);
		analysis.setWakeTimes(resOut.MdWakeAllTimes);
		// Receives one ScoreDeduction per factor whose scale is above zero; a zero or negative
		// scale adds nothing, so the final array can be empty. Type codes run from 0 to 14 in the
		// order the checks appear.
		List<Analysis.ScoreDeduction> arrayList = new ArrayList<Analysis.ScoreDeduction>();
		analysis.setMd_body_move_decrease_scale(resOut.md_body_move_decrease_scale);
		if (analysis.getMd_body_move_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(0);
			scoreDeduction.setScore(analysis.getMd_body_move_decrease_scale());
			arrayList.add(scoreDeduction);
		}
		analysis.setMd_leave_bed_decrease_scale(resOut.md_leave_bed_decrease_scale);
		if (analysis.getMd_leave_bed_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(1);
			scoreDeduction.setScore(analysis.getMd_leave_bed_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_wake_cnt_decrease_scale(resOut.md_wake_cnt_decrease_scale);
		if (analysis.getMd_wake_cnt_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(2);
			scoreDeduction.setScore(analysis.getMd_wake_cnt_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_start_time_decrease_scale(resOut.md_start_time_decrease_scale);
		if (analysis.getMd_start_time_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(3);
			scoreDeduction.setScore(analysis.getMd_start_time_decrease_scale());
			arrayList.add(scoreDeduction);
		}
		analysis.setMd_fall_asleep_time_decrease_scale(resOut.md_fall_asleep_time_decrease_scale);
		if (analysis.getMd_fall_asleep_time_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(4);
			scoreDeduction.setScore(analysis.getMd_fall_asleep_time_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_perc_deep_decrease_scale(resOut.md_perc_deep_decrease_scale);
		if (analysis.getMd_perc_deep_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(5);
			scoreDeduction.setScore(analysis.getMd_perc_deep_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		// 1: sleep time too long, 0: sleep time too short
		if (resOut.md_is_sleep_time_long == 1) {
			// Both branches read md_sleep_time_decrease_scale; only the Analysis field it lands in
			// and the type code differ (6 when the flag is 1, 7 when it is 0). Any other flag
			// value leaves both fields unset and adds no entry.
			analysis.setMd_sleep_time_increase_scale(resOut.md_sleep_time_decrease_scale);
			if (analysis.getMd_sleep_time_increase_scale() > 0){
				Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
				scoreDeduction.setType(6);
				scoreDeduction.setScore(analysis.getMd_sleep_time_increase_scale());
				arrayList.add(scoreDeduction);
			}
		}else if(resOut.md_is_sleep_time_long == 0){
			analysis.setMd_sleep_time_decrease_scale(resOut.md_sleep_time_decrease_scale);
			if (analysis.getMd_sleep_time_decrease_scale() > 0) {
				Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
				scoreDeduction.setType(7);
				scoreDeduction.setScore(analysis.getMd_sleep_time_decrease_scale());
				arrayList.add(scoreDeduction);
			}
		}

		analysis.setMd_breath_stop_decrease_scale(resOut.md_breath_stop_decrease_scale);
		if (analysis.getMd_breath_stop_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(8);
			scoreDeduction.setScore(analysis.getMd_breath_stop_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_heart_stop_decrease_scale(resOut.md_heart_stop_decrease_scale);
		if (analysis.getMd_heart_stop_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(9);
			scoreDeduction.setScore(analysis.getMd_heart_stop_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_heart_low_decrease_scale(resOut.md_heart_low_decrease_scale);
		if (analysis.getMd_heart_low_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(10);
			scoreDeduction.setScore(analysis.getMd_heart_low_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_heart_high_decrease_scale(resOut.md_heart_high_decrease_scale);
		if (analysis.getMd_heart_high_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(11);
			scoreDeduction.setScore(analysis.getMd_heart_high_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_breath_low_decrease_scale(resOut.md_breath_low_decrease_scale);
		if (analysis.getMd_breath_low_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(12);
			scoreDeduction.setScore(analysis.getMd_breath_low_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_breath_high_decrease_scale(resOut.md_breath_high_decrease_scale);
		if (analysis.getMd_breath_high_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(13);
			scoreDeduction.setScore(analysis.getMd_breath_high_decrease_scale());

			arrayList.add(scoreDeduction);
		}
		analysis.setMd_perc_effective_sleep_decrease_scale(resOut.md_perc_effective_sleep_decrease_scale);
		if (analysis.getMd_perc_effective_sleep_decrease_scale() > 0) {
			Analysis.ScoreDeduction scoreDeduction = new Analysis.ScoreDeduction();
			scoreDeduction.setType(14);
			scoreDeduction.setScore(analysis.getMd_perc_effective_sleep_decrease_scale());

			arrayList.add(scoreDeduction);
		}

		// Sized exactly to the list, so toArray fills this array in place, keeping insertion
		// order.
		Analysis.ScoreDeduction[] scoreDeductionAry = new Analysis.ScoreDeduction[arrayList.size()];

		arrayList.toArray(scoreDeductionAry);
		analysis.setScoreDeductionAry(scoreDeductionAry);

		// 1: at least 180 records, 2: fewer
		if(summary.getRecordCount()>=180)
			analysis.setReportFlag(1);
		else
			analysis.setReportFlag(2);

		// Algorithm durations are multiplied by 60 and added on; e.g. startTime 1000, fall-asleep
		// 15 and duration 420 give 1000 + 900 = 1900 and then 1900 + 25200 = 27100. The wake-up
		// stamp builds on the fall-asleep stamp, not on startTime.
		int fallsleepTimeStamp = startTime + analysis.getFallAlseepAllTime() * 60;
		int wakeSleepTimeStamp = fallsleepTimeStamp + analysis.getDuration() * 60;
		analysis.setFallsleepTimeStamp(fallsleepTimeStamp);
		analysis.setWakeupTimeStamp(wakeSleepTimeStamp);
		analysis.setSleepCurveArray(resOut.SleepCycle_plot);
		analysis.setSleepCurveStatusArray(resOut.SleepFlag_array);
		analysis.setScaArray(resOut.SleepStages);

		// Runs after the timestamps are set, so for Z3 devices the wake-up timestamp still comes
		// from mdSleepAllTime although Duration is replaced here by min_of_asleep; moving this
		// block earlier would change the timestamps.
		if(DeviceType.isZ3(deviceType)){
			analysis.setAvgHeartRate(resOut.hrate_mean);
			analysis.setAvgBreathRate(resOut.brate_mean);
			analysis.setDuration(resOut.min_of_asleep);
			analysis.setWake(resOut.min_of_awake);
			analysis.setOutOfBedDuration(resOut.min_of_offbed);
			analysis.setDiscTime(resOut.min_of_disc);
		}

		// Java zero-fills these arrays, so a record keeps 0 in each array unless its status code
		// selects that array.
		int[] breathRateStatusAry = new int[len];
		int[] heartRateStatusAry = new int[len];
		int[] leftBedStatusAry = new int[len];

		int[] turnOverAry = new int[len];

		byte[] detailStatus = detail.getStatus();

		int detailStatusLen = detailStatus == null ? 0 : detailStatus.length;

		// The split runs only when the status array has exactly len entries; a null or differently
		// sized status array leaves all four arrays zero.
		if (detailStatusLen == len) {
			byte tmpStatus;
			for (int i = 0; i < len; i++) {
				// Only the low three bits pick the target array, so 0x0A routes the same way as
				// 0x02 (0x0A & 0x07 = 2). Codes 0, 1, 4 and 7 match no branch and the record is
				// skipped.
				tmpStatus = (byte) (detail.getStatus()[i] & 0x07);
				if (tmpStatus ==  0x02) {
					breathRateStatusAry[i] = detail.getStatusValue()[i];
				} else if (tmpStatus ==  0x03) {
					heartRateStatusAry[i] = detail.getStatusValue()[i];
				} else if (tmpStatus == 5) {
					// For code 5 only positive values are copied; zero or negative values leave
					// the slot at 0.
					if (detail.getStatusValue()[i] > 0)
						leftBedStatusAry[i] = detail.getStatusValue()[i];
				} else if (tmpStatus == 6) {
					turnOverAry[i] = detail.getStatusValue()[i];
				}
			}
		}

		// Each of the four arrays has length len even when the split above was skipped.
		analysis.setBreathRateStatusAry(breathRateStatusAry);
		analysis.setHeartRateStatusAry(heartRateStatusAry);
		analysis.setLeftBedStatusAry(leftBedStatusAry);
		analysis.setTurnOverStatusAry(turnOverAry);
		return analysis;
	}
}
