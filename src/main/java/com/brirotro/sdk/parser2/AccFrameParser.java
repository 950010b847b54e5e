/*
 * Turns a four-frame packet into keyed byte ranges. Byte 1 gives the frame index 0 to 3,
 * parseFrame hands slices of each frame to appendFrame, and isFirstFrame and isTailFrame bound the
 * packet. parseAll then stamps accFrequency 10 onto the base result.
 */
package com.brirotro.sdk.parser2;

import com.brirotro.sdk.callback.SampleSource.Callback2;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.Motion3BytesParser;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.protocol.AbsProtocol;
import com.brirotro.sdk.protocol.AckHandler;

import java.util.Map;

/**
 * Parses packets made of frames with index 0..3, with its own acceleration parser.
 */
public abstract class AccFrameParser extends AbsProtocol {

    /**
     * Equals the tail index that isTailFrame checks.
     */
    public static final int frameType = 3;

    public AccFrameParser(Device device, AckHandler ackHandler, Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public void registerParsers(ParserRegistry parserManager) {
        super.registerParsers(parserManager);
        parserManager.register(DataType.DataKey.acc, new Motion3BytesParser());
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        int frameIndex = frame[1] & 0xFF;
        return frameIndex == 3;
    }

    @Override
    public boolean isFirstFrame(byte[] frame) {
        int frameIndex = frame[1] & 0xFF;
        return frameIndex == 0;
    }

    @Override
    public void parseFrame(byte[] frame) {
        // Masking with 0xFF reads byte 1 as 0 to 255. An index above 3 falls through every branch
        // and appends nothing.
        int frameIndex = frame[1] & 0xFF;

        if (frameIndex == 0) {
            // The arguments are start and length. Frame 0 tiles bytes 2 to 19 as 2+4, 6+2, 8+1,
            // 9+10 and 19+1, and CRC16_BYTES then covers the same 18 bytes again.
            appendFrame(DataKeys.SECONDS, frame, 2, 4);
            appendFrame(DataKeys.MILLIS, frame, 6, 2);
            appendFrame(DataType.DataKey.leadOn, frame, 8, 1);
            appendFrame(DataType.DataKey.rri, frame, 9, 10);
            appendFrame(DataType.DataKey.hr, frame, 19, 1);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 1) {
            appendFrame(DataType.DataKey.hr, frame, 2, 1);
            appendFrame(DataType.DataKey.rwl, frame, 3, 5);
            // Acc bytes run from 8 to 19 here and from 2 to 19 in frame 2, which makes 12 + 18 =
            // 30 in all.
            appendFrame(DataType.DataKey.acc, frame, 8, 12);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 2) {
            appendFrame(DataType.DataKey.acc, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (frameIndex == 3) {
            // The tail frame feeds CRC16_FW only, so its bytes stay out of CRC16_BYTES.
            appendFrame(DataKeys.CRC16_FW, frame, 2, 2);
        }
    }

    @Override
    public Map<String, Object> parseAll(boolean latestFrameValid,
                                        Map<String, byte[]> lastUnParsedFrames) {
        Map<String, Object> allSetting = super.parseAll(latestFrameValid, lastUnParsedFrames);
        // Replaces any accFrequency set by the base, so the map returned by super must accept put.
        allSetting.put(DataType.DataKey.accFrequency, 10);
        return allSetting;
    }
}
