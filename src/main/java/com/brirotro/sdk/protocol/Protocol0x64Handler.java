/*
 * Decodes type 100 packets of 31 fixed-layout frames, indexed 0 to 30 by byte 1. Each frame's byte
 * ranges are copied into named fields with the inherited extractField(key, frame, offset, length).
 * acc is spread over frames 0 and 1 and ecg over frames 1 to 29. CRC16_BYTES takes payload from
 * frames 0 to 29, and CRC16_FW is read from frames 29 and 30. acc is decoded by a
 * Motion3BytesParser, and parseAll returns the base result with accFrequency set to 5.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.Motion3BytesParser;
import com.brirotro.sdk.parser.ParserRegistry;

import java.util.Map;

/**
 * Frame type 0x64 (100), frames indexed 0..30 by byte 1.
 */
public class Protocol0x64Handler extends AbsProtocol {

    public static final String TYPE_CODE = "0x64";
    public static final int END_FRAME_INDEX = 30;
    public static final int[] FRAME_TYPES = new int[]{100};

    public Protocol0x64Handler(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleSourceCallback) {
        super(device, ackHandler, sampleSourceCallback);
    }

    @Override
    public void registerParsers(ParserRegistry manager) {
        super.registerParsers(manager);
        manager.register(DataType.DataKey.acc, new Motion3BytesParser());
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        // Byte 1 is masked to 0..255 so the index compares as unsigned.
        int frameCount = frame[1] & 0xFF;
        return frameCount==END_FRAME_INDEX;
    }

    @Override
    public boolean isFirstFrame(byte[] frame) {
        int frameCount = frame[1] & 0xFF;
        return frameCount==0;
    }

    @Override
    public void parseFrame(byte[] frame) {
        int frameCount = frame[1] & 0xFF;
        if (frameCount==0) {
            // Frame 0 gives Seconds from bytes 2-5, leadOn and activity both from byte 6, rri from
            // 7-16 and the first 3 acc bytes from 17-19.
            extractField(DataKeys.Seconds, frame, 2, 4);
            extractField(DataType.DataKey.leadOn, frame, 6, 1);
            extractField(DataType.DataKey.activity, frame, 6, 1);
            extractField(DataType.DataKey.rri, frame, 7, 10);
            extractField(DataType.DataKey.acc, frame, 17, 3);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (frameCount==1) {
            // Frame 1 adds the other 12 acc bytes, 15 in all with frame 0, then the first 6 ecg
            // bytes at 14-19.
            extractField(DataType.DataKey.acc, frame, 2, 12);
            extractField(DataType.DataKey.ecg, frame, 14, 6);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (2<=frameCount && frameCount<=28) {
            // Frames 2 to 28 are pure ecg: 27 frames of 18 bytes give 486. With 6 bytes from frame
            // 1 and 8 from frame 29, the packet holds 500 ecg bytes.
            extractField(DataType.DataKey.ecg, frame, 2, 18);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (frameCount==29) {
            // Frame 29 gives ecg 2-9, Millis 10-11, hr 12-13, rwl 14-18 and one CRC16_FW byte at
            // 19, which is kept out of CRC16_BYTES (2-18).
            extractField(DataType.DataKey.ecg, frame, 2, 8);
            extractField(DataKeys.Millis, frame, 2+8, 2);
            extractField(DataType.DataKey.hr, frame, 2+10, 2);
            extractField(DataType.DataKey.rwl, frame, 2+12, 5);
            extractField(DataKeys.CRC16_FW, frame, 2+17, 1);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 17);
        }
        else if (frameCount==30) {
            // Frame 30 adds only a CRC16_FW byte; indices above 30 match no branch and are
            // ignored.
            extractField(DataKeys.CRC16_FW, frame, 2, 1);
        }
    }

    @Override
    public Map<String, Object> parseAll(boolean includeCRC16, Map<String, byte[]> extra) {
        Map<String, Object> result = super.parseAll(includeCRC16, extra);
        // accFrequency is fixed at 5 and replaces any value the base map held under that key.
        result.put(DataType.DataKey.accFrequency, 5);
        return result;
    }

    @Override
    public int[] getCodes() {
        return FRAME_TYPES;
    }

    @Override
    public String getHexCode() {
        return TYPE_CODE;
    }
}
