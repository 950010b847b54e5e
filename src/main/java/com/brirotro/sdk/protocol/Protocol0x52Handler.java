/*
 * Collects frames of type 0x52 into a RawFramePacket sized from the length in bytes 2 and 3 of
 * each first frame. It also adds a SensorStatusParser for DataKeys.TEMPERATURE_AND_STEPS to the
 * inherited parsers. All frames, the first included, go to the current decoder. Frames received
 * while no decoder exists are logged and dropped. The tail check, both finish hooks and parseAll
 * act on that decoder only; before a first frame they do nothing, return false or return null.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data2.RawFramePacket;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.parser.SensorStatusParser;

import java.util.Map;

public class Protocol0x52Handler extends AbsProtocol {

    public static final String PROTOCOL_NAME = "Protocol_0x52";
    public static final String TYPE_CODE = "0x52";
    public static final int[] FRAME_TYPES = new int[]{0x52};

    public RawFramePacket decoder;

    public Protocol0x52Handler(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleSourceCallback) {
        super(device, ackHandler, sampleSourceCallback);
    }

    @Override
    public void registerParsers(ParserRegistry manager) {
        // The inherited registrations run before the TEMPERATURE_AND_STEPS parser is added.
        super.registerParsers(manager);
        manager.register(DataKeys.TEMPERATURE_AND_STEPS, new SensorStatusParser());
    }

    @Override
    public Map<String, Object> parseAll(boolean includeCRC16, Map<String, byte[]> extra) {
        return decoder == null ? null : decoder.toMap(includeCRC16);
    }

    @Override
    public boolean isTimeValid(Long time) {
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
            // Starting a new RawFramePacket drops any partial packet left from an earlier first
            // frame.
            decoder = new RawFramePacket(device, this);
            decoder.initBuffers(length,frame.length,2);
        }
        if (decoder != null) {
            // Runs for the first frame as well, so its bytes become part of the packet.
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
