/*
 * Parses one 0x43 record sent as 122 frames, index byte 0 to 0x79. By frame index, appendFrame
 * collects the header, heart rate, rwl, acc length, acc samples, acc offsets and ECG. parseAll
 * replaces the generic acc result with DynamicAccParser output built from the acc bytes, the acc
 * length and the offsets. A complete set yields 10 + 89×18 + 8 = 1620 acc bytes, 10 + 14×18 + 8 =
 * 270 offset bytes and 14×18 + 4 = 256 ECG bytes.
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

public class Protocol0x43 extends AbsProtocol {

    public static final String TYPE_TAG = "0x43";
    public static final String PROTOCOL_NAME = "Protocol_0x43";

    /**
     * 0x79 (121) is the last index, so a complete set has 122 frames.
     */
    public static final int END_FRAME_TYPE = 0x79;
    public static final int[] FRAME_TYPES = new int[]{0x43};

    public Protocol0x43(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
        super(device, ackHandler, callback);
    }

    @Override
    public void registerParsers(ParserRegistry parserManager) {
        super.registerParsers(parserManager);
        // acc is removed from the generic parsers because parseAll rebuilds it.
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
        // Overwrites acc with Motion samples and sets accFrequency to their count. Each ACC_TIMES
        // byte goes into accOffset as an unsigned int, so 0xFF gives 255.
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
         * 第一包：時間戳、導聯狀態、活動、RRI、心率
         */
        if (type == 0) {
            appendFrame(DataKeys.SECONDS, frame, 2, 4);
            appendFrame(DataKeys.MILLIS, frame, 6, 2);
            appendFrame(DataType.DataKey.leadOn, frame, 8, 1);
            appendFrame(DataType.DataKey.activity, frame, 8, 1);
            appendFrame(DataType.DataKey.rri, frame, 9, 10);
            // hr takes byte 19 here and byte 2 of frame 1, so a full set stores two hr bytes.
            // Unlike 0x42, this frame's CRC input spans all of bytes 2–19.
            appendFrame(DataType.DataKey.hr, frame, 19, 1);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        //序號1：心率、rwl、加速度長度及第一段加速度數據
        else if (type == 1) {
            appendFrame(DataType.DataKey.hr, frame, 2, 1);
            // rwl is the five bytes 3–7; the acc length sits at 8–9, and the first 10 acc bytes
            // fill 10–19.
            appendFrame(DataType.DataKey.rwl, frame, 3, 5);
            appendFrame(DataKeys.ACC_LENGTH, frame, 8, 2);
            appendFrame(DataType.DataKey.acc, frame, 10, 10);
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
            // Frame 0x5B ends acc with 8 bytes and starts the offsets with 10.
            appendFrame(DataType.DataKey.acc, frame, 2, 8);
            appendFrame(DataKeys.ACC_TIMES, frame, 10, 10);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        /**
         * 序號92～序號106：加速度偏移數據，序號106只有八個字節
         */
        else if (0x5C <= type && type <= 0x6A) {
            // The final offset frame, 0x6A, carries 8 bytes and its CRC input matches that length;
            // the other offset frames carry 18.
            if (type == 0x6A) {
                appendFrame(DataKeys.ACC_TIMES, frame, 2, 8);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 8);
            } else {
                appendFrame(DataKeys.ACC_TIMES, frame, 2, 18);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            }
        }
        /**
         * ECG 數據
         */
        else if (0x6B <= type && type <= 0x78) {
            appendFrame(DataType.DataKey.ecg, frame, 2, 18);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
        }
        /**
         * 最后一包（第122包）：ECG 数据及两个byte的校验码
         */
        else if (type == 0x79) {
            // The last frame holds 4 ECG bytes and then a firmware CRC at 6–7, which the CRC input
            // leaves out.
            appendFrame(DataType.DataKey.ecg, frame, 2, 4);
            appendFrame(DataKeys.CRC16_FW, frame, 6, 2);
            appendFrame(DataKeys.CRC16_BYTES, frame, 2, 4);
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
