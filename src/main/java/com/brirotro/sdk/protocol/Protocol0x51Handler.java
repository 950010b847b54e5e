/*
 * Collects frames of type 0x51 into a SimpleFramePacket sized from the length in bytes 2 and 3 of
 * each first frame. It also registers a SensorStatusParser under DataKeys.TEMPERATURE_AND_STEPS.
 * Every frame, the first included, is appended to the current decoder. Frames that arrive while no
 * decoder exists are logged and dropped. The tail test, both finish hooks and parseAll use the
 * latest decoder; until one exists they do nothing, return false or return null.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data2.SimpleFramePacket;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.parser.SensorStatusParser;

import java.util.Map;

public class Protocol0x51Handler extends AbsProtocol {

    public static final String PROTOCOL_NAME = "Protocol_0x51";
    public static final String TYPE_CODE = "0x51";
    public static final int[] FRAME_TYPES = new int[]{0x51};

    public SimpleFramePacket decoder;

    public Protocol0x51Handler(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleSourceCallback) {
        super(device, ackHandler, sampleSourceCallback);
    }

    @Override
    public void registerParsers(ParserRegistry manager) {
        // Base parsers are registered first, then the TEMPERATURE_AND_STEPS key is added to the
        // same registry.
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
            // A new first frame replaces the decoder, discarding whatever the previous packet had
            // gathered.
            decoder = new SimpleFramePacket(device, this);
            decoder.initBuffers(length,frame.length,2);
        }
        if (decoder != null) {
            // The first frame is appended too, after initBuffers has sized the buffers from its
            // header length.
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
