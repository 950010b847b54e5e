/*
 * Smooths ECG by keeping a sliding window of up to three samples and, when the newest two are
 * continuous, running the baseline filter over all three ECG arrays joined together, then keeping
 * only the middle sample's slice. transform drives the window. isContinuous decides whether
 * neighbours qualify. filterEcg and toRoundedInts produce the integers that buildFilteredSample
 * cuts. Output lags input by one sample, and the first call returns null.
 */
package com.brirotro.sdk.ecgfilter;

import com.brirotro.sdk.core.baseline.BaselineFilter;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.interceptor2.BaselineListener;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class BaselineEcgProcessor extends DataInterceptor implements BaselineListener {
    /**
     * When true, transform returns the middle sample unfiltered instead of calling
     * buildFilteredSample; volatile so another thread's change is seen by the next call.
     */
    public volatile boolean baselineEnabled;
    /**
     * Ordered oldest first and trimmed by transform to three samples; filterEcg reads indices 0 to
     * 2, so it needs a full window.
     */
    public ArrayList<SampleData> sampleBuffer = new ArrayList<>();

    public BaselineEcgProcessor(Device device, boolean flash) {
        super(device, flash);
        if (DeviceInfoUtils.isVVBP(device)) {
            setBaselineOpen(false);
        }
        tag = "BaseLineInterceptor";
    }

    @Override
    public void setBaselineOpen(boolean open) {
        baselineEnabled = false;
    }

    /**
     * Formats each sample's time for log messages, e.g. times 1000 and 2000 give "[1000, 2000]".
     */
    public final String timesToString(ArrayList<SampleData> buffer) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < buffer.size(); i++) {
            Object time = buffer.get(i).getData(DataKey.time);
            sb.append("" + time);
            if (i != buffer.size() - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public SampleData transform(SampleData sampleData) {
        // Appending before trimming keeps the newest sample last.
        sampleBuffer.add(sampleData);
        //除去多余数据
        while (sampleBuffer.size() > 3) {
            sampleBuffer.remove(0);
        }
        // Only the very first call reaches this, since every other path leaves at least one sample
        // behind.
        if (sampleBuffer.size() == 1) {
            return null;
        }
        // With two samples the older is emitted unfiltered; if the pair is not continuous it is
        // dropped so the newer starts a fresh window.
        if (sampleBuffer.size() == 2) {
            SampleData firstSample = sampleBuffer.get(0);

            if (!isContinuous(sampleBuffer.get(0), sampleBuffer.get(1))) {
                logW(tag, "not continuous data: times = " + timesToString(sampleBuffer));
                sampleBuffer.remove(0);
            }

            return firstSample;
        }
        if (sampleBuffer.size() == 3) {
            if (isContinuous(sampleBuffer.get(1), sampleBuffer.get(2))) {
                return baselineEnabled ? sampleBuffer.get(1) : buildFilteredSample(); //滤波
            } else {
                logW(tag, "not continuous data: times = " + timesToString(sampleBuffer));

                // A gap after the middle sample: it is emitted unfiltered and the two older
                // samples are removed, leaving the newest to start over.
                sampleData = sampleBuffer.get(1);
                sampleBuffer.remove(0);
                sampleBuffer.remove(0);
            }
        }
        return sampleData;
    }

    public final SampleData buildFilteredSample() {
        int[] ecgFiltered = filterEcg(sampleBuffer);

        SampleData source = sampleBuffer.get(1);
        SampleData target = new SampleData(source);
        if (ecgFiltered != null) {
            // Example: three arrays of 125 values give 375 filtered values; start and len are 125,
            // so the middle sample gets values 125 to 249. If filtering failed, the copy keeps its
            // raw ECG.
            int start = ((int[]) sampleBuffer.get(0).getData(DataKey.ecg)).length;
            int len = ((int[]) source.getData(DataKey.ecg)).length;
            target.putData(DataKey.ecg, ArrayUtils.subarray(ecgFiltered, start, start + len));
        }

        return target;
    }


    @Override
    public boolean isValid(SampleData sampleData) {
        // transform and isContinuous unbox the time and cast the ECG without null checks, so such
        // samples are rejected here.
        Long timestamp = (Long) sampleData.getData(DataKey.time);
        int[] ecgs = (int[]) sampleData.getData(DataKey.ecg);
        if (timestamp != null && timestamp > 0 && ecgs != null && ecgs.length > 0) {
            return super.isValid(sampleData);
        }
        return false;
    }

    public final int[] filterEcg(ArrayList<SampleData> sampleDataList) {
        // Joining the three arrays in window order lets the filter see one continuous signal.
        double[] ecgs = new double[0];
        for (int i = 0; i < 3; i++) {
            int[] originEcgs = (int[]) sampleDataList.get(i).getData(DataKey.ecg);
            double[] doubles = new double[originEcgs.length];
            for (int j = 0; j < originEcgs.length; j++) {
                doubles[j] = originEcgs[j];
            }
            ecgs = ArrayUtils.addAll(ecgs, doubles);
        }

        double[] ecgOut = BaselineFilter.filter(ecgs);
        if (ecgOut == null) {
            logE(tag, "error: null ecg array from BaseLine output, raw ecg.length = " + ecgs.length);
            return null;
        } else {
            return toRoundedInts(ecgOut);
        }
    }

    public final int[] toRoundedInts(double[] ecgOut) {
        int[] results = new int[ecgOut.length];
        for (int i = 0; i < ecgOut.length; i++) {
            // Rounds to two decimals, then the cast truncates toward zero: 3.996 gives 4, 3.994
            // gives 3.99 then 3, -2.7 gives -2.
            double ceil = Math.round(ecgOut[i] * 100) / 100.0;
            results[i] = (int) ceil;
        }
        return results;
    }

    public final boolean isContinuous(SampleData preSample, SampleData nextSample) {
        {
            long pre = (Long) preSample.getData(DataKey.time);
            long diff = (Long) nextSample.getData(DataKey.time) - pre;
            // The later time must exceed the earlier by more than 500 and less than 2000: a gap of
            // 1000 passes, while a gap of 2000, equal times or reversed order fail. A null time
            // throws on unboxing.
            return diff < 2000 && diff > 500;
        }
    }
}
