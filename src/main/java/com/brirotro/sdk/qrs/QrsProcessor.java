/*
 * Derives heart-rate data from ECG samples as an interceptor step and emits each sample one call
 * late. isValid rejects samples with a missing or too-early time, empty ECG or no denoiser.
 * transform runs denoiseTool.calculate, writes rri, hr, rmssd, snr, noise and denoised ECG into
 * the sample, and feeds the baseline remover. It stores the current sample as flatbuffer bytes in
 * MMKV and returns the sample stored by the previous call, with the current rwl attached. The MMKV
 * slot is keyed by device id and flash flag, so saveSampleData, loadSampleData and
 * removeSampleData for the same pair share one stored sample.
 */
package com.brirotro.sdk.qrs;

import android.util.Log;

import com.brirotro.sdk.core.qrs.QRSResult;
import com.brirotro.sdk.device.vv330.config.DeviceSetup;
import com.brirotro.sdk.firmware.FirmwareCompatibility;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.BaseLineRemover;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.open.proto.flatbuffer.FBS_SampleDataUtils;
import com.brirotro.sdk.open.utils.DenoiseTool;
import com.brirotro.sdk.utils.LogCommon;

import java.io.Serializable;

public class QrsProcessor extends DataInterceptor implements Serializable {

    public static final String TAG = "QRSInterceptor";

    public DenoiseTool denoiseTool;
    public BaseLineRemover baseLineRemover;

    public QrsProcessor(Device mDevice, boolean flash) {
        super(mDevice, flash);
        denoiseTool = new DenoiseTool(flash);
        // The listener is empty; output is taken from the return value of handle.
        baseLineRemover = new BaseLineRemover(mDevice, new BaseLineRemover.Listener() {
            @Override
            public void onDataPop(Device device, SampleData sampleData) {
            }
        });
        tag = TAG;
    }

    public static String getCacheKey(String deviceId, boolean flash) {
        // For deviceId "A1" and flash true the key is "QRSInterceptor_A1true_fbs".
        return TAG + "_" + deviceId + flash + "_fbs";
    }

    @Override
    public void destroy() {
        super.destroy();

        baseLineRemover.destroy();

        // Once the denoiser is nulled here, isValid rejects every later sample.
        if (denoiseTool != null && !denoiseTool.isReseted()) {
            denoiseTool.destroy();
            denoiseTool = null;
        }
    }

    @Override
    public boolean isValid(SampleData sampleData) {
        Long time = (Long) sampleData.getData(DataType.DataKey.time);
        int[] ecg = (int[]) sampleData.getData(DataType.DataKey.ecg);
        if (time == null) {
            logD(tag, LogCommon.getPrefix(device) + ", time is null, ignore QRSInterceptor");
            return false;
        }
        // This check precedes the lower bound because -1 lies below it. -1 marks a request for the
        // stored sample.
        if (time == -1L) {
            logW(tag, LogCommon.getPrefix(device) + ", cache data post signal time = -1");
            return true;
        }
        // Rejects epoch-millisecond times below a fixed lower bound.
        if (time < 1640966400000L) {
            logW(tag, LogCommon.getPrefix(device) + ", exception timestamp: " + time);
            return false;
        }
        if (ecg == null || ecg.length <= 0) {
            logD(tag, "TIME: " + time + ", ecg is empty, ignore QRSInterceptor");
            return false;
        }
        if (denoiseTool == null) {
            return false;
        }
        return super.isValid(sampleData);
    }

