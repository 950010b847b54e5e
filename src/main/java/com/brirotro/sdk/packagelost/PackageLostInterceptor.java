package com.brirotro.sdk.packagelost;

import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.LogCommon;

/**
 * First link of the handlers' chain: logs where data was lost between one sample and the next.
 * The samples pass on unchanged.
 */
public class PackageLostInterceptor extends DataInterceptor {

    public PackageLostValidator validator = new PackageLostValidator();
    /**
     * Zero until the first sample, so no loss can be logged for it.
     */
    public long preTime;

    public PackageLostInterceptor(Device device, boolean flash) {
        super(device, flash);
        tag = "PackageLostInterceptor";
    }

    @Override
    public SampleData transform(SampleData data) {
        long time = data.getTime();
        // The gap is checked before preTime moves on, so each gap is logged once.
        if (preTime > 0 && validator.isConsecutiveOccurrence(time, preTime)) {
            logW(tag, LogCommon.getPrefix(device) + ", flash = " + flash4 + ", data lost between " + preTime + " and " + time);
        }
        // Updated even after a gap, so the next check starts from this sample.
        preTime = time;
        return data;
    }
}
