/*
 * Decodes a 19-frame packet, indexed 0 to 18 in byte 1, by passing byte slices of each frame to
 * appendFrame. Acc data fills frames 1 to 4, and ecg starts midway through frame 4 and runs to the
 * tail, which also carries CRC16_FW. isFirstFrame and isTailFrame bound the packet at 0 and 18,
 * and parseAll adds accFrequency 10.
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
 * Parses packets made of frames with index 0..18, the last one carrying the CRC.
 */
public abstract class FrameType18Parser extends AbsProtocol {

    /**
     * Same value as the tail index in isTailFrame.
     */
    public static final int frameType = 18;

    public FrameType18Parser(Device device, AckHandler ackHandler, Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public void parseFrame(byte[] frame) {
        // Masked to 0 to 255. Indices above 18 fall through and append nothing.
        int frameIndex = frame[1] & 0xFF;
        if (frameIndex == 0) {
            appendFrame(DataKeys.SECONDS, frame, 2, 4);
            appendFrame(DataKeys.MILLIS, frame, 6, 2);
            appendFrame(DataType.DataKey.leadOn, frame, 8, 1);
            // leadOn and activity both read byte 8.
            appendFrame(DataType.DataKey.activity, frame, 8, 1);
            appendFrame(DataType.DataKey.rri, frame, 9, 10);
            appendFrame(DataType.DataKey.hr, frame, 19, 1);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 1) {
            appendFrame(DataType.DataKey.hr, frame, 2, 1);
            appendFrame(DataType.DataKey.rwl, frame, 3, 5);
            appendFrame(DataType.DataKey.acc, frame, 8, 12);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 2 || frameIndex == 3) {
            appendFrame(DataType.DataKey.acc, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 4) {
            appendFrame(DataType.DataKey.acc, frame, 2, 12);
            // Frame 4 splits at byte 14: 12 acc bytes, then 6 ecg bytes.
            appendFrame(DataType.DataKey.ecg, frame, 14, 6);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (5 <= frameIndex && frameIndex <= 17) {
            // Thirteen full frames give 13 × 18 = 234 bytes. With 6 before and 16 after, ecg
            // totals 256 bytes.
            appendFrame(DataType.DataKey.ecg, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 18) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 16);
            appendFrame(DataKeys.CRC16_FW, frame, 18, 2);
            // The checksum input ends at byte 17, so the CRC16_FW bytes 18 and 19 stay out of it.
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 16);
        }
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        int frameIndex = frame[1] & 0xFF;
        return frameIndex == 18;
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
        allSetting.put(DataType.DataKey.accFrequency, 10);
        return allSetting;
    }
}
