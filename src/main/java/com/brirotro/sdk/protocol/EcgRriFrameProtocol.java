/*
 * Splits a 0x31 frame sequence with codes 0 to 0x10 into named byte slices. Frames 0 and 1 share
 * the 0x30 layout, code 15 ends the ECG data with a millisecond field, and the tail holds only the
 * device CRC. parseAll adds a fixed acceleration frequency to the base result.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.Motion3BytesParser;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.callback.SampleSource.Callback2;

import java.util.Map;

public class EcgRriFrameProtocol extends AbsProtocol {

    public static final String HEX_CODE = "0x31";
    public static final int TYPE_CODE = (0x10);

    public static final int[] CODES = new int[]{0x31};

    public EcgRriFrameProtocol(Device device, AckHandler ackHandler, Callback2 dataCallback) {
        super(device, ackHandler, dataCallback);
    }

    @Override
    public void registerParsers(ParserRegistry parserManager) {
        super.registerParsers(parserManager);
        parserManager.register(DataType.DataKey.acc, new Motion3BytesParser());
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        int code = 0xFF & frame[1];
        return code == TYPE_CODE;
    }

    @Override
    public boolean isFirstFrame(byte[] frame) {
        int code = 0xFF & frame[1];
        return code ==0;
    }

    @Override
    public void parseFrame(byte[] frame) {
        int code = 0xFF & frame[1];
        if (code == 0) {
            appendFrame(DataKeys.SECONDS, frame, 2, 4);
            appendFrame(DataType.DataKey.leadOn, frame, 6, 1);
            appendFrame(DataType.DataKey.activity, frame, 6, 1);
            appendFrame(DataType.DataKey.rri, frame, 7, 10);
            appendFrame(DataType.DataKey.acc, frame, 17, 3);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (code == 1) {
            appendFrame(DataType.DataKey.acc, frame, 2, 12);
            appendFrame(DataType.DataKey.ecg, frame, 14, 6);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (2 <= code && code <= 14) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (code == 0x0F) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 16);
            // The two bytes after the last ECG data, at 18 to 19, hold the millisecond value and
            // are still inside the CRC input.
            appendFrame(DataKeys.MILLIS, frame, 18, 2);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (code == 0x10) {
            // The tail (0x10) carries only the device CRC in bytes 2 to 3 and adds nothing to the
            // CRC input.
            appendFrame(DataKeys.CRC16_FW, frame, 2, 2);
        }
    }

    @Override
    public Map<String, Object> parseAll(boolean crcChecked, Map<String, byte[]> byteArrayMap) {
        Map<String, Object> result = super.parseAll(crcChecked, byteArrayMap);
        // Fixed at 5, however many acc samples were decoded.
        result.put(DataType.DataKey.accFrequency, 5);
        return result;
    }

    @Override
    public String getHexCode() {
        return HEX_CODE;
    }

    @Override
    public int[] getCodes() {
        return CODES;
    }

}
