/*
 * Splits a 0x30 frame sequence into named byte slices. frame[1] is a sequence code running from 0
 * (the first frame) to 0x1D (the tail). parseFrame routes each code's byte ranges to data keys,
 * and parseAll adds a fixed acceleration frequency to the base result.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.Motion3BytesParser;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.callback.SampleSource.Callback2;

import java.util.Map;

public class EcgAccFrameProtocol extends AbsProtocol {

    public static final String HEX_CODE = "0x30";
    public static final int TYPE_CODE = (0x1D);

    public static final int[] CODES = new int[]{0x30};

    public EcgAccFrameProtocol(Device device, AckHandler ackHandler, Callback2 dataCallback) {
        super(device, ackHandler, dataCallback);
    }

    @Override
    public void registerParsers(ParserRegistry parserManager) {
        super.registerParsers(parserManager);
        // Adds three-byte motion decoding for the acc slices collected in parseFrame.
        parserManager.register(DataType.DataKey.acc, new Motion3BytesParser());
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        // Masking the signed byte makes codes read as 0 to 255.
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
            // Each call gives a key, a start offset and a byte count. Indices up to 19 are read,
            // so every frame must hold at least 20 bytes.
            appendFrame(DataKeys.SECONDS, frame, 2, 4);
            appendFrame(DataType.DataKey.leadOn, frame, 6, 1);
            // leadOn and activity are both taken from byte 6.
            appendFrame(DataType.DataKey.activity, frame, 6, 1);
            appendFrame(DataType.DataKey.rri, frame, 7, 10);
            appendFrame(DataType.DataKey.acc, frame, 17, 3);
            // CRC input covers bytes 2 to 19 of every frame except the tail, where it stops at
            // byte 13.
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (code == 1) {
            appendFrame(DataType.DataKey.acc, frame, 2, 12);
            appendFrame(DataType.DataKey.ecg, frame, 14, 6);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (2 <= code && code <= 28) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        } else if (code == 29) {
            appendFrame(DataType.DataKey.acc, frame, 2, 8);
            appendFrame(DataKeys.MILLIS, frame, 10, 2);
            appendFrame(DataType.DataKey.hr, frame, 12, 2);
            // Bytes 14 to 15 of the tail hold the device CRC, outside the CRC input range.
            appendFrame(DataKeys.CRC16_FW, frame, 14, 2);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 12);
        }
    }

    @Override
    public Map<String, Object> parseAll(boolean crcChecked, Map<String, byte[]> byteArrayMap) {
        Map<String, Object> result = super.parseAll(crcChecked, byteArrayMap);
        // Always 5, whatever the number of acc samples.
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
