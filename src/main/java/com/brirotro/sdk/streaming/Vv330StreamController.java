package com.brirotro.sdk.streaming;

import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device2.CommandExecutor;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.utils.LogCommon;

/**
 * The stream of a VV330 patch. Command replies (frames starting FF FE) go to the command in
 * flight. Data frames belong to the patch data decoders (data.DeviceDataParser and the protocol
 * classes), which are not in the build yet; until they are, data frames are logged and dropped.
 */
public class Vv330StreamController implements StreamController {
    public static final String TAG = "Vv330StreamController";

    /** The patch has sent everything it kept in flash. */
    public static class FlashUploadFinishEvent {
        public Device device;

        public FlashUploadFinishEvent(Device device) {
            this.device = device;
        }
    }

    public final EcgDeviceMaster master;
    public final Device device;
    public final DataReceiveListener listener;
    public volatile boolean started;
    public volatile boolean connected;
    public boolean autoAck = true;
    public boolean dataAckEnabled = true;
    public boolean needTempCompensation;
    public int samplingMultiple = 1;
    public int dataNumber;
    public String sn;
    public String hw;
    public Profile profile;

    public Vv330StreamController(EcgDeviceMaster master, Device device, DataReceiveListener listener) {
        this.master = master;
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void configure(Device device, boolean needTempCompensation) {
        this.needTempCompensation = needTempCompensation;
    }

    @Override
    public void setSnAndHw(String sn, String hw) {
        this.sn = sn;
        this.hw = hw;
    }

    @Override
    public void setSamplingMultiple(int samplingMultiple) {
        this.samplingMultiple = samplingMultiple;
    }

    /** The number of data frames the patch sends per acknowledgement. */
    public void setDataNumber(int dataNumber) {
        this.dataNumber = dataNumber;
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void setAutoAck(boolean autoAck) {
        this.autoAck = autoAck;
    }

    @Override
    public void enableDataAck(boolean enable) {
        this.dataAckEnabled = enable;
    }

    @Override
    public void onConnected() {
        connected = true;
    }

    @Override
    public void handleData(EcgDeviceMaster master, RealCommand currentCall, byte[] bytes) {
        if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) {
            if (currentCall != null) {
                currentCall.parseResponse(bytes);
            }
            return;
        }
        if (connected) {
            VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", data frame not decoded: " + ByteUtils.byteToString(bytes));
        }
    }

    @Override
    public void sendDataAck(int errorCount, int timeout, int retryCount) {
        if (!started || !autoAck || !dataAckEnabled) {
            return;
        }
        CommandRequest request = new CommandRequest.Builder()
                .setType(2001)
                .setTimeout(timeout)
                .setRetryCount(retryCount)
                .addParam("operate", errorCount)
                .addParam("subN", 0xFF)
                .setLoggable(false)
                .build();
        CommandExecutor.getInstance().execute(device, request, new DefaultCallback());
    }

    @Override
    public void reset() {
        dataNumber = 0;
    }

    @Override
    public void release() {
        started = false;
        connected = false;
    }
}
