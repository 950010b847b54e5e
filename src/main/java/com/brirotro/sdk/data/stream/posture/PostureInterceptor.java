/*
 * Tags each sample's posture value in the data pipeline. While the device master reports
 * calibrating, the tag is the sitting_calibrating or lying_calibrating ordinal; otherwise it is
 * the state from PostureHandler.detectPosture. isValid rejects samples that lack acc data, ecg
 * data or an accuracy value, then defers to the base class.
 */
package com.brirotro.sdk.data.stream.posture;

import com.brirotro.sdk.core.posture.PostureState;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

public class PostureInterceptor extends DataInterceptor {

    /**
     * Tag used in the log warnings for rejected samples.
     */
    public static final String ACTIVITY_TAG = "ActivityInterceptor";

    public PostureHandler postureHandler;

    public PostureInterceptor(Device device, boolean isFlash) {
        super(device, isFlash);
        this.postureHandler = new PostureHandler(device, isFlash);
    }

    @Override
    public void clear() {
        postureHandler.clear();
    }

    @Override
    public void destroy() {
        postureHandler.clear();
        // Clears the window and then releases the handler's native detector instance.
        postureHandler.destroy();
    }

    @Override
    public SampleData transform(SampleData sampleData) {
        // While calibrating, samples bypass detectPosture, so the live window is not fed; any type
        // other than sitting, including null, yields lying_calibrating.
        if (getDeviceMaster(device).isCalibrating()) {
            if (getDeviceMaster(device).getCalibrationType() == PostureCalibrationHelper.CalibrationType.sitting) {
                sampleData.putData(DataType.DataKey.posture, PostureState.sitting_calibrating.ordinal());
            } else {
                sampleData.putData(DataType.DataKey.posture, PostureState.lying_calibrating.ordinal());
            }
        } else {
            PostureState state = postureHandler.detectPosture(sampleData);
            // Writes the same value detectPosture already stored on the sample.
            sampleData.putData(DataType.DataKey.posture, state.ordinal());
        }
        return sampleData;
    }

    @Override
    public boolean isValid(SampleData sampleData) {
        Motion[] accList = (Motion[]) sampleData.getData(DataType.DataKey.acc);
        int[] ecgList = (int[]) sampleData.getData(DataType.DataKey.ecg);
        Integer accAccuracy = (Integer) sampleData.getData(DataType.DataKey.accAccuracy);
        // Checks run in order, and the first failure logs a warning and returns false without
        // calling the base check.
        if (accList == null || accList.length <= 0) {
            logW(ACTIVITY_TAG, "empty acc list");
            return false;
        }
        if (ecgList == null || ecgList.length <= 0) {
            logW(ACTIVITY_TAG, "empty ecg list");
            return false;
        }
        if (accAccuracy == null) {
            logW(ACTIVITY_TAG, "accAccuracy can not be null");
            return false;
        }
        return super.isValid(sampleData);
    }

    /**
     * Looks up the handler for this.device and casts it to EcgDeviceMaster.
     */
    public final EcgDeviceMaster getDeviceMaster(Device device) {
        return (EcgDeviceMaster) DeviceHub.getInstance().getOrCreateHandler(this.device);
    }


}
