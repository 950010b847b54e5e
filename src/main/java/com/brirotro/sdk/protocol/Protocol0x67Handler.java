/*
 * Decodes type 103 packets of 17 fixed-layout frames, indexed 0 to 16 by byte 1, through the
 * inherited extractField(key, frame, offset, length). Frame 0 holds Seconds, Millis, status
 * fields, rri and one hr byte. Frame 1 holds a second hr byte, rwl and most of acc. Frame 2 ends
 * acc and starts ecg, which continues up to frame 16. Frame 16 also carries two CRC16_FW bytes
 * that are kept out of CRC16_BYTES. acc uses a Motion3BytesParser, and parseAll adds accFrequency
 * 5.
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
 * Frame type 0x67 (103), frames indexed 0..16 by byte 1.
 */
public class Protocol0x67Handler extends AbsProtocol {

    public static final String TYPE_CODE = "0x67";
    public static final int END_FRAME_INDEX = 16;
    public static final int[] FRAME_TYPES = new int[]{103};

    public Protocol0x67Handler(Device device, AckHandler ackHandler, SampleSource.Callback2 sampleSourceCallback) {
        super(device, ackHandler, sampleSourceCallback);
    }

    @Override
    public void registerParsers(ParserRegistry manager) {
        super.registerParsers(manager);
        manager.register(DataType.DataKey.acc, new Motion3BytesParser());
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        // Byte 1 is masked with 0xFF so the index compares as unsigned.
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
            // 9-18 and one hr byte at 19.
            extractField(DataKeys.Seconds, frame, 2, 4);
            extractField(DataKeys.Millis, frame, 2+4, 2);
            extractField(DataType.DataKey.leadOn, frame, 2+6, 1);
            extractField(DataType.DataKey.activity, frame, 2+6, 1);
            extractField(DataType.DataKey.rri, frame, 2+7, 10);
            extractField(DataType.DataKey.hr, frame, 2+17, 1);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (frameCount==1) {
            // A second hr byte comes from byte 2, then rwl from 3-7 and the first 12 acc bytes
            // from 8-19.
            extractField(DataType.DataKey.hr, frame, 2, 1);
            extractField(DataType.DataKey.rwl, frame, 2+1, 5);
            extractField(DataType.DataKey.acc, frame, 2+6, 12);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (frameCount==2) {
            // 3 more acc bytes make 15 in total, and ecg begins with 15 bytes at 5-19.
            extractField(DataType.DataKey.acc, frame, 2, 3);
            extractField(DataType.DataKey.ecg, frame, 2+3, 15);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (3<=frameCount && frameCount<=15) {
            // 13 frames of 18 bytes give 234 ecg bytes. With 15 from frame 2 and 7 from frame 16,
            // each packet holds 256.
            extractField(DataType.DataKey.ecg, frame, 2, 18);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        else if (frameCount==16) {
            // Frame 16 gives ecg 2-8 and CRC16_FW 9-10, and CRC16_BYTES covers only the ecg part.
            // Indices above 16 are ignored.
            extractField(DataType.DataKey.ecg, frame, 2, 7);
            extractField(DataKeys.CRC16_FW, frame, 2+7, 2);
            extractField(DataKeys.CRC16_BYTES, frame, 2, 7);
        }
    }

    @Override
    public Map<String, Object> parseAll(boolean includeCRC16, Map<String, byte[]> extra) {
        Map<String, Object> result = super.parseAll(includeCRC16, extra);
        // Adds accFrequency 5 to the base map, replacing any existing value.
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
