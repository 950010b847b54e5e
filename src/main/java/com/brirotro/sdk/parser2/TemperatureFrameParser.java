/*
 * Decodes an 18-frame packet in which frame 1 carries a two-byte temperature ahead of its acc
 * bytes. Byte 1 gives the index 0 to 17, and parseFrame passes slices of each frame to
 * appendFrame. isFirstFrame and isTailFrame bound the packet at 0 and 17, and parseAll adds
 * accFrequency 5.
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
 * Parses packets made of frames with index 0..17 where frame 1 also carries the temperature.
 */
public abstract class TemperatureFrameParser extends AbsProtocol {

    /**
     * Equals the tail index that isTailFrame accepts.
     */
    public static final int frameType = 17;

    public TemperatureFrameParser(Device device, AckHandler ackHandler, Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public void parseFrame(byte[] frame) {
        int frameIndex = frame[1] & 0xFF;

        if (frameIndex == 0) {
            appendFrame(DataKeys.SECONDS, frame, 2, 4);
            appendFrame(DataKeys.MILLIS, frame, 6, 2);
            appendFrame(DataType.DataKey.leadOn, frame, 8, 1);
            // Byte 8 feeds both leadOn and activity.
            appendFrame(DataType.DataKey.activity, frame, 8, 1);
            appendFrame(DataType.DataKey.rri, frame, 9, 10);
            appendFrame(DataType.DataKey.hr, frame, 19, 1);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 1) {
            appendFrame(DataType.DataKey.hr, frame, 2, 1);
            appendFrame(DataType.DataKey.rwl, frame, 3, 5);
            // Temperature takes bytes 8 and 9, so acc shrinks to bytes 10 to 19 here. That gives
            // 10 + 18 = 28 acc bytes per packet.
            appendFrame(DataType.DataKey.temperature, frame, 8, 2);
            appendFrame(DataType.DataKey.acc, frame, 10, 10);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 2) {
            appendFrame(DataType.DataKey.acc, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (3 <= frameIndex && frameIndex <= 16) {
            // Fourteen frames of 18 ecg bytes make 252, and the tail adds 6 for 258.
            appendFrame(DataType.DataKey.ecg, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 17) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 6);
            appendFrame(DataKeys.CRC16_FW, frame, 8, 2);
            // The checksum input stops at byte 7, which keeps the CRC16_FW bytes 8 and 9 out of
            // it. Bytes 10 to 19 are not read.
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 6);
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
        // Replaces any base accFrequency, so super must return a mutable map.
        allSetting.put(DataType.DataKey.accFrequency, 5);
        return allSetting;
    }
}
