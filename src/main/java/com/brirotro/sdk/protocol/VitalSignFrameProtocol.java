/*
 * Splits a 0x36 frame sequence with codes 0 to 0x1E into data slices. Frames 0 to 28 follow the
 * 0x30 layout, code 29 adds heart-rate, rwl and millisecond fields, and the tail carries a single
 * CRC byte. parseAll sets accFrequency to the number of decoded Motion samples, or to 5 when the
 * lookup finds none.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.Motion3BytesParser;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.callback.SampleSource.Callback2;
import com.brirotro.sdk.utils.MapUtils;

import java.util.Map;

public class VitalSignFrameProtocol extends AbsProtocol {

    public static final String HEX_CODE = "0x36";
    public static final int TYPE_CODE = (0x1E);

    public static final int[] CODES = new int[]{0x36};

    public VitalSignFrameProtocol(Device device, AckHandler ackHandler, Callback2 dataCallback) {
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
        } else if (2 <= code && code <= 28) {
            // Codes 2 to 28 are 27 ECG frames of 18 bytes each, 486 bytes in all.
            appendFrame(DataType.DataKey.ecg, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (code == 29) {
            appendFrame(DataType.DataKey.acc, frame, 2, 8);
            appendFrame(DataKeys.MILLIS, frame, 10, 2);
            appendFrame(DataType.DataKey.hr, frame, 12, 2);
            // Five rwl bytes sit at 14 to 18. The device CRC starts at byte 19, and the CRC input
            // stops at byte 18.
            appendFrame(DataType.DataKey.rwl, frame, 14, 5);
            // This is one of two CRC16_FW bytes; the other is byte 2 of the tail.
            appendFrame(DataKeys.CRC16_FW, frame, 19, 1);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 17);
        } else if (code == 30) {
            // The tail frame holds only the second device CRC byte and adds nothing to the CRC
            // input.
            appendFrame(DataKeys.CRC16_FW, frame, 2, 1);
        }
    }

    @Override
    public Map<String, Object> parseAll(boolean crcChecked, Map<String, byte[]> byteArrayMap) {
        Map<String, Object> result = super.parseAll(crcChecked, byteArrayMap);

        int accFrequency = 5;
        // Reads the decoded acc value as a Motion array, with null as the fallback.
        Motion [] motions = MapUtils.parserMapValue(result, DataType.DataKey.acc, Motion[].class, null);
        if (motions != null) {
            // For example, 10 Motion entries give accFrequency 10, while a null lookup keeps the
            // default of 5.
            accFrequency = motions.length;
        }

        result.put(DataType.DataKey.accFrequency, accFrequency);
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