    @Override
    public SampleData transform(SampleData sampleData) {
        int[] rri;
        int hr;
        QRSResult qrsResult = null;
        // Returns the previously stored sample without processing or overwriting it.
        if (sampleData.getTime() == -1) {
            return loadSampleData(sampleData.deviceID, sampleData.isFlash());
        }

        // On unsupported firmware only the denoised ECG is added, and the sample returns at once
        // with nothing stored.
        if (!FirmwareCompatibility.isSupported(DeviceInfoUtils.getFwVersion(device), device.getModel())) {
            int[] ecg = denoiseTool.denoise(sampleData);
            sampleData.putData(DataType.DataKey.denoiseEcg, ecg);
            return sampleData;
        }
        qrsResult = denoiseTool.calculate(sampleData, isAnimalHrEnabled());
        rri = qrsResult.rri;
        hr = qrsResult.HR;
        sampleData.putData(DataType.DataKey.rri, rri);
        sampleData.putData(DataType.DataKey.hr, hr);
        sampleData.putData(DataType.DataKey.rmssd, qrsResult.rMSSD);
        // A nonzero result code replaces hr, so consumers read the code instead of a rate.
        if (qrsResult.code != 0) {
            sampleData.putData(DataType.DataKey.hr, qrsResult.code);
        }
        sampleData.putData(DataType.DataKey.denoiseEcg, qrsResult.ecg);
        sampleData.putData(DataType.DataKey.snr, qrsResult.snr);
        sampleData.putData(DataType.DataKey.noise, qrsResult.noise);

        // Sample saved by the previous transform for this device and flash, or null if none is
        // stored.
        SampleData baseFirst = loadSampleData(sampleData.deviceID, sampleData.isFlash());
        if (baseFirst != null) {
            // An empty remover is primed with the previous sample first, so it receives samples in
            // time order.
            if (baseLineRemover.getListSize() == 0) {
                baseLineRemover.handle(baseFirst);
            }
        }
        SampleData baseSampleData = baseLineRemover.handle(sampleData);
        if (baseSampleData != null && baseFirst != null) {
            long baseFirstTime = baseFirst.getTime();
            long baseDataTime = baseSampleData.getTime();
            // If the remover returns a sample with the stored sample's time, that sample's
            // denoiseEcg replaces the stored one's.
            if (baseDataTime == baseFirstTime) {
                String denoiseEcgKey = DataType.DataKey.denoiseEcg;
                baseFirst.putData(denoiseEcgKey, baseSampleData.getData(denoiseEcgKey));
            }
        }

        // Saved after loading, so the next call receives this sample as baseFirst.
        saveSampleData(sampleData.deviceID, sampleData.isFlash(), sampleData);

        // the previously cached sample is emitted one step late
        if (baseFirst != null) {
            try {
                // With a previous time of 10000, a current time of 12000 gives diff 2000, so rwl
                // is attached and the previous sample returned. 12600 returns it without rwl.
                // 10000 or earlier emits nothing.
                long diff = sampleData.getTime() - baseFirst.getTime();
                if (diff <= 0) {
                    logW(tag, "flash = " + flash4 + ", discontinuous data: preTime = " + baseFirst.time + ", currTime = " + sampleData.time);
                    return null;
                } else if (diff >= 2500) {
                    logW(tag, "flash = " + flash4 + ", discontinuous data: preTime = " + baseFirst.time + ", currTime = " + sampleData.time);
                    return baseFirst;
                }
                if (qrsResult.code == 0) {
                    baseFirst.putData(DataType.DataKey.rwl, qrsResult.rwl);
                }
                return baseFirst;
            } catch (Exception e) {
                // Any failure while reading times or attaching rwl is logged and nothing is
                // emitted.
                logE(tag, Log.getStackTraceString(e));
                return null;
            }
        }
        return null;
    }

    public final boolean isAnimalHrEnabled() {
        return DeviceSetup.getInstance().isAnimalHrAlgoEnable(device);
    }

    public static void saveSampleData(String deviceId, boolean flash, SampleData sampleData) {
        String key = getCacheKey(deviceId, flash);
        byte[] sampleDataBytes = FBS_SampleDataUtils.serializeSampleData(sampleData);
        VivaLINKMMKV.defaultMMKV().putBytes(key, sampleDataBytes);
    }

    public static SampleData loadSampleData(String deviceId, boolean flash) {
        String key = getCacheKey(deviceId, flash);
        // An empty default marks a missing key, which yields null.
        byte[] sampleDataBytes = VivaLINKMMKV.defaultMMKV().getBytes(key, new byte[0]);
        if (sampleDataBytes != null && sampleDataBytes.length > 0) {
            return FBS_SampleDataUtils.deserializeSampleData(sampleDataBytes);
        }
        return null;
    }

    public static void removeSampleData(String deviceId, boolean flash) {
        String key = getCacheKey(deviceId, flash);
        VivaLINKMMKV.defaultMMKV().remove(key);
    }
}
