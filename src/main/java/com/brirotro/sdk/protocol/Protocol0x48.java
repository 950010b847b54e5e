/*
 * Collects 0x48 frames into a ComposeFramePacket and delivers the decoded samples through onData.
 * A first frame starts a new session whose buffers are initialised with the fixed value 4096
 * rather than a value read from the frame. Frames that arrive before any first frame are logged
 * and dropped. emitSamples takes the "data" list from session.toMap and passes it on as an array.
 * session.parse and session.parsePayload run from onFrameSetFinished and onParseFinished.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data2.ComposeFramePacket;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.List;
import java.util.Map;

public class Protocol0x48 extends AbsProtocol {

    public static final String TYPE_TAG = "0x48";
    public static final String PROTOCOL_NAME = "Protocol_0x48";

    public static final int[] FRAME_TYPES = new int[]{0x48};

    /**
     * Null until the first start frame; each later start frame replaces it.
     */
    public ComposeFramePacket session;

    public Protocol0x48(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public void parseFrame(byte[] frame) {
        int type = (frame[1] & 0xFF);
        if (isFirstFrame(frame)) {
            session = new ComposeFramePacket(device, this);
            // The first argument is the constant 4096; 0x46 and 0x47 instead pass a value read
            // from frame bytes 2–3.
            session.initBuffers(4096, frame.length, 2);
        }
        if (session != null) {
            session.appendFrame(frame);
        } else {
            VitalLog.e("there is no start frame: " + ByteUtils.getRawData(frame));
        }
    }

    @Override
    public void emitSamples(boolean crcCheckRet, Map<String, byte[]> metaDataMap) {
        // The "data" entry of toMap is cast to List<SampleData> and copied into an array of
        // exactly list.size() elements, which onData receives.
        List<SampleData> list = (List<SampleData>) session.toMap(crcCheckRet).get("data");
        SampleData[] array = new SampleData[list.size()];
        list.toArray(array);
        onData(array);
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        return session != null && session.isLastFrame(frame);
    }

    @Override
    public void onFrameSetFinished() {
        if (session != null) {
            session.parse(this);
        }
    }

    @Override
    public void clearAckHandler() {
        // Only delegates to the base implementation.
        super.clearAckHandler();
    }

    @Override
    public boolean isTimeValid(Long time) {
        // Returns true for any time, whereas 0x46 and 0x47 return false.
        return true;
    }

    @Override
    public boolean needsCrcCompat() {
        return session.hasTrailingByte();
    }

    @Override
    public void onParseFinished() {
        if (session != null) {
            session.parsePayload(this);
        }
    }


    @Override
    public int[] getCodes() {
        return FRAME_TYPES;
    }

    @Override
    public String getHexCode() {
        return TYPE_TAG;
    }
}
