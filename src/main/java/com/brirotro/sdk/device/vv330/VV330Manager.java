/*
 * Per-device facade over the VV330 controls: each mode switch fetches the device's EcgDeviceMaster
 * from DeviceHub on every call and asks it to set the mode. The animal heart-rate algorithm flag
 * is read and written through the DeviceSetup singleton. Posture and activity calibration run
 * through helpers created on first use and then reused.
 */
package com.brirotro.sdk.device.vv330;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.stream.activity.ActivityCalibrationHelper;
import com.brirotro.sdk.data.stream.posture.PostureCalibrationHelper;
import com.brirotro.sdk.device.vv330.config.DeviceSetup;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.EcgDeviceMaster;

import java.util.Map;

public class VV330Manager implements IVV330 {

    public static final String TAG = "VV330Manager";
    public Device mDevice;
    public ActivityCalibrationHelper activityCalibrationHelper;
    public PostureCalibrationHelper postureCalibrationHelper;

    public VV330Manager(Device mDevice) {
        this.mDevice = mDevice;
    }

    /**
     * getOrCreateHandler is called on every lookup and its result is cast, so a handler of another
     * type would throw ClassCastException.
     */
    private EcgDeviceMaster getMaster(Device device) {
        return (EcgDeviceMaster) DeviceHub.getInstance().getOrCreateHandler(device);
    }

    /**
     * Listener for calibration runs, handed to the helper constructors; the negative int constants
     * -1 to -5 are declared with it.
     */
    public interface CalibrationCallback {

        int CALIBRATION_FAILED = -1;
        int CALIBRATION_TIMEOUT = -2;
        int CALIBRATION_IN_PROCESS = -3;
        int UNKNOWN_POSTURE_TYPE = -4;
        int SITTING_CALIBRATION_FIRST_PLEASE = -5;

        void onStart();

        void onSuccess(Map<String, Object> data);

        void onCancel();

        void onFailure(int code, String message);

        void onProgress(int progress);
    }

    /**
     * Applies the setting to mDevice via the two-argument overload.
     */
    public void setAnimalHrAlgoEnable(boolean animalHrAlgoEnable) {
        setAnimalHrAlgoEnable(mDevice, animalHrAlgoEnable);
    }

    /**
     * Reads the flag for the given device, which need not be mDevice.
     */
    public boolean isAnimalHrAlgoEnable(Device device) {
        VitalLog.d(TAG, LogCommon.getPrefix(device,this) + ", getAnimalHrAlgoEnable");
        return DeviceSetup.getInstance().isAnimalHrAlgoEnable(device);
    }

    /**
     * Reads the current mode from mDevice's master.
     */
    public DataStreamMode getDataStreamMode() {
        return getMaster(mDevice).getDataStreamMode();
    }

    @Override
    public void switchToNoneMode(Device device, Callback callback) {
        VitalLog.d(TAG, LogCommon.getPrefix(device,this) + ", switchToNoneMode");
        getMaster(mDevice).setDataStreamMode(DataStreamMode.None, callback);
    }

    @Override
    public void switchToRTSMode(Device device, Callback callback) {
        VitalLog.d(TAG, LogCommon.getPrefix(device,this) + ", switchToRTSMode");
        getMaster(mDevice).setDataStreamMode(DataStreamMode.RTSMode, callback);
    }

    @Override
    public void switchToDualMode(Device device, Callback callback) {
        VitalLog.d(TAG, LogCommon.getPrefix(device,this) + ", switchToDualMode");
        getMaster(mDevice).setDataStreamMode(DataStreamMode.DualMode, callback);
    }

    @Override
    public void switchToLiveMode(Device device, Callback callback) {
        VitalLog.d(TAG, LogCommon.getPrefix(device,this) + ", switchToLiveMode");
        getMaster(mDevice).setDataStreamMode(DataStreamMode.LiveMode, callback);
    }

    @Override
    public void switchToFullDualMode(Device device, Callback callback) {
        VitalLog.d(TAG, LogCommon.getPrefix(device,this) + ", switchToFullDualMode");
        getMaster(mDevice).setDataStreamMode(DataStreamMode.FullDualMode, callback);
    }

    /**
     * General form of the switchTo methods, taking any DataStreamMode.
     */
    public void switchToMode(DataStreamMode mode, Callback callback) {
        VitalLog.d(TAG, LogCommon.getPrefix(mDevice,this) + ", switchToMode: " + mode);
        getMaster(mDevice).setDataStreamMode(mode, callback);
    }

    public void setAnimalHrAlgoEnable(Device device,  boolean animalHrAlgoEnable) {
        VitalLog.d(TAG, LogCommon.getPrefix(device,this) + ", setAnimalHrAlgoEnable: " + animalHrAlgoEnable);
        DeviceSetup.getInstance().setAnimalHrAlgoEnable(device, animalHrAlgoEnable);
    }

    public void startCalibrateLying(CalibrationCallback callback) {
        if (postureCalibrationHelper == null) {
            // Lying and sitting share one helper, and the callback is bound only when it is
            // created; later calls with a different callback keep reporting to the first one.
            postureCalibrationHelper = new PostureCalibrationHelper(mDevice, false, callback);
        }
        postureCalibrationHelper.startCalibrateLying();
    }

    public void startCalibrateSitting(CalibrationCallback callback) {
        if (postureCalibrationHelper == null) {
            postureCalibrationHelper = new PostureCalibrationHelper(mDevice, false, callback);
        }
        postureCalibrationHelper.startCalibrateSitting();
    }

    /**
     * Does nothing when no posture calibration has been started.
     */
    public synchronized void cancelCurrentPostureCalibration() {
        if (postureCalibrationHelper == null) {
            return;
        }
        postureCalibrationHelper.stopPostureCalibration();
    }

    public synchronized void startActivityCalibration(CalibrationCallback callback) {
        if (activityCalibrationHelper == null) {
            // As with posture, the first callback given stays bound to the helper for all later
            // runs.
            activityCalibrationHelper = new ActivityCalibrationHelper(mDevice, false, callback);
        }
        activityCalibrationHelper.startActivityCalibration();
    }

    public synchronized void cancelCurrentActivityCalibration() {
        // Does nothing when activity calibration was never started.
        if (activityCalibrationHelper == null) {
            return;
        }
        activityCalibrationHelper.stopActivityCalibration();
    }

}
