/*
 * Collects samples and their RR intervals from a stream that stays continuous in time, and hands
 * out windows of WINDOW_SIZE values divided by 1000. extractWindow is the entry point. It compares
 * each new sample with lastSample through isContinuous, clears everything on a gap, and appends
 * through addSample.
 */
package com.brirotro.sdk.afib;

import com.brirotro.sdk.data.stream.afib.EventHandler;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

import java.util.ArrayList;

/**
 * 功能：把外部送进来的sampleData缓冲在sampleList里面，并把sampleList中的rr数据缓冲在rriValues里，直到缓冲够一定的数据后，并且数据是连续的，
 * 才把数据整理后返回；
 * 条件：时间连续； 只处理RRI列表中第一个非正值之前的rri数据；
 */
public class RriBuffer {
    /**
     * Pending intervals; values beyond one window stay here for the next window.
     */
    public ArrayList<Integer> rriValues = new ArrayList<>();
    /**
     * Holds every accepted sample since the last reset; extractWindow never trims it.
     */
    public ArrayList<SampleData> sampleList = new ArrayList<>();
    public static final int WINDOW_SIZE = 50;
    public SampleData lastSample;
    public boolean flash = false;

    public RriBuffer(boolean isTest) {
        flash = isTest;
    }

    /**
     * Only the values before the first non-positive entry are kept, so [800, 0, 900] adds just
     * 800. The sample itself is recorded even when it has no RRI.
     */
    public final void addSample(SampleData data) {
        lastSample = data;
        sampleList.add(data);
        int[] rri = (int[]) data.getData(DataType.DataKey.rri);
        if (rri == null || rri.length <= 0) {
            return;
        }
        for (int i = 0; i < rri.length; i++) {
            int value = rri[i];
            if (value <= 0) break;
            rriValues.add(value);
        }
    }

    /**
     * @param data one sample data
     * @return double[]: WINDOW_SIZE rri values in seconds, or null while not enough continuous data is buffered
     */
    public double[] extractWindow(SampleData data) {
        double[] extract = null;
        if (data == null) return extract;
        if (lastSample == null) {
            addSample(data);
            return extract;
        }
        boolean isContinious = isContinuous(lastSample, data);
        if (!isContinious) {
            EventHandler.log("isContinious = false, preData = " + lastSample + ", data = " + data, flash);
            reset();
            addSample(data);
            return extract;
        }
        addSample(data);
        // With 57 values buffered, the first 50 are removed (850 becomes 0.85) and 7 remain.
        if (rriValues.size() < WINDOW_SIZE) return extract;
        extract = new double[WINDOW_SIZE];
        for (int i = 0; i < WINDOW_SIZE; i++) {
            extract[i] = (double) rriValues.remove(0) / 1000;
        }

        return extract;
    }


    public ArrayList<SampleData> getSampleList() {
        return sampleList;
    }


    /**
     * The second time must be strictly later and less than 3000 ms after the first. A missing time
     * fails while unboxing, which is caught and counted as a gap.
     */
    public final boolean isContinuous(SampleData data1, SampleData data2) {
        boolean result = false;
        if (data1 == null || data2 == null) {
            throw new RuntimeException("can not compare a null data");
        }
        try {
            long time1 = (long) data1.getData(DataType.DataKey.time);
            long time2 = (long) data2.getData(DataType.DataKey.time);
            long timeDiff = time2 - time1;
            result = 0 < timeDiff && timeDiff < 3 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void reset() {
        clearBuffers();
        lastSample = null;
    }

    public void clearBuffers() {
        sampleList.clear();
        rriValues.clear();
    }
}
