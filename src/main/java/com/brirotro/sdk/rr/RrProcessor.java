/*
 * Runs an RR algorithm over samples as a DataInterceptor. The constructor sets the algorithm's
 * sample rate from device info; isValid rejects samples lacking time, ECG or acceleration data and
 * fills a default magnification; transform feeds samples to the algorithm and writes rr and avRR
 * back into them. destroy releases the algorithm and clears the reference.
 */
package com.brirotro.sdk.rr;

import android.util.Log;

import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.core.rr.NewRR;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

public class RrProcessor extends DataInterceptor {

    public static final String TAG = "RR_Interceptor";
    public NewRR rrAlgorithm;
    public volatile boolean algorithmStarted = false;
    public int samplingMultiple = 1;

    public RrProcessor(Device device, boolean collectFlashData) {
        super(device, collectFlashData);
        // Defaults to 1 when absent; a stored value that is not an Integer would throw a
        // ClassCastException here.
        Integer samplingMultiple = (Integer) device.getExtraInfo("samplingMultiple");
        this.samplingMultiple = samplingMultiple != null ? samplingMultiple.intValue() : 1;
        rrAlgorithm = new NewRR();
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        int sampleRate = DeviceInfoUtils.getEcgSamplingFrequency(device);
        // When compareVersion reports the firmware above "2.2.2" the rate is forced to 128;
        // otherwise the reported ECG frequency is kept.
        int versionCompare = VersionUtils.compareVersion(fwVersion, "2.2.2");
        if (versionCompare > 0) {
            sampleRate = 128;
        }
        rrAlgorithm.setSampleRate(sampleRate);
    }

    @Override
    public void destroy() {
        // The algorithm is released once and nulled, so a second destroy does nothing further
        // here.
        super.destroy();
        if (rrAlgorithm != null) {
            rrAlgorithm.release();
            rrAlgorithm = null;
        }
    }

    @Override
    public boolean isValid(SampleData sample) {
        Long t = (Long) sample.getData(DataType.DataKey.time);
        Integer magnification = (Integer) sample.getData(DataType.DataKey.magnification);
        int[] ecgData = (int[]) sample.getData(DataType.DataKey.ecg);
        Motion[] motions = (Motion[]) sample.getData(DataType.DataKey.acc);
        int[] rwl = (int[]) sample.getData(DataType.DataKey.rwl);
        // VV310 devices never run the algorithm, whatever their data.
        if (DeviceInfoUtils.isVV310(super.device)) {
            return false;
        }
        if (t == null || t <= 0) {
            logV(TAG, "data has no time field, skip RR algo.");
            return false;
        }
        if (ecgData == null || ecgData.length == 0) {
            logV(TAG, "data has no ecg data, skip RR algo.");
            return false;
        }
        if (motions == null || motions.length == 0) {
            logV(TAG, "data has no acc data, skip RR algo.");
            return false;
        }
        // On the first VVBP sample that reaches here, calibration is enabled unless it uses the RR
        // protocol; algorithmStarted makes this a one-time step.
        if (DeviceInfoUtils.isVVBP(super.device) && !algorithmStarted) {
            if (!isRrProtocol(sample)) {
                rrAlgorithm.enableCalibration();
            }
            algorithmStarted = true;
        }
        // Non-VVBP models always count as RR protocol, so they also need rwl data.
        if (isRrProtocol(sample) && ListUtils.isEmpty(rwl)) {
            logV(TAG, "data has no rwl data, skip RR algo.");
            return false;
        }
        // A missing or non-positive magnification is replaced and written back: 3776 where
        // RealCommand.isUnder_V2_0_0 holds, otherwise 1000.
        if (magnification == null || magnification <= 0) {
            magnification = RealCommand.isUnder_V2_0_0(device) ? 3776 : 1000;
            sample.putData(DataType.DataKey.magnification, magnification);
        }
        if (rrAlgorithm == null) {
            return false;
        }
        return super.isValid(sample);
    }

    @Override
    public SampleData transform(SampleData sample) {

        // If every acceleration entry is 0,0,0 the sample passes through with no rr or avRR
        // written; an empty array counts as all zero.
        Motion[] xyzs = (Motion[]) sample.getData(DataType.DataKey.acc);
        int count0 = 0;
        for (Motion motion : xyzs) {
            if (motion.getX() == 0 && motion.getY() == 0 && motion.getZ() == 0) {
                count0++;
            }
        }
        if (count0 == xyzs.length) {
            return sample;
        }

        try {
            // rr is first set to the last result and avRR to -10001, so if processSample throws
            // the sample keeps these values and the error is logged.
            sample.putData(DataType.DataKey.rr, rrAlgorithm.getLastRr());
            sample.putData(DataType.DataKey.avRR, Math.round(-10001.0F));
            float ms = rrAlgorithm.processSample(DeviceInfoUtils.getAccSamplingAccuracy(device), sample, samplingMultiple);
            float avRR = (float) rrAlgorithm.getMovingAverage();
            // On success both are replaced by the new values rounded to the nearest integer.
            sample.putData(DataType.DataKey.rr, Math.round(ms));
            sample.putData(DataType.DataKey.avRR, Math.round(avRR));
        } catch (Exception e) {
            logE(TAG, Log.getStackTraceString(e));
            logE(TAG, sample.toFileString());
        }
        return sample;
    }

    /**
     * Only VVBP samples check the protocol field, matching "0x43" case-insensitively; a missing
     * field gives false.
     */
    public final boolean isRrProtocol(SampleData sample) {
        boolean result = false;
        if (sample.deviceModel == DeviceModel.VVBP) {
            result = "0x43".equalsIgnoreCase((String) sample.getData(DataType.DataKey.protocol));
        } else {
            result = true;
        }
        return result;
    }
}
