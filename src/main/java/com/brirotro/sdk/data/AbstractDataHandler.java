/*
 * Base for device data handlers. It stores an algorithm switch, and its static window checks
 * decide whether two sample times are one frame interval apart within jitter. combineMultiple is
 * the core path: it queues samples newer than both getLastTime() and the queue rear, then merges
 * each run of multiple evenly spaced samples into one frame with mergeSamples, dropping runs
 * broken by a gap. Helpers cover MMKV-backed string caching, conversion to VitalData, the
 * per-device cache folder and posting samples on the event bus for calibration. Subclasses supply
 * the frequency, connection, profile, push, start and stop behaviour.
 */
package com.brirotro.sdk.data;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.FileUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.constant.VitalConstant;
import com.brirotro.sdk.interceptor2.SampleDataHolder;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.open.queue.IQueue;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.LogCommon;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataHandler {
    /**
     * 单帧数据的时间间隔
     */
    public static final int INTERVAL_MS = 1000;
    /**
     * Allowed deviation in ms from the expected spacing. isTooEarly and isTooLate divide it by
     * multiple, like the interval.
     */
    public static final int JITTER_MS = 200;
    /**
     * 算法开关
     */
    public volatile boolean algorithmEnabled = true;

    /**
     * 设置算法开关
     *
     * @param enabled
     */
    public void setAlgorithmEnabled(boolean enabled) {
        algorithmEnabled = enabled;
    }

    /**
     * 获取当前算法开关
     *
     * @return
     */
    public boolean isAlgorithmEnabled() {
        return algorithmEnabled;
    }

    /**
     * check
     * 1. 如果 current < last + （1/f　- Jitter) ,则太早了
     * 2. 如果 current > last + (1/f + Jitter), 则太迟了
     * 3. 否则，在窗口内
     *
     * @param multiple
     * @return
     */
    public static boolean isInWindow(int multiple, SampleData pre, SampleData current) {
        long preTime = pre.getTime();
        long curTime = current.getTime();
        // Accepted when preTime + interval - jitter <= curTime <= preTime + interval + jitter. For
        // multiple 2 that is a gap of 400 to 600 ms; for multiple 1 it is 800 to 1200 ms.
        if (!isTooEarly(multiple, preTime, curTime) && !isTooLate(multiple, preTime, curTime)) {
            return true;
        }
        return false;
    }

    /**
     * Same check as isInWindow, but it takes raw times instead of samples.
     */
    public static boolean isWithinWindow(int multiple, long preTime, long curTime) {
        if (!isTooEarly(multiple, preTime, curTime) && !isTooLate(multiple, preTime, curTime)) {
            return true;
        }
        return false;
    }

    /**
     * curTime > pre + 1/f + Jitter
     *
     * @param multiple
     * @param preTime
     * @param curTime
     * @return
     */
    public static boolean isTooLate(int multiple, long preTime, long curTime) {
        // Upper bound of the gap, with each term truncated separately: multiple 3 gives 333 + 66 =
        // 399, so a sample 400 ms later is too late.
        int windowInMs = (int) (1000f / multiple) + (int) (JITTER_MS / (float) multiple);
        return curTime > (preTime + windowInMs);
    }

    /**
     * curTime < pre + 1/f - jitter
     *
     * @param multiple
     * @param preTime
     * @param curTime
     * @return
     */
    public static boolean isTooEarly(int multiple, long preTime, long curTime) {
        // Lower bound of the gap: multiple 3 gives 333 - 66 = 267, so anything under 267 ms after
        // preTime is too early. Both ends are inclusive for acceptance.
        int windowInMs = (int) (1000f / multiple) - (int) (JITTER_MS / (float) multiple);
        return curTime < (preTime + windowInMs);
    }

    /**
     * 把连续的multiple帧数据合并成一帧
     *
     * @param multiple
     * @param sampleDatas
     */
    public SampleData[] combineMultiple(Device device, int multiple, IQueue<SampleData> multipleQueue, SampleData[] sampleDatas) {
        // With no combining, the input array is returned as is and the queue is untouched.
        if (multiple <= 1) {
            return sampleDatas;
        }

        // Starts from the newer of the handler's last time and the newest queued time, so only
        // strictly later samples enter the queue and it stays ordered by time.
        long last = getLastTime();
        if (multipleQueue.size() > 0) {
            last = Math.max(multipleQueue.getRear().getTime(), last);
        }
        for (SampleData sampleData : sampleDatas) {
            try {
                if (sampleData.getTime() <= last) {
                    VitalLog.d("IDataHandler", LogCommon.getPrefix(device) + ", an earlier time = " + sampleData.getTime() +
                            ", pre = " + last + ", do not combine");
                    //跳过时间不晚于上一个数据的数据，保持队列里的时间顺序
                    continue;
                }
                // accFrequency is scaled in place on the caller's sample, e.g. 25 with multiple 2
                // becomes 50. Samples without that entry are left without it.
                Integer oldMultiple = (Integer) sampleData.getData(DataType.DataKey.accFrequency);
                if (oldMultiple != null) {
                    sampleData.putData(DataType.DataKey.accFrequency, oldMultiple * multiple);
                }
                multipleQueue.add(new SampleData[]{sampleData});
                last = sampleData.getTime();
            } catch (Exception e) {
                VitalLog.e(LogCommon.getPrefix(device) + ", " + LogUtils.getStackTraceString(e));
            }
        }
        // Too few samples are queued to form one merged frame, so they wait for the next call.
        if (multipleQueue.size() < multiple) {
            return null;
        }

        List<SampleData> combinedList = new ArrayList<>();
        // Example with multiple 2 and queued times 1000, 1800, 2300: the gap 1800-1000=800 is
        // outside 400..600, so matchSize is 1 and 1000 is dropped. Then 2300-1800=500 fits, and
        // both merge into one frame timed 2300. A final single leftover stays queued.
        while (multipleQueue.size() >= multiple) {
            // 取前multiple个，若不够multiple个，移除后继续
            List<SampleData> dequeDataList = multipleQueue.peek(multiple);
            // If peek yields fewer than multiple entries, multiple entries are removed before
            // trying again.
            if (dequeDataList.size() < multiple) {
                VitalLog.w("IDataHandler", "dequeDataList.size(" + dequeDataList.size() + ") < multiple(" + multiple + ")");
                multipleQueue.remove(multiple, false);
                continue;
            }

            int matchSize = 1;
            // Counts how many leading samples follow one another with in-window gaps, stopping at
            // the first gap.
            for (int i = 1; i < dequeDataList.size(); i++) {
                SampleData sampleData = dequeDataList.get(i);
                if (!isInWindow(multiple, dequeDataList.get(i - 1), sampleData)) {
                    break;
                }
                matchSize++;
            }
            if (matchSize < multiple) {
                //判断为是时间序列丢包了
                multipleQueue.remove(matchSize, false);
                continue;
            }
            // mergeSamples modifies and returns the first sample of the run rather than building a
            // new one.
            SampleData combined = mergeSamples(dequeDataList);
            multipleQueue.remove(matchSize, false);
            combinedList.add(combined);
        }

        // Returns null, not an empty array, when no frame could be merged.
        if (combinedList.size() == 0) {
            return null;
        }
        SampleData[] combineSampleDatas = new SampleData[combinedList.size()];
        combinedList.toArray(combineSampleDatas);
        return combineSampleDatas;
    }

    /**
     * Appends the ACC and ECG of every later sample onto the first one, in list order, and gives
     * it the last sample's time, so the merged frame is stamped at the end of its span. The list
     * must not be empty.
     */
    public static SampleData mergeSamples(List<SampleData> multipleList) {
        SampleData first = multipleList.get(0);
        if (multipleList.size() > 1) {
            for (int i = 1; i < multipleList.size(); i++) {
                first.addACC(multipleList.get(i).getACC());
                first.addECG(multipleList.get(i).getECG());
            }
        }
        first.setTime(multipleList.get(multipleList.size() - 1).getTime());
        return first;
    }

    /**
     * Produces text like "[1000,2000,]", with a trailing comma after every time, or "[]" for an
     * empty list.
     */
    public String formatTimes(List<SampleData> samples) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (SampleData sd : samples) {
            sb.append(sd.getTime()).append(",");
        }
        sb.append("]");
        return sb.toString();
    }

    public String getCachedString(String key, String defValue) {
        String retVal = defValue;
        // A missing key reads as an empty array, which, like a stored empty value, yields
        // defValue. A decoding failure also leaves defValue.
        byte[] bytes = VivaLINKMMKV.defaultMMKV().getBytes(key, new byte[0]);
        if (bytes != null && bytes.length != 0) {
            try {
                retVal = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    public void putCachedString(String key, String value) {
        try {
            // Stores the UTF-8 bytes, so value must not be null. An empty string is stored as zero
            // bytes and is later read back as the default by getCachedString.
            VivaLINKMMKV.defaultMMKV().putBytes(key, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public VitalData[] toVitalDataArray(List<SampleData> dbList) {
        VitalData[] dataList = new VitalData[dbList.size()];
        for (int i = 0; i < dbList.size(); i++) {
            // Creates one VitalData per sample, in the same order as dbList.
            VitalData vd = new VitalData(dbList.get(i));
            dataList[i] = vd;
        }
        return dataList;
    }

    /**
     * 根据设备ID，获取缓存文件夹目录
     *
     * @param device
     * @return
     */
    public String getCacheDir(Device device) {
        String id = device.getId();
        // Colons are stripped so the id forms a single folder name, e.g. the id "AA:BB" gives the
        // folder "AABB" under the data dir, VITALSDK_ROOT_DIR and "cache".
        id = id.replace(":", "");
        return FileUtils.getDataDir(VitalClient.getInstance().getAppContext()).getAbsolutePath() +
                File.separator +
                VitalConstant.VITALSDK_ROOT_DIR +
                File.separator +
                "cache" +
                File.separator +
                id;
    }

    /**
     * 通过事件总线发送数据用于校准
     */
    public void postCalibrationData(Device device, SampleData... sampleDatas) {
        try {
            // Each sample gets its own holder and event. An exception stops the remaining posts
            // and is only logged.
            for (int i = 0; i < sampleDatas.length; i++) {
                SampleDataHolder dataHolder = new SampleDataHolder();
                dataHolder.sampleData = sampleDatas[i];
                EventBusHelper.getDefault().post(dataHolder);
            }
        } catch (Throwable e) {
            VitalLog.w(LogCommon.getPrefix(device) + ", postForCalibration.exception = " + LogUtils.getStackTraceString(e));
        }
    }

    //设置采集频率
    public abstract void setFrequency(int frequency);

    //设置设备连接状态
    public abstract void setDeviceConnected(Device device, boolean connected);

    //设置设备的Profile
    public abstract void setProfile(Profile profile);

    /**
     * Time of the last sample already handled; combineMultiple ignores any sample whose time is
     * not after it.
     */
    public abstract long getLastTime();

    /**
     * The default handler passes nothing on; subclasses override it to return a processed sample.
     */
    public SampleData handleSample(SampleData sampleData) {
        return null;
    }

    public abstract boolean pushSamples(SampleData... sampleDatas);

    public abstract void start2();

    /**
     * Empty hook that subclasses may override.
     */
    public void onClear() {

    }

    public abstract void stop();

}
