/*
 * Decodes type 102 packets of 31 fixed-layout frames, indexed 0 to 30 by byte 1. Byte ranges are
 * copied into named fields with the inherited extractField(key, frame, offset, length). Frame 0
 * holds Seconds, Millis, status fields, rri and the first rwl byte. Frame 1 completes rwl, then
 * holds hr and most of acc. Frame 2 finishes acc, and ecg runs from frame 2 to frame 29.
 * CRC16_BYTES takes payload from frames 0 to 29, while CRC16_FW comes from frames 29 and 30. acc
 * uses a Motion3BytesParser, and parseAll adds accFrequency 5.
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
 * Frame type 0x66 (102), frames indexed 0..30 by byte 1.
 */
public class Protocol0x66Handler extends AbsProtocol {

    public static final String TYPE_CODE = "0x66";
    public static final int END_FRAME_INDEX = 30;
    public static final int[] FRAME_TYPES = new int[]{102};

    public Protocol0x66Handler(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleSourceCallback) {
        super(device, ackHandler, sampleSourceCallback);
    }

    @Override
    public void registerParsers(ParserRegistry manager) {
        super.registerParsers(manager);
        manager.register(DataType.DataKey.acc, new Motion3BytesParser());
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        // The 0xFF mask makes byte 1 an unsigned index from 0 to 255.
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
            // Frame 0 gives Seconds 2-5, Millis 6-7, leadOn and activity both from byte 8, rri
            // 9-18 and one rwl byte at 19.
            extractField(DataKeys.Seconds, frame, 2, 4);
            extractField(DataKeys.Millis, frame, 2+4, 2);
            extractField(DataType.DataKey.leadOn, frame, 2+6, 1);
            extractField(DataType.DataKey.activity, frame, 2+6, 1);
            extractField(DataType.DataKey.rri, frame, 2+7, 10);
            extractField(DataType.DataKey.rwl, frame, 2+17, 1);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (frameCount==1) {
            // rwl continues with bytes 2-5, 5 bytes in all with frame 0, followed by hr at 6-7 and
            // the first 12 acc bytes at 8-19.
            extractField(DataType.DataKey.rwl, frame, 2, 4);
            extractField(DataType.DataKey.hr, frame, 2+4, 2);
            extractField(DataType.DataKey.acc, frame, 2+6, 12);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (frameCount==2) {
            // The 3 acc bytes here complete 15 in total, and ecg starts with 15 bytes at 5-19.
            extractField(DataType.DataKey.acc, frame, 2, 3);
            extractField(DataType.DataKey.ecg, frame, 2+3, 15);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (3<=frameCount && frameCount<=28) {
            // 26 frames of 18 bytes give 468 ecg bytes. Adding 15 from frame 2 and 17 from frame
            // 29 gives 500 per packet.
            extractField(DataType.DataKey.ecg, frame, 2, 18);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (frameCount==29) {
            // The CRC16_FW byte at 19 is kept out of CRC16_BYTES, which covers only the 17 ecg
            // bytes.
            extractField(DataType.DataKey.ecg, frame, 2, 17);
            extractField(DataKeys.CRC16_FW, frame, 2+17, 1);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 17);
        }
        else if (frameCount==30) {
            // Frame 30 contributes only a CRC16_FW byte; indices above 30 fall through every
            // branch.
            extractField(DataKeys.CRC16_FW, frame, 2, 1);
        }
    }

    @Override
    public Map<String, Object> parseAll(boolean includeCRC16, Map<String, byte[]> extra) {
        Map<String, Object> result = super.parseAll(includeCRC16, extra);
        // accFrequency is fixed at 5 regardless of what the base result contained.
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
