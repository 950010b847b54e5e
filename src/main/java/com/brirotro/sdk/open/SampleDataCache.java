/*
 * Keeps a rolling buffer of the 60 newest samples. Once it is full, the samples are turned into a
 * DataSet of per-sample ECG, heart rate, acceleration axes and acceleration offsets. addDataList
 * appends and then trims from the front, and getDataSet reads indexes 0 to 59 in that order,
 * oldest first. The list is copy-on-write, so readers iterate a snapshot while writers add.
 */
package com.brirotro.sdk.open;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SampleDataCache implements Serializable {

    public volatile CopyOnWriteArrayList<SampleData> samples;
    /**
     * Cache capacity, which is also the number of samples getDataSet requires and exports.
     */
    public static final int SIZE = 60;

    public SampleDataCache() {
        samples = new CopyOnWriteArrayList<>();
    }

    public void addData(SampleData... sampleData) {
        List<SampleData> list = Arrays.asList(sampleData);
        addDataList(list);
    }

    public synchronized void addDataList(List<SampleData> samplelist) {
        synchronized (samples) {
            samples.addAll(samplelist);
            // Below capacity, nothing needs trimming.
            if (samples.size() < SIZE) {
                return;
            }
            // Drops the oldest samples so at most SIZE remain, e.g. 58 held plus 5 added gives 63
            // and three removals.
            while (samples.size() > SIZE) {
                samples.remove(0);
            }
        }
    }

    public void clear() {
        samples.clear();
    }

    public DataSet getDataSet() {
        // Returns null until a full window is held.
        if (getListSize() < SIZE) {
            return null;
        }

        DataSet dataSet = new DataSet();
        int[][] ecg = new int[SIZE][];
        int[] hr = new int[SIZE];
        int[][] times = new int[SIZE][];

        int[][] x = new int[SIZE][];
        int[][] y = new int[SIZE][];
        int[][] z = new int[SIZE][];

        try {
            for (int i = 0; i < SIZE; i++) {
                SampleData sampleData = samples.get(i);
                int[] ecgData = (int[]) sampleData.getData(DataType.DataKey.ecg);
                Motion[] acc = (Motion[]) sampleData.getData(DataType.DataKey.acc);
                int[] offsetTime = (int[]) sampleData.getData(DataType.DataKey.accOffset);

                // The sample's own ECG array is stored, not a copy.
                ecg[i] = ecgData;
                hr[i] = sampleData.getHr();
                times[i] = new int[acc.length];

                x[i] = new int[acc.length];
                y[i] = new int[acc.length];
                z[i] = new int[acc.length];

                for (int frame = 0; frame < acc.length; frame++) {
                    x[i][frame] = acc[frame].getX();
                    y[i][frame] = acc[frame].getY();
                    z[i][frame] = acc[frame].getZ();
                }
                if (offsetTime == null) {
                    // 没有accOffset时，用每个点的offset，缺省时按平均间隔
                    for (int f = 0; f < acc.length; f++) {
                        // Without a per-point offset, spacing is 10000 divided by the point count,
                        // e.g. 25 points give 400 each.
                        times[i][f] = acc[f].getOffset() == null ? (10000 / acc.length) : acc[f].getOffset().intValue();
                    }
                } else {
                    times[i] = offsetTime;
                }
            }

            // Scale and accuracy come from the oldest sample only, defaulting to 1000 and 2048
            // when it lacks them.
            int magn = samples.get(0).getData(DataType.DataKey.magnification) == null ? 1000 : (int) samples.get(0).getData(DataType.DataKey.magnification);
            int accAccuracy = samples.get(0).getData(DataType.DataKey.accAccuracy) == null ? 2048 : (int) samples.get(0).getData(DataType.DataKey.accAccuracy);

            dataSet.magnification = magn;
            dataSet.acc_accuracy = accAccuracy;
            dataSet.hr = hr;
            dataSet.ecg = ecg;
            dataSet.times = times;
            dataSet.x = x;
            dataSet.y = y;
            dataSet.z = z;
        } catch (Exception e) {
            VitalLog.e(e);
            return null;
        }
        return dataSet;
    }

    public int getListSize() {
        return samples.size();
    }

    public CopyOnWriteArrayList<SampleData> getSampleDataList() {
        // Returns the live list, so changes made by callers affect the cache.
        return samples;
    }

    @Override
    public SampleDataCache clone() {
        SampleDataCache sampleDataCache = new SampleDataCache();
        // The new cache has its own list, but it holds the same SampleData objects as the
        // original.
        sampleDataCache.samples = (CopyOnWriteArrayList<SampleData>) samples.clone();
        return sampleDataCache;
    }
}
