/*
 * Parses one 0x42 record sent as 135 frames, index byte 0 to 0x86. The bytes after the two leading
 * ones are split by index into header, acc length, acc samples, acc offsets and ECG, and each
 * field is collected with appendFrame. parseAll then rebuilds acc through DynamicAccParser from
 * the raw acc bytes, the acc length and the offsets, instead of using the generic acc parser. A
 * complete set yields 16 + 89×18 + 2 = 1620 acc bytes, 16 + 14×18 + 2 = 270 offset bytes and 27×18
 * + 14 = 500 ECG bytes.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.DynamicAccParser;
import com.brirotro.sdk.parser.ParserRegistry;

import java.util.Map;

public class Protocol0x42 extends AbsProtocol {

    public static final String TYPE_TAG = "0x42";
    /**
     * 0x86 (134) is the last index, so a complete set has 135 frames.
     */
    public static final int END_FRAME_TYPE = 0x86;
    public static final String PROTOCOL_NAME = "Protocol_0x42";
    public static final int[] FRAME_TYPES = new int[]{0x42};

    public Protocol0x42(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public void registerParsers(ParserRegistry parserManager) {
        // acc is removed from the generic parsers because parseAll replaces it with Motion
        // samples.
        super.registerParsers(parserManager);
        parserManager.unregister(DataType.DataKey.acc);
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        return (frame[1] & 0xFF) == END_FRAME_TYPE;
    }

    @Override
    public boolean isFirstFrame(byte[] frame) {
        return (frame[1] & 0xFF) == 0;
    }

    @Override
    public Map<String, Object> parseAll(boolean crcCheckRet, Map<String, byte[]> metaDataMap) {

        // Overwrites acc with Motion samples from DynamicAccParser and sets accFrequency to their
        // count. Every ACC_TIMES byte is stored in accOffset as an unsigned int, so a 0x80 byte
        // becomes 128.
        Map<String, Object> data = super.parseAll(crcCheckRet, metaDataMap);
        //重新解析acc,acc的逻辑很特殊
        byte[] totalAccData = metaDataMap.get(DataType.DataKey.acc);
        byte[] accBytes = metaDataMap.get(DataKeys.ACC_LENGTH);
        byte[] accFreQBytes = metaDataMap.get(DataKeys.ACC_TIMES);
        Motion[] accArray = DynamicAccParser.parseAcc(totalAccData, accBytes, accFreQBytes);
        data.put(DataType.DataKey.acc, accArray);
        data.put(DataType.DataKey.accFrequency, accArray.length);

        int[] accOffsets = new int[accFreQBytes.length];
        for (int i = 0; i < accOffsets.length; i++) {
            accOffsets[i] = ByteUtils.toUnsignedInt(accFreQBytes[i]);
        }
        data.put(DataType.DataKey.accOffset, accOffsets);
        return data;
    }

    @Override
    public void parseFrame(byte[] frame) {
        int type = (frame[1] & 0xFF);

        /**
         * 第一包：時間戳、導聯狀態、活動、RRI
         */
        if (type == 0) {
            appendFrame(DataKeys.SECONDS, frame, 2, 4);
            appendFrame(DataKeys.MILLIS, frame, 6, 2);
            // leadOn and activity both take byte 8; separating them is left to the parsers
            // registered for those keys.
            appendFrame(DataType.DataKey.leadOn, frame, 8, 1);
            appendFrame(DataType.DataKey.activity, frame, 8, 1);

            appendFrame(DataType.DataKey.rri, frame, 9, 10);
            // The CRC input is bytes 2–18; byte 19 is left out.
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 17);
        }

        /**
         * 序號1：加速度長度及第一段加速度數據
         */
        else if (type == 1) {
            // Frame 1 opens the acc section with a two-byte length at 2–3, followed by 16 acc
            // bytes.
            appendFrame(DataKeys.ACC_LENGTH, frame, 2, 2);
            appendFrame(DataType.DataKey.acc, frame, 4, 16);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        }

        /**
         * 序號2～序號90：加速度數據
         */
        else if (2 <= type && type <= 90) {
            appendFrame(DataType.DataKey.acc, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        /**
         * 序號91：加速度數據結尾及加速度偏移數據
         */
        else if (type == 0x5B) {
            // Frame 0x5B (91) ends acc with 2 bytes and starts the offsets with 16.
            appendFrame(DataType.DataKey.acc, frame, 2, 2);
            appendFrame(DataKeys.ACC_TIMES, frame, 4, 16);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        /**
         * 序號92～序號106：加速度偏移數據，序號106只有兩個字節
         */
        else if (0x5C <= type && type <= 0x6A) {
            // Frames 0x5C–0x69 carry 18 offset bytes each; the final frame 0x6A carries only 2,
            // and its CRC input shrinks to match.
            if (type == 0x6A) {
                appendFrame(DataKeys.ACC_TIMES, frame, 2, 2);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 2);
            } else {
                appendFrame(DataKeys.ACC_TIMES, frame, 2, 18);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            }
        }
        /**
         * ECG 數據
         */
        else if (0x6B <= type && type <= 0x85) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        }

        /**
         * 最后一包（第135包）：ECG 数据及两个byte的校验码
         */
        else if (type == 0x86) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 14);
            appendFrame(DataKeys.CRC16_FW, frame, 16, 2);
            // The CRC input excludes the two firmware CRC bytes at 16–17.
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 14);
        }
    }

    @Override
    public int[] getCodes() {
        return FRAME_TYPES;
    }

    @Override
    public String getHexCode() {
        return TYPE_TAG;
    }
}
