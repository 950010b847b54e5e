/*
 * Decodes an 18-frame packet, indexed 0 to 17 in byte 1, by handing byte slices of each frame to
 * appendFrame. Frames 0 to 2 carry timing, heart and acc data, and frames 3 to 17 carry ecg; the
 * tail frame also holds CRC16_FW. parseAll adds accFrequency 5.
 */
package com.brirotro.sdk.parser2;

import com.brirotro.sdk.callback.SampleSource.Callback2;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.protocol.AbsProtocol;
import com.brirotro.sdk.protocol.AckHandler;

import java.util.Map;

/**
 * Parses packets made of frames with index 0..17, the last one carrying the CRC.
 */
public abstract class FrameType17Parser extends AbsProtocol {

    public static final int frameType = 17;

    public FrameType17Parser(Device device, AckHandler ackHandler, Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public void parseFrame(byte[] frame) {
        // Unsigned read of byte 1. Indices above 17 append nothing.
        int frameIndex = frame[1] & 0xFF;
        if (frameIndex == 0) {
            appendFrame(DataKeys.SECONDS, frame, 2, 4);
            appendFrame(DataKeys.MILLIS, frame, 6, 2);
            appendFrame(DataType.DataKey.leadOn, frame, 8, 1);
            // Byte 8 feeds both leadOn and activity.
            appendFrame(DataType.DataKey.activity, frame, 8, 1);
            appendFrame(DataType.DataKey.rri, frame, 9, 10);
            // hr gets one byte here and another from byte 2 of frame 1.
            appendFrame(DataType.DataKey.hr, frame, 19, 1);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 1) {
            appendFrame(DataType.DataKey.hr, frame, 2, 1);
            appendFrame(DataType.DataKey.rwl, frame, 3, 5);
            appendFrame(DataType.DataKey.acc, frame, 8, 12);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 2) {
            appendFrame(DataType.DataKey.acc, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (3 <= frameIndex && frameIndex <= 16) {
            // Fourteen full frames give 14 × 18 = 252 ecg bytes, and the tail adds 4 for 256.
            appendFrame(DataType.DataKey.ecg, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 17) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 4);
            appendFrame(DataKeys.CRC16_FW, frame, 6, 2);
            // The checksum input stops at byte 5, which leaves the CRC16_FW bytes 6 and 7 out of
            // it. Bytes 8 to 19 are not read.
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 4);
        }
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        int frameIndex = frame[1] & 0xFF;
        return frameIndex == 17;
    }

    @Override
    public boolean isFirstFrame(byte[] frame) {
        int frameIndex = frame[1] & 0xFF;
        return frameIndex == 0;
    }

    @Override
    public Map<String, Object> parseAll(boolean latestFrameValid,
                                        Map<String, byte[]> lastUnParsedFrames) {
        Map<String, Object> allSetting = super.parseAll(latestFrameValid, lastUnParsedFrames);
        // Overrides any base accFrequency, so super must return a mutable map.
        allSetting.put(DataType.DataKey.accFrequency, 5);
        return allSetting;
    }
}
