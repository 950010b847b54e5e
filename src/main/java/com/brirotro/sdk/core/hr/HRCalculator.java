/*
 * Computes heart rate from RRI batches through a native instance identified by instanceId; init
 * creates it and destroy releases it. calculate keeps the last 10 timestamped samples and uses
 * them to decide when to reset the native next-time state. It resets on a time gap or on 10
 * samples whose first RRI values sum to zero. The current RRI array then goes to native code.
 */
package com.brirotro.sdk.core.hr;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.nativelib.NativeLoader;

import java.util.ArrayList;
import java.util.List;

public class HRCalculator {

    static {
        NativeLoader.initLibraries();
    }

    public static final String TAG = "HRCalculator";
    /**
     * Stays -1 until init. Methods still pass it to native code if init was never called.
     */
    public long instanceId = -1;
    public List<RriSample> history = new ArrayList<>();

    public static class RriSample {
        public long timestamp;// ms
        public int[] rri;
    }

    public void init() {
        instanceId = newInstance();
    }

    public long getInstanceId() {
        return instanceId;
    }

    public HRResult calculate(long time, int[] rri) {
        RriSample data = new RriSample();
        data.timestamp = time;
        data.rri = rri;
        // Checked before adding, so the new time is compared with the previous sample. With an
        // empty history preTime is 0, so time 5000 gives delta 5000 and counts as continuous.
        if (isDiscontinuous(data)) {
            VitalLog.e(TAG, "instanceId(" + instanceId + "), discontinuous data: time = " + time + ", preTime = " + getLastTime());
            history.clear();
            clear_inst_next_time(instanceId);
        }
        history.add(data);
        // Drops the oldest samples so at most 10 remain.
        while (history.size() > 10) {
            history.remove(0);
        }
        // Only checks once 10 samples exist, and sums only rri[0] of each sample.
        if (isRriSumZero(history)) {
            VitalLog.w(TAG, "instanceId(" + instanceId + "), 10 seconds rri sum = 0, clear_inst_next_time");
            history.clear();
            clear_inst_next_time(instanceId);
        }
        return calculate_hr_from_rri(instanceId, rri);
    }

    // Discontinuous data
    public final boolean isDiscontinuous(RriSample data) {
        long time = data.timestamp;
        long preTime = getLastTime();
        long delta = time - preTime;
        // For example, with a previous time of 1000, times 1000 and 11000 are discontinuous (delta
        // 0 and 10000), while 10999 is not.
        return delta <= 0 || delta >= 10 * 1000;// 10 seconds
    }

    public final int sumRri(List<RriSample> data) {
        int sum = 0;
        for (int index = 0; index < data.size(); index++) {
            // Null entries are skipped, but an empty rri array throws
            // ArrayIndexOutOfBoundsException at rri[0].
            if (data.get(index) == null) {
                continue;
            }
            int[] rri = data.get(index).rri;
            sum += rri[0];
        }
        return sum;
    }

    public final long getLastTime() {
        long lastTime = 0;
        int size = history.size();
        if (size > 0) {
            lastTime = history.get(size - 1).timestamp;
        }
        return lastTime;
    }

    public final boolean isRriSumZero(List<RriSample> data) {
        if (data.size() < 10) {
            return false;
        }
        return sumRri(data) == 0;
    }

    public HRResult getCurrentResult() {
        return getCurrentResult(instanceId);
    }

    public void clear() {
        history.clear();
        clear_inst_params(instanceId);
    }

    public void destroy() {
        // Clears history and native parameters before releasing the instance, then resets the id
        // to -1.
        clear();
        releaseInstance(instanceId);
        instanceId = -1;
    }

    private native long newInstance();

    private native void releaseInstance(long instanceId);

    /**
     * Releases the native instance but leaves instanceId unchanged.
     */
    public void releaseInstance() {
        releaseInstance(instanceId);
    }

    private native HRResult calculate_hr_from_rri(long instanceId, int[] in);

    private native HRResult getCurrentResult(long instanceId);

    private native void clear_inst_params(long instanceId);

    private native void clear_inst_next_time(long instanceId);
}
