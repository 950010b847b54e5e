/*
 * Drops any sample whose time is not more than CACHE_WINDOW past the last accepted time. That time
 * is stored in VivaLINKMMKV per device and per stream (flash or not), so it outlives any one
 * filter instance. A dropped sample is returned as null, and an accepted sample is returned
 * unchanged and becomes the new reference.
 */
package com.brirotro.sdk.filter;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.open.VivaLINKMMKV;

public class TimestampFilter extends DataInterceptor {

    /**
     * The window is 325 * 3 = 975 time units.
     */
    public static final int CACHE_WINDOW = 325 * 3;
    public String cacheKey;


    public TimestampFilter(Device device, DataReceiveListener listener, boolean flash) {
        super(device, flash);
        // The key is made from the device id with its colons removed, plus the flash flag. For
        // example, id "A1:B2" with flash true gives "distinct_key_A1B2true".
        cacheKey = "distinct_key_" + device.getId().replace(":", "") + flash;
    }


    @Override
    public SampleData transform(SampleData data) {
        long preTime = VivaLINKMMKV.defaultMMKV().getLong(cacheKey, -1);
        long time = data.getTime();
        // The default of -1 means nothing has been stored yet, so the first sample for a key is
        // always accepted and recorded.
        if (preTime < 0) {
            VivaLINKMMKV.defaultMMKV().putLong(cacheKey, time);
            return data;
        }
        // With a preTime of 1000, a sample at 1975 is dropped because 1975 ≤ 1000 + 975. A sample
        // at 1976 passes and replaces 1000 as the reference.
        if (time <= (preTime + CACHE_WINDOW)) {
            VitalLog.w( "an earlier timestamp: " + time + ", pre-cache time: " + preTime);
            return null;
        }
        VivaLINKMMKV.defaultMMKV().putLong(cacheKey, time);

        return data;
    }
}
