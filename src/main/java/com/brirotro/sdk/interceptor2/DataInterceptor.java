/*
 * Base stage of a singly linked interceptor chain. process runs transform only when isValid
 * accepts the sample, then hands the result to the next stage. Invalid samples are passed on
 * untransformed. A null result from transform ends the walk and is returned. Subclasses override
 * isValid, transform, clear and destroy; unless overridden, clear stays the SampleInterceptor
 * no-op. The next link and the key are set by InterceptorChain.add.
 */
package com.brirotro.sdk.interceptor2;

import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.device.vv330.DataStreamConfig;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

public class DataInterceptor implements SampleInterceptor, IdentityLogger {

    public DataInterceptor(Device mDevice) {
        this(mDevice, false);
    }

    public DataInterceptor next;
    public Device device;
    public final boolean flash4;


    public DataStreamConfig getDataStreamConfig() {
        // getEcgDeviceMaster is called twice and may look up the hub twice.
        if (getEcgDeviceMaster() != null) {
            return getEcgDeviceMaster().getDataStreamConfig();
        }
        return null;
    }

    /**
     * Asks DeviceHub for this device's connection and returns it only when it is an
     * EcgDeviceMaster, otherwise null.
     */
    public EcgDeviceMaster getEcgDeviceMaster() {
        DeviceConnection connection = DeviceHub.getInstance().getOrCreateHandler(device);
        if (connection != null && connection instanceof EcgDeviceMaster) {
            return (EcgDeviceMaster) connection;
        } else {
            return null;
        }
    }

    public String tag = "DataInterceptor";

    public boolean hasNext() {
        return next != null;
    }

    public DataInterceptor getNext() {
        return next;
    }

    /**
     * The one-argument constructor delegates here with flash false.
     */
    public DataInterceptor(Device mDevice, boolean flash) {
        this.flash4 = flash;
        this.device = mDevice;
    }

    public String key;

    public static final String KEY_PACKAGE_LOST = "key_package_lost";
    public static final String KEY_DISTINCT = "key_distinct";

    public static final String KEY_RAW_DATA = "raw_data";
    public static final String KEY_ALIGN = "align";
    public static final String KEY_ECG_SMOOTH = "ecgSmooth";
    public static final String KEY_TEMP_COMPENSATION = "temp_compensation";
    public static final String KEY_QRS = "key_qrs";
    public static final String KEY_BASELINE = "baseline";
    public static final String KEY_SIMPLE = "simple";
    public static final String KEY_ACTIVITY = "activity";
    public static final String KEY_ACTIVITY_SCORE = "activityScore";
    public static final String KEY_POSTURE = "posture";
    public static final String KEY_DB = "db";
    public static final String KEY_AFIB_EVENT = "afibEvent";
    public static final String KEY_RR = "RR";
    public static final String KEY_FB = "fb";
    public static final String KEY_RRI = "rri";
    public static final String KEY_POST = "post";


    public boolean isValid(SampleData sampleData) {
        // Subclasses run their own checks first and end with this time check.
        return sampleData.getTime() != null && sampleData.getTime() != -1;
    }

    public SampleData process(SampleData data) {
        if (isValid(data)) {
            data = transform(data);
        }
        // Each stage calls the next one recursively, so the chain's length sets the stack depth,
        // and the last stage's result is what the head returns.
        if (data != null && hasNext()) {
            return next.process(data);
        }
        return data;
    }

    public SampleData transform(SampleData data) {
        return data;
    }

    public void destroy() {

    }

}
