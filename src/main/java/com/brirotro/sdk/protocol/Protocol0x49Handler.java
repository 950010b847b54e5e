/*
 * Collects frames of type 0x49 into a SimpleFramePacket and lets that packet decode them. A frame
 * accepted by isFirstFrame replaces the decoder with a new one, sized from the length in bytes 2
 * and 3. Every frame, that first one included, is then appended. Frames that arrive while no
 * decoder exists are logged and dropped. The tail test, both finish hooks and parseAll all go
 * through the current decoder, so they act on the latest packet only; with none yet they do
 * nothing, return false or return null.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data2.SimpleFramePacket;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class Protocol0x49Handler extends AbsProtocol {

    public static final String PROTOCOL_NAME = "Protocol_0x49";
    public static final String TYPE_CODE = "0x49";
    public static final int[] FRAME_TYPES = new int[]{0x49};

    public SimpleFramePacket decoder;

    public Protocol0x49Handler(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleSourceCallback) {
        super(device, ackHandler, sampleSourceCallback);
    }

    @Override
    public Map<String, Object> parseAll(boolean includeCRC16, Map<String, byte[]> extra) {
        return decoder == null ? null : decoder.toMap(includeCRC16);
    }

    @Override
    public boolean isTimeValid(Long time) {
        // The argument is never read, so every time value, null included, is reported invalid.
        return false;
    }

    @Override
    public int[] getCodes() {
        return FRAME_TYPES;
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        return decoder != null && decoder.isLastFrame(frame);
    }

    @Override
    public void onFrameSetFinished() {
        if (decoder != null) {
            decoder.parse(this);
        }
    }

    @Override
    public boolean needsCrcCompat() {
        // Expects a first frame to have created the decoder already; the answer comes from that
        // packet.
        return decoder.hasTrailingByte();
    }

    @Override
    public void onParseFinished() {
        if (decoder!=null) {
            decoder.parsePayload(this);
        }
    }

    @Override
    public void parseFrame(byte[] frame) {
        byte frameCode = frame[1];
        // First Frame
        if (isFirstFrame(frame)) {
            int length = ByteUtils.byte2UnsignedInt(frame[2], frame[3]);
            // Building a new decoder here discards whatever an unfinished earlier packet had
            // gathered.
            decoder = new SimpleFramePacket(device, this);
            decoder.initBuffers(length,frame.length,2);
        }
        if (decoder != null) {
            decoder.appendFrame(frame);
        } else {
            VitalLog.e("there is no start frame: " + ByteUtils.getRawData(frame));
        }
    }

    @Override
    public String getHexCode() {
        return TYPE_CODE;
    }

}
