/*
 * Holds back samples by one position while the baseline flag is off, moving each sample's hr, rwl
 * and rri onto the sample before it. While the flag is on, samples pass straight through. The flag
 * is set through the setBaselineOpen callback.
 */
package com.brirotro.sdk.baseline;

import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.interceptor2.BaselineListener;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

public class BaselineSampleProcessor extends DataInterceptor implements BaselineListener {

    public volatile boolean baselineOpen;
    public SampleData pendingSample;

    public BaselineSampleProcessor(Device device, boolean flash) {
        super(device, flash);
        if (DeviceInfoUtils.isVVBP(device)) {   // for vvbp, default close baseline
            setBaselineOpen(false);
        }
    }

    @Override
    public boolean isValid(SampleData sample) {
        // VVBP devices always pass. Other devices pass only when compareVersion ranks their
        // firmware below 1.2.1.0023 and the base check agrees.
        if (DeviceInfoUtils.isVVBP(device)) {
            return true;
        }
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        if (VersionUtils.compareVersion(fwVersion, "1.2.1.0023") >= 0) {
            return false;
        }
        return super.isValid(sample);
    }

    @Override
    public SampleData transform(SampleData sample) {
        // With the flag off, A returns null, B returns A carrying B's hr, rwl and rri, and C
        // returns B carrying C's values. While the flag is open, each sample is still kept as
        // pending, so after closing, the last open sample is paired with the next one.
        if (baselineOpen) {
            pendingSample = sample;
        } else {
            if (pendingSample == null) {
                pendingSample = sample;
                return null;
            }
            // hr, rwl and rri of the next sample belong to the pending one
            pendingSample.putData(DataType.DataKey.hr, sample.getData(DataType.DataKey.hr));
            pendingSample.putData(DataType.DataKey.rwl, sample.getData(DataType.DataKey.rwl));
            pendingSample.putData(DataType.DataKey.rri, sample.getData(DataType.DataKey.rri));
            SampleData data = pendingSample;
            pendingSample = sample;
            sample = data;
        }
        return sample;
    }

    @Override
    public void setBaselineOpen(boolean open) {
        baselineOpen = open;
    }
}
