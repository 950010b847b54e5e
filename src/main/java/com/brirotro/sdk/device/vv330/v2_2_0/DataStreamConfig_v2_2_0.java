/*
 * Keeps the last known state of the four switches as nullable Booleans and derives the mode from
 * them, counting null as off. setDataStreamMode compares each switch with the target row and
 * queues a command only for those that differ. The commands go in the order RTS channel, RTS send,
 * RTS to flash, flash channel, each after the previous one is acknowledged. Subclasses for older
 * firmware override setDataStreamMode to refuse targets they cannot reach, then call this one.
 */
package com.brirotro.sdk.device.vv330.v2_2_0;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.device.vv330.DataStreamMode;
import com.brirotro.sdk.device.vv330.IDataStreamConfig;
import com.brirotro.sdk.device2.CommandExecutor;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Firmware 2.2.0 to 2.2.3: the mode is made of four switches the patch reports in its status,
 * and a switch to another mode sends one command for each switch that has to change:
 * <pre>
 * mode          RTS channel  RTS send  RTS to flash  flash channel
 * None              0           0          0              0
 * LiveMode          1           1          0              0
 * RTSMode           1           1          1              0
 * DualMode          1           1          0              1
 * FullDualMode      1           1          1              1
 * </pre>
 */
public class DataStreamConfig_v2_2_0 implements IDataStreamConfig, Serializable {

    /**
     * Each array is one table row indexed 0 RTS channel, 1 RTS send, 2 RTS to flash, 3 flash
     * channel.
     */
    public static final int[] SWITCHES_None = {0, 0, 0, 0};
    public static final int[] SWITCHES_LiveMode = {1, 1, 0, 0};
    public static final int[] SWITCHES_RTSMode = {1, 1, 1, 0};
    public static final int[] SWITCHES_DualMode = {1, 1, 0, 1};
    public static final int[] SWITCHES_FullDualMode = {1, 1, 1, 1};

    /**
     * Transient, so it is not serialized with the switches and is null after deserialization.
     */
    public transient EcgDeviceMaster master;
    public Device mDevice;
    /**
     * null means the state is not known yet; bit counts it as 0.
     */
    public Boolean RTSChannelEnable;
    public Boolean RTSDataSend;
    public Boolean RTSDataSaveToFlash;
    public Boolean flashChannelEnable;

    public DataStreamConfig_v2_2_0(EcgDeviceMaster master, Device device) {
        this.master = master;
        this.mDevice = device;
    }

    public static int[] switchesOf(DataStreamMode mode) {
        // UNRECOGNIZED falls to default and gives null; a null mode would throw here, which is why
        // callers test mode == null first.
        switch (mode) {
            case None:
                return SWITCHES_None;
            case LiveMode:
                return SWITCHES_LiveMode;
            case RTSMode:
                return SWITCHES_RTSMode;
            case DualMode:
                return SWITCHES_DualMode;
            case FullDualMode:
                return SWITCHES_FullDualMode;
            default:
                return null;
        }
    }

    @Override
    public DataStreamMode getDataStreamMode() {
        // Example: RTS channel true, send true, save null, flash true gives {1,1,0,1}, which is
        // DualMode. All null gives {0,0,0,0}, which is None. A row such as {0,1,0,0} matches no
        // mode and gives UNRECOGNIZED.
        int[] current = {bit(RTSChannelEnable), bit(RTSDataSend), bit(RTSDataSaveToFlash), bit(flashChannelEnable)};
        for (DataStreamMode mode : DataStreamMode.values()) {
            int[] switches = switchesOf(mode);
            if (switches != null && java.util.Arrays.equals(switches, current)) {
                return mode;
            }
        }
        return DataStreamMode.UNRECOGNIZED;
    }

    public static int bit(Boolean value) {
        return Boolean.TRUE.equals(value) ? 1 : 0;
    }

