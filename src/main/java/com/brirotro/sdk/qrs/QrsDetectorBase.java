/*
 * Runs ECG chunks through a QRSDetector and resets it when the input timing breaks.
 * calculate(SampleData) unpacks the time and ECG and forwards them to calculate(long, ...). That
 * method clears the detector on first use and logs each time into a rolling window. It clears the
 * detector, cache and window when the gap from the previous chunk exceeds 2500, or when the window
 * holds two or more gaps over 1500. detect then runs the detector, keeps the last 4 results and
 * calls the onCacheFull hook when the result code or the rwl/rri patterns signal trouble. destroy
 * releases and nulls the detector, so no calculate or detect call may follow it.
 */
package com.brirotro.sdk.qrs;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.qrs.QRSDetector;
import com.brirotro.sdk.core.qrs.QRSResult;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QrsDetectorBase {

    /**
     * One input chunk paired with the detector result it produced, held so onCacheFull receives
     * recent history.
     */
    public static class CacheEntry {
        public long time;
        public int[] ecg;
        public QRSResult result;

        public CacheEntry(long time, int[] ecg, QRSResult result) {
            this.time = time;
            this.ecg = ecg;
            this.result = result;
        }
    }

    public static final String TAG = "QRSManager";
    public static final boolean DEBUG = false;
    /**
     * Time of the last accepted chunk; null until isContinuous sees its first call.
     */
    public Long preTime = null;
    public volatile boolean initialized;
    public boolean flash;
    public List<Long> timestamps = new ArrayList<>();
    public List<CacheEntry> cache = new ArrayList<>();
    public QRSDetector detector = new QRSDetector();

    public volatile boolean reset;

    public QrsDetectorBase(boolean flash) {
        this.flash = flash;
    }

    /**
     * The animal flag becomes doubleGrowth 1 or 0, and the whole ECG length is passed as size.
     */
    public QRSResult calculate(SampleData sampleData, boolean isAnimalHrAlgoEnable) {
        long time = (long) sampleData.getData(DataType.DataKey.time);
        int[] ecg = (int[]) sampleData.getData(DataType.DataKey.ecg);
        return calculate(time, ecg, isAnimalHrAlgoEnable ? 1 : 0, ecg.length);
    }

    public void clear() {
        detector.clear();
    }

    public void destroy() {
        initialized = false;
        reset = false;
        detector.release();
        detector = null;
    }

    public boolean isReseted() {
        return reset;
    }

    /**
     * The chunk is cached before its result is checked, so onCacheFull sees it. When both the rwl
     * and the rri checks flag, the hook runs twice for one chunk.
     */
    public QRSResult detect(long time, int[] ecg, boolean reseted, int doubleGrowth, int size) {

        QRSResult qrsResult = null;
        this.reset = false;
        this.reset = reseted;
        qrsResult = detector.calculate(ecg, doubleGrowth, size);

        addToCache(time, ecg, qrsResult);
        if (qrsResult.code != 0) {
            onCacheFull(cache);
        } else {
            if (hasRwlError(qrsResult.rwl)) {
                VitalLog.w(TAG, "error qrs rwl = " + Arrays.toString(qrsResult.rwl));
                onCacheFull(cache);
            }
            if (hasRriError(qrsResult.rri)) {
                VitalLog.w(TAG, "error qrs rri = " + Arrays.toString(qrsResult.rri));
                onCacheFull(cache);
            }
        }
        return qrsResult;
    }

    /**
     * Flags a negative value followed directly by a non-negative one: {5,-1,3} is flagged at index
     * 2, while {-1,-2} and {4} are not.
     */
    public boolean hasRwlError(int[] rwl) {
        for (int i = 1; i < rwl.length; i++) {
            if (rwl[i - 1] < 0 && rwl[i] >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call seeds preTime and passes. After that, a time at most 2500 past preTime
     * passes: 10000 then 12500 passes, 12501 fails. An earlier time gives a negative gap and
     * passes.
     */
    public boolean isContinuous(long time) {
        if (preTime == null) {
            preTime = time;
            return true;
        }
        return time - preTime <= 2500;
    }

    /**
     * Counts adjacent gaps over 1500 in the window, and fewer than two passes. For 0, 1000, 2600,
     * 3600, 5200 the gaps 1600 and 1600 give a count of 2, so it returns false.
     */
    public boolean hasAcceptableLoss(long time) {
        int count = 0;
        for (int i = 1; i < timestamps.size(); i++) {
            if (timestamps.get(i) - timestamps.get(i - 1) > 1500) {
                count++;
            }
        }
        return count < 2;
    }

    public QRSResult calculate(long time, int[] ecg, int doubleGrowth, int size) {
        // reset the detector on first use
        if (!initialized) {
            detector.clear();
            initialized = true;
        }

        // The time is logged before the checks so the loss check covers the current gap. After
        // each reset it is logged again, which leaves a window holding only this time.
        recordTime(time);
        if (!isContinuous(time)) {
            VitalLog.e(TAG, "QRSDetector clear, preTime = " + preTime + ", current time = " + time + ", flash = " + flash);
            detector.clear();
            cache.clear();
            timestamps.clear();
            recordTime(time);
        }

        if (!hasAcceptableLoss(time)) {
            VitalLog.e(TAG, "QRSDetector clear, there are more than 2 seconds data lost");
            VitalLog.e(TAG, "missing data: " + Arrays.toString(timestamps.toArray()));
            detector.clear();
            cache.clear();
            timestamps.clear();
            recordTime(time);
        }
        // preTime advances only after both checks, so isContinuous always compares with the
        // previous chunk.
        preTime = time;

        // reseted is passed as true, so isReseted reports true after any calculate.
        QRSResult qrsResult = detect(time, ecg, true, doubleGrowth, size);
        return qrsResult;
    }

    /**
     * Flags a zero followed directly by a positive value: {0,800} is flagged, {800,0} is not.
     */
    public boolean hasRriError(int[] rri) {
        for (int i = 1; i < rri.length; i++) {
            if (rri[i - 1] == 0 && rri[i] > 0) {
                return true;
            }
        }
        return false;
    }

    public void addToCache(long time, int[] ecg, QRSResult qrsResult) {
        cache.add(new CacheEntry(time, ecg, qrsResult));
        // Drops the oldest entries so at most 4 remain.
        while (cache.size() > 4) {
            cache.remove(0);
        }
    }

    public void recordTime(long time) {
        timestamps.add(time);
        // Keeps the latest 11 times, which is at most 10 gaps for hasAcceptableLoss.
        while (timestamps.size() > 11) {
            timestamps.remove(0);
        }
    }

    // hook for subclasses; does nothing by default
    public void onCacheFull(List<CacheEntry> cache) {

    }

}
