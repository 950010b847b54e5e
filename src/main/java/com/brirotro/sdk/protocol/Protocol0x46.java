/*
 * Hands frame bookkeeping and decoding of 0x46 data to a TypedFramePacket held in session. A first
 * frame replaces session with a new one, initialised with a value read from bytes 2–3, and every
 * frame is then appended to it. Frames that arrive before any first frame are logged and dropped.
 * Tail detection, the parseAll result and the CRC compat flag all come from session. session.parse
 * runs in onFrameSetFinished and session.parsePayload in onParseFinished.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data2.TypedFramePacket;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class Protocol0x46 extends AbsProtocol {

    public static final String TYPE_TAG = "0x46";
    public static final String PROTOCOL_NAME = "Protocol_0x46";

    public static final int[] FRAME_TYPES = new int[]{0x46};

    /**
     * Stays null until the first start frame; each later start frame replaces it, discarding any
     * partial set.
     */
    public TypedFramePacket session;

    public Protocol0x46(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
        super(device, ackHandler, callback);
    }


    @Override
    public Map<String, Object> parseAll(boolean crcCheckRet, Map<String, byte[]> metaDataMap) {
        // Without a session there is nothing to convert, so null is returned.
        if (session == null) {
            return null;
        }
        return session.toMap(crcCheckRet);
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        return session != null && session.isLastFrame(frame);
    }

    @Override
    public void parseFrame(byte[] frame) {
        int type = (frame[1] & 0xFF);
        if (isFirstFrame(frame)) {
            // byte2UnsignedInt combines bytes 2 and 3 into an unsigned value, which goes to
            // initBuffers along with the frame length.
            int packetIndex = ByteUtils.byte2UnsignedInt(frame[2], frame[3]);
            session = new TypedFramePacket(device, this);
            session.initBuffers(packetIndex, frame.length, 2);
        }
        if (session != null) {
            session.appendFrame(frame);
        } else {
            VitalLog.e("there is no start frame: " + ByteUtils.getRawData(frame));
        }
    }

    @Override
    public void onFrameSetFinished() {
        if (session != null) {
            session.parse(this);
        }
    }

    @Override
    public boolean isTimeValid(Long time) {
        // Returns false whatever time is given.
        return false;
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
