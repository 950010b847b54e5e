/*
 * Controls the data stream mode on firmware that changes mode with a single command. The setter
 * and each switch method all pass their mode to switchToMode. That method sends a command of type
 * 2023 carrying the mode's number and stores the mode locally once the device reports completion.
 * getDataStreamMode returns this stored value without asking the device, so a new instance reports
 * None until one of its own switches completes.
 */
package com.brirotro.sdk.device.vv330.v2_2_2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.device.vv330.v2_2_0.DataStreamConfig_v2_2_0;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class DataStreamConfig_v2_3_0 extends DataStreamConfig_v2_2_0 {

    /**
     * This mode is kept in memory only and is changed only on a completed switchToMode; it is not
     * read back from the device.
     */
    private DataStreamMode currentMode = DataStreamMode.None;

    public DataStreamConfig_v2_3_0(EcgDeviceMaster master, Device device) {
        super(master, device);
    }

    @Override
    public DataStreamMode getDataStreamMode() {
        return currentMode;
    }

    /**
     * A mode is set with the one command this firmware takes for it (switchToMode), not switch by
     * switch as before 2.2.3.
     */
    @Override
    public void setDataStreamMode(DataStreamMode mode, Callback callback) {
        switchToMode(mode, callback);
    }

    @Override
    public void switchToDualMode(final Callback callback) {
        switchToMode(DataStreamMode.DualMode, callback);
    }

    @Override
    public void switchToFullDualMode(Callback callback) {
        switchToMode(DataStreamMode.FullDualMode, callback);
    }

    @Override
    public void switchToLiveMode(Callback callback) {
        switchToMode(DataStreamMode.LiveMode, callback);
    }

    @Override
    public void switchToNone(Callback callback) {
        switchToMode(DataStreamMode.None, callback);
    }

    @Override
    public void switchToRTSMode(Callback callback) {
        switchToMode(DataStreamMode.RTSMode, callback);
    }

    /**
     * The callback is dereferenced in every forwarded event, so it must not be null.
     */
    public void switchToMode(final DataStreamMode mode, Callback callback) {

        CommandRequest.Builder request = new CommandRequest.Builder()
                .setType(2023)
                .addParam("uploadDataMode", mode.getNumber());
        execute(request, new Callback() {
            public DataStreamMode preMode;

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onComplete(Map<String, Object> data) {
                // The stored mode is updated before the caller is told, so a getDataStreamMode
                // call inside onComplete already sees the new mode. On cancel or error the
                // previous mode is kept.
                currentMode = mode;
                callback.onComplete(data);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });

    }


}
