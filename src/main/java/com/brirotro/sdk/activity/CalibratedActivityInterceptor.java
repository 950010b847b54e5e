/*
 * Pipeline stage that scores activity for each valid sample using the device's stored calibration
 * and writes the score as an int under activityScore. It owns one ActivityDetector2 whose
 * ten-sample window lasts across calls, so samples for a device have to arrive in time order.
 * clear empties that window. Validation matches ActivityInterceptor: non-empty acc and ecg, a
 * non-null accAccuracy, then the base time check.
 */
package com.brirotro.sdk.activity;

import com.brirotro.sdk.core.activity.ActivityResult;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.utils.Utils;

public class CalibratedActivityInterceptor extends DataInterceptor {

    public static final String TAG = "ActivityInterceptor";
    public ActivityDetector2 detector;


    public CalibratedActivityInterceptor(Device device, boolean flash) {
        super(device, flash);
        this.detector = new ActivityDetector2(device);
    }

    @Override
    public void clear() {
        detector.clear();
    }

    @Override
    public boolean isValid(SampleData sampleData) {
        Motion[] acc = (Motion[]) sampleData.getData(DataType.DataKey.acc);
        if (acc == null || acc.length <= 0) {
            logW(TAG, "empty acc list");
            return false;
        }
        int[] ecg = (int[]) sampleData.getData(DataType.DataKey.ecg);
        if (ecg == null || ecg.length <= 0) {
            logW(TAG, "empty ecg list");
            return false;
        }
        Integer accAccuracy = (Integer) sampleData.getData(DataType.DataKey.accAccuracy);
        if (accAccuracy == null) {
            logW(TAG, "accAccuracy can not be null");
            return false;
        }
        return super.isValid(sampleData);
    }

    @Override
    public SampleData transform(SampleData data) {
        // Read on every sample, so a newly saved calibration takes effect from the next sample.
        double calibration = ActivityDetector2.getCalibration(data.getDeviceID());
        ActivityResult result = detector.detectActivity(calibration, data);
        // Until the detector's window fills, this is the score of the empty ActivityResult it
        // returns.
        data.putData(DataType.DataKey.activityScore, Utils.getInt(result.score));
        return data;
    }
}
