/*
 * Removes ECG baseline wander using a sliding window of the last three samples. It feeds their
 * concatenated ECG to BaselineFilter and keeps the slice that belongs to the middle sample as
 * denoiseEcg. Each call to handle adds one sample and yields at most one sample, one step behind,
 * through both the return value and onDataPop. A gap outside 500 to 2000 ms between neighbours is
 * reported through onDataDiscontinous and resets the window. The window is a plain ArrayList kept
 * across calls, and samples are expected in time order.
 */
package com.brirotro.sdk.open;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.baseline.BaselineFilter;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * <p>Description: 基线去除 </p>
 */
public class BaseLineRemover {
    public static final String TAG = "BaseLineRemover";
    /**
     * Window of at most three samples, oldest first.
     */
    public List<SampleData> samples;

    public Device device;

    public interface Listener {
        /**
         * 数据被弹出
         *
         * @param device
         * @param poped
         */
        void onDataPop(Device device, SampleData poped);

        /**
         * Receives the live window before the older samples are removed from it.
         */
        default void onDataDiscontinous(Device device, List<SampleData> poped) {
            ;
        }

        default void onError(Device device, int code, String desc) {

        }
    }

    public Listener listener;

    public BaseLineRemover(Device device, Listener listener) {
        // Rejected here so handle can call the listener without further checks.
        if (listener == null) {
            throw new RuntimeException("null listener !!");
        }
        this.device = device;
        this.listener = listener;
        samples = new ArrayList<>();
    }

    public void destroy() {
        samples.clear();
    }

    public int getListSize() {
        return samples.size();
    }

    public SampleData handle(SampleData currentSample) {

        samples.add(currentSample);
        // Trims the window to the three newest samples.
        while (samples.size() > 3)
            samples.remove(0);

        SampleData result = null;
        // With one sample nothing is returned, and onDataPop still receives null.
        if (samples.size() == 1) {
            // 只有一个数据，暂不输出
        } else if (samples.size() == 2) {
            // With two samples the older one is returned unfiltered, because it has no earlier
            // neighbour to form a full window.
            result = samples.get(0);
            if (!isContinuous(samples.get(0), samples.get(1))) {
                // 不连续, 中断
                listener.onDataDiscontinous(device, samples);
                VitalLog.w(TAG, LogCommon.getPrefix(device) + ", not continuous data: times = " + formatTimes(samples) + ", flash = " + currentSample.isFlash());
                // Drops the older sample so the newer one starts a fresh window.
                samples.remove(0);
            }
        } else if (samples.size() == 3) {
            // Only the newest gap needs checking, since the earlier gap was checked when the
            // window held two samples.
            if (!isContinuous(samples.get(1), samples.get(2))) {
                // 不连续, 中断
                result = samples.get(1);
                VitalLog.w(TAG, LogCommon.getPrefix(device) + ", not continuous data: times = " + formatTimes(samples) + ", flash = " + currentSample.isFlash());
                listener.onDataDiscontinous(device, samples);
                // Keeps only the newest sample, and the middle one is returned without denoiseEcg.
                samples.remove(0);
                samples.remove(0);
            } else {
                // 中间点去除基线
                int[] powerLineRemovedEcg = removeBaseline(samples);
                int len0 = ((int[]) samples.get(0).getData(DataType.DataKey.ecg)).length;
                int len1 = ((int[]) samples.get(1).getData(DataType.DataKey.ecg)).length;
                // Example: ECG lengths 250, 250 and 250 give 750 filtered values, and indexes 250
                // to 499 belong to the middle sample.
                powerLineRemovedEcg = ArrayUtils.subarray(powerLineRemovedEcg, len0, len0 + len1);
                samples.get(1).putData(DataType.DataKey.denoiseEcg, powerLineRemovedEcg);
                result = samples.get(1);
            }
        }

        // onDataPop is also called with null when nothing is emitted.
        if (listener != null) {
            listener.onDataPop(device, result);
        }
        return result;
    }

    public final String formatTimes(List<SampleData> samples) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < samples.size(); i++) {
            // Reads the time entry from the data map rather than getTime(), giving text such as
            // "[1000, 2000, 3000]".
            sb.append("" + samples.get(i).getData(DataType.DataKey.time));
            if (i != samples.size() - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Needs at least three samples, each holding an int[] ecg; they are concatenated in order
     * before filtering.
     */
    public final int[] removeBaseline(List<SampleData> samples) {
        double[] list = new double[0];
        for (int i = 0; i < 3; i++) {
            int[] ecg = (int[]) samples.get(i).getData(DataType.DataKey.ecg);
            double[] dEcg = new double[ecg.length];
            for (int j = 0; j < ecg.length; j++) {
                dEcg[j] = ecg[j];
            }
            list = ArrayUtils.addAll(list, dEcg);
        }
        double[] result = BaselineFilter.filter(list);
        return toRoundedInts(result);
    }

    public final int[] toRoundedInts(double[] ecgs) {
        if (ecgs == null) {
            return null;
        }
        int[] intEcg = new int[ecgs.length];
        for (int i = 0; i < ecgs.length; i++) {
            // Rounding to two decimals and then casting to int truncates toward zero: 12.76 stays
            // 12.76 and then becomes 12, and -3.6 becomes -3.
            intEcg[i] = (int) (Math.round(ecgs[i] * 100) / 100.0);
        }
        return intEcg;
    }

    public final boolean isContinuous(SampleData pre, SampleData current) {
        long preTime = pre.getTime();
        long curTime = current.getTime();
        long diff = curTime - preTime;
        // Both bounds are exclusive: a gap of 1000 ms counts, exactly 500 or 2000 ms does not, and
        // a negative gap from out-of-order times never does.
        if (diff < 2000 && diff > 500) {
            return true;
        }
        return false;
    }
}
