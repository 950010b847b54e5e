/*
 * Holds one patch's stream settings and routes its notified frames; the owned parser does the
 * decoding. setSnAndHw must come first, because configure, setSamplingMultiple and onConnected
 * call the parser directly. sendDataAck builds an acknowledgement command for the shared
 * CommandExecutor. release clears the flags, so data frames are dropped again until the next
 * configure.
 */
package com.brirotro.sdk.streaming;

import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.dataparser.vv330.ReceiveDataParser_VV330;
import com.brirotro.sdk.device2.CommandExecutor;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.utils.LogCommon;

/**
 * The stream of a VV330 patch. Command replies (frames starting FF FE) go to the command in
 * flight. Data frames go to the patch's data parser (ReceiveDataParser_VV330: the protocol
 * handlers, the status-frame decoder and the data handlers behind them), which is made once the
 * serial number is known and set up once the patch status is; until then data frames are logged
 * and dropped.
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
    /**
     * Both default to true, so acknowledgements go out once start has been called unless one is
     * turned off.
     */
    public boolean autoAck = true;
    public boolean dataAckEnabled = true;
    public boolean needTempCompensation;
    public int samplingMultiple = 1;
    public int dataNumber;
    public String sn;
    public String hw;
    public Profile profile;
    public ReceiveDataParser_VV330 dataParser;
    /**
     * Set only by configure and cleared by release; handleData passes data frames to the parser
     * only while it is true.
     */
    public boolean configured;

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
        dataParser.setBaseline(device, needTempCompensation);
        configured = true;
        // Applies a profile that arrived before configure; a later one reaches the parser directly
        // through setProfile.
        if (profile != null) {
            dataParser.setProfile(profile);
        }
    }

    @Override
    public void setSnAndHw(String sn, String hw) {
        this.sn = sn;
        this.hw = hw;
        // The parser is made only on the first call; later calls update sn and hw but keep the
        // same parser and its state.
        if (dataParser == null) {
            dataParser = new ReceiveDataParser_VV330(master, device, listener);
        }
    }

    @Override
    public ReceiveDataParser_VV330 getDataParser() {
        return dataParser;
    }

    @Override
    public void setSamplingMultiple(int samplingMultiple) {
        this.samplingMultiple = samplingMultiple;
        dataParser.setMultiple(samplingMultiple);
    }

    /** The number of data frames the patch sends per acknowledgement. */
    public void setDataNumber(int dataNumber) {
        this.dataNumber = dataNumber;
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;
        if (configured) {
            dataParser.setProfile(profile);
        }
    }

    @Override
    public void setAutoAck(boolean autoAck) {
        this.autoAck = autoAck;
        // Before the parser exists, only the field changes, and setSnAndHw does not pass it on;
        // sendDataAck still reads the field.
        if (dataParser != null) {
            dataParser.setAutoAck(autoAck);
        }
    }

    @Override
    public void enableDataAck(boolean enable) {
        this.dataAckEnabled = enable;
    }

    @Override
    public void onConnected() {
        connected = true;
        dataParser.startReceive();
    }

    @Override
    public void handleData(EcgDeviceMaster master, RealCommand currentCall, byte[] bytes) {
        // Replies are checked before the configured flag, so they reach the command in flight even
        // before the patch status is known. With no command in flight, the reply is dropped. A
        // frame shorter than two bytes is treated as data.
        if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE) {
            if (currentCall != null) {
                currentCall.parseResponse(bytes);
            }
            return;
        }
        if (configured) {
            dataParser.receiveData(bytes);
        } else {
            VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", data frame before the patch status: " + ByteUtils.byteToString(bytes));
        }
    }

    @Override
    public void sendDataAck(int errorCount, int timeout, int retryCount) {
        // Nothing is sent before start, after release, or while either acknowledgement switch is
        // off.
        if (!started || !autoAck || !dataAckEnabled) {
            return;
        }
        // errorCount goes into the operate parameter, so 0 reports that every frame arrived;
        // logging of this command is turned off.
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
        // Only the frame counter and the parser's state are cleared; the flags and settings are
        // kept.
        dataNumber = 0;
        if (dataParser != null) {
            dataParser.reset();
        }
    }

    @Override
    public void release() {
        started = false;
        connected = false;
        // With configured false, handleData logs and drops data frames until configure runs again.
        // The parser object is kept, so a later setSnAndHw reuses it.
        configured = false;
        if (dataParser != null) {
            dataParser.release();
        }
    }
}