    @Override
    public void setDataStreamMode(DataStreamMode mode, Callback callback) {
        int[] target = mode == null ? null : switchesOf(mode);
        // A null or UNRECOGNIZED mode fails with 5000 before onStart, and nothing is sent.
        if (target == null) {
            callback.onError(5000, "unknown data stream mode: " + mode);
            return;
        }
        // Example: from LiveMode {1,1,0,0} to DualMode {1,1,0,1} only index 3 differs, so one
        // flashStreamData_Control request with open true is queued. If the patch is already in the
        // target mode, the list stays empty and the caller gets onStart followed at once by
        // onComplete(null).
        List<CommandRequest.Builder> requests = new ArrayList<>();
        if (bit(RTSChannelEnable) != target[0]) {
            requests.add(new CommandRequest.Builder().setType(CommandAllType.realTimeStreamData_Control).addParam("open", target[0] == 1));
        }
        if (bit(RTSDataSend) != target[1]) {
            requests.add(new CommandRequest.Builder().setType(target[1] == 1 ? CommandAllType.openRTSSend : CommandAllType.closeRTSSend));
        }
        if (bit(RTSDataSaveToFlash) != target[2]) {
            requests.add(new CommandRequest.Builder().setType(target[2] == 1 ? CommandAllType.openFlashSave : CommandAllType.closeFlashSave));
        }
        if (bit(flashChannelEnable) != target[3]) {
            requests.add(new CommandRequest.Builder().setType(CommandAllType.flashStreamData_Control).addParam("open", target[3] == 1));
        }
        callback.onStart();
        sendInTurn(requests, 0, target, callback);
    }

    /**
     * Sends the requests one after the other; a switch is recorded as soon as its command is
     * acknowledged, so after a failure the switches still show what the patch has.
     */
    private void sendInTurn(final List<CommandRequest.Builder> requests, final int index, final int[] target, final Callback callback) {
        // Reached after the last acknowledgement, or at once for an empty list; the result carries
        // no data map.
        if (index == requests.size()) {
            callback.onComplete(null);
            return;
        }
        final CommandRequest.Builder request = requests.get(index);
        execute(request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                // Recording before the next send keeps the fields in step with what the patch has
                // acknowledged so far.
                record(request.type, target);
                sendInTurn(requests, index + 1, target, callback);
            }

            @Override
            public void onError(int code, String msg) {
                // The first error ends the chain: later requests are not sent, and switches
                // changed by earlier acknowledged commands stay recorded.
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Maps a command type back to its switch; for example, closeFlashSave sets RTSDataSaveToFlash
     * to target[2] == 1, which is false.
     */
    private void record(int type, int[] target) {
        if (type == CommandAllType.realTimeStreamData_Control) {
            RTSChannelEnable = target[0] == 1;
        } else if (type == CommandAllType.openRTSSend || type == CommandAllType.closeRTSSend) {
            RTSDataSend = target[1] == 1;
        } else if (type == CommandAllType.openFlashSave || type == CommandAllType.closeFlashSave) {
            RTSDataSaveToFlash = target[2] == 1;
        } else if (type == CommandAllType.flashStreamData_Control) {
            flashChannelEnable = target[3] == 1;
        }
    }

    public void execute(CommandRequest.Builder request, Callback callback) {
        // Each command gets a 3000 ms timeout set on the builder before it is built.
        CommandExecutor.getInstance().execute(mDevice, request.setTimeout(3000L).build(), callback);
    }

    @Override
    public Boolean isFlashChannelEnable() {
        return flashChannelEnable;
    }

    @Override
    public Boolean isRTSChannelEnable() {
        return RTSChannelEnable;
    }

    @Override
    public Boolean isRTSDataSaveToFlash() {
        return RTSDataSaveToFlash;
    }

    @Override
    public Boolean isRTSDataSend() {
        return RTSDataSend;
    }

    @Override
    public void setFlashChannelEnable(Boolean value) {
        // The setters overwrite the known state only and send nothing to the patch.
        flashChannelEnable = value;
    }

    @Override
    public void setRTSChannelEnable(Boolean value) {
        RTSChannelEnable = value;
    }

    @Override
    public void setRTSDataSaveToFlash(Boolean value) {
        RTSDataSaveToFlash = value;
    }

    @Override
    public void setRTSDataSend(Boolean value) {
        RTSDataSend = value;
    }
}
