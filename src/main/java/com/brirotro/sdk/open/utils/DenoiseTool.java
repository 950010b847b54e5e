/*
 * Runs ECG sample blocks through the inherited QRS detector and resets the detector when the data
 * breaks. Each call records the block's time stamp. If the time is not continuous with preTime, or
 * the inherited loss check fails, it clears the detector and the time stamp history. It then
 * records the current time again, so the history restarts from this block. preTime is updated only
 * after these checks, just before the detector denoises the raw samples.
 */
package com.brirotro.sdk.open.utils;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.qrs.QrsDetectorBase;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

import java.util.Arrays;

/**
 * Denoises ECG samples with a QRS detector. The detector is reset when the time stamps
 * are not continuous or when too much data has been lost.
 */
public class DenoiseTool extends QrsDetectorBase {

    public static final String TAG = "DenoiseTool";

    public DenoiseTool(boolean flash) {
        super(flash);
    }

    public int[] denoise(SampleData sampleData) {
        long time = sampleData.getData(DataType.DataKey.time);
        int[] ecg = sampleData.getData(DataType.DataKey.ecg);
        return denoise(time, ecg, ecg.length);
    }

    public int[] denoise(long time, int[] raw_data, int size) {
        // The first call clears the detector once; later calls skip this step.
        if (!initialized) {
            detector.clear();
            initialized = true;
        }
        recordTime(time);

        if (!isContinuous(time)) {
            VitalLog.e(TAG, "QRSDetector clear, preTime = " + preTime + ", current time = " + time + ", flash = " + flash);
            detector.clear();
            timestamps.clear();
            recordTime(time);
        }
        if (!hasAcceptableLoss(time)) {
            VitalLog.e(TAG, "QRSDetector clear, there are more than 2 seconds data lost");
            VitalLog.e(TAG, "missing data: " + Arrays.toString(timestamps.toArray()));
            detector.clear();
            timestamps.clear();
            recordTime(time);
        }
        preTime = time;
        return detector.denoise(raw_data, size);
    }
}
