/*
 * Pipeline stage that marks each valid sample with a boolean activity flag computed by
 * ActivityHandler. A sample passes isValid only with non-empty acc and ecg arrays, a non-null
 * accAccuracy and a usable time from the base check. Rejected samples skip transform but still
 * move on through DataInterceptor.process.
 */
package com.brirotro.sdk.activity;

import com.brirotro.sdk.data.stream.activity.ActivityHandler;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

public class ActivityInterceptor extends DataInterceptor {

    public static final String TAG = "ActivityInterceptor";
    public ActivityHandler handler = new ActivityHandler();

    public ActivityInterceptor(Device device, boolean flash) {
        super(device, flash);
    }

    @Override
    public void clear() {
        // Resets the handler's state, for example when InterceptorChain.clearAll walks the chain.
        handler.clear();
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
        // The sample is changed in place and the same object is returned, so later stages see the
        // flag.
        boolean activity = handler.detectActivity(data);
        data.putData(DataType.DataKey.activity, activity);
        return data;
    }
}
