/*
 * Builds one record from two frame sequences, 0x40 then 0x41, and parses the result as a whole.
 * receiveFrame routes each frame by its leading byte to an inner protocol, and both inner classes
 * read and write the outer metaDataCache. The 0x40 side copies its collected fields into the cache
 * and schedules an ack without emitting anything. The 0x41 side adds its own fields to that cache
 * and passes the combined map to the outer emitSamples. The cache is emptied on a new 0x40 first
 * frame, after a 0x41 tail, on a 0x40 error and in clearBuffers, so 0x41 data only meets 0x40 data
 * from the same round.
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

import java.util.HashMap;
import java.util.Map;

public class Protocol0x40_0x41 extends AbsProtocol {

    public static final String TYPE_NAME = "0x40_0x41";
    /**
     * Both leading bytes are handled by this one object, which then splits them in receiveFrame.
     */
    public static final int[] FRAME_TYPES = new int[]{0x40, 0x41};

    /**
     * Both inner instances are built with the same device, ackHandler and callback, and as
     * non-static inner classes they can reach metaDataCache.
     */
    public Protocol0x40 protocol0x40;
    public Protocol0x41 protocol0x41;

    // 0x40 与 0x41 共享的元数据缓存
    public Map<String, byte[]> metaDataCache;

    public Protocol0x40_0x41(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
        super(device, ackHandler, callback);
        protocol0x40 = new Protocol0x40(device, ackHandler, callback);
        protocol0x41 = new Protocol0x41(device, ackHandler, callback);
        metaDataCache = new HashMap<>();
    }

    @Override
    public void registerParsers(ParserRegistry parserManager) {
        // The generic acc parser is removed because parseAll replaces acc with DynamicAccParser
        // output built from the length and offset fields.
        super.registerParsers(parserManager);
        parserManager.unregister(DataType.DataKey.acc);
    }

    @Override
    public void receiveFrame(byte[] frame) {
        // Any leading byte other than 0x40 is treated as a 0x41 frame.
        if ((frame[0] & 0xFF) == 0x40) {
            // A 0x40 frame with index byte 0 starts a new round, so leftovers from an unfinished
            // earlier round are dropped before the frame is handed on.
            if (protocol0x40.isFirstFrame(frame)) {
                metaDataCache.clear();
            }
            protocol0x40.receiveFrame(frame);

        } else {
            protocol0x41.receiveFrame(frame);
            // The tail check and clear come after the frame is handed on, so whatever the 0x41
            // side does with its tail still sees the filled cache.
            if (protocol0x41.isTailFrame(frame)) {
                metaDataCache.clear();
            }
        }
    }

    /**
     * This stays empty because receiveFrame hands every frame to an inner protocol, which does the
     * parsing.
     */
    @Override
    public void parseFrame(byte[] frame) {

    }

    @Override
    public void clearBuffers() {
        // Resets this object's buffers, the shared cache and both inner protocols together, so no
        // half-round survives.
        super.clearBuffers();
        metaDataCache.clear();
        protocol0x40.clearBuffers();
        protocol0x41.clearBuffers();
    }

    @Override
    public Map<String, Object> parseAll(boolean crcCheckRet, Map<String, byte[]> metaDataMap) {
        // Takes acc, ACC_LENGTH and ACC_TIMES from metaDataMap. Across the two inner parsers, acc
        // bytes come from 0x40 frames 0x1C–0xE3 and 0x41 frames 0–0xA6, ACC_LENGTH only from 0x40
        // frame 0x1C, and ACC_TIMES only from 0x41 frames 0xA6–0xE3.
        Map<String, Object> data = super.parseAll(crcCheckRet, metaDataMap);
        //重新解析acc,acc的逻辑很特殊
        byte[] totalAccData = metaDataMap.get(DataType.DataKey.acc);
        byte[] accBytes = metaDataMap.get(DataKeys.ACC_LENGTH);
        byte[] accFreQBytes = metaDataMap.get(DataKeys.ACC_TIMES);
        Motion[] accArray = DynamicAccParser.parseAcc(totalAccData, accBytes, accFreQBytes);
        data.put(DataType.DataKey.acc, accArray);
        // accFrequency is simply the number of Motion samples produced.
        data.put(DataType.DataKey.accFrequency, accArray.length);

        // Each offset byte becomes an unsigned int, so a byte read as -56 gives 200. A full 0x41
        // round appends 9 + 60×18 + 5 = 1094 offset bytes, from frame 0xA6, frames 0xA7–0xE2 and
        // frame 0xE3.
        int[] accOffsets = new int[accFreQBytes.length];
        for (int i = 0; i < accOffsets.length; i++) {
            accOffsets[i] = ByteUtils.toUnsignedInt(accFreQBytes[i]);
        }
        data.put(DataType.DataKey.accOffset, accOffsets);
        return data;
    }

    /**
     * The outer object never reports first or tail frames itself; the inner protocols find round
     * boundaries from the index byte.
     */
    @Override
    public boolean isTailFrame(byte[] frame) {
        return false;
    }

    @Override
    public boolean isFirstFrame(byte[] frame) {
        return false;
    }

    @Override
    public int[] getCodes() {
        return FRAME_TYPES;
    }

    @Override
    public boolean fixCrcResult(boolean crcCheckRet) {
        return true;
    }

    @Override
    public String getHexCode() {
        return TYPE_NAME;
    }

    /**
     * 0x40 frame
     */
    public class Protocol0x40 extends AbsProtocol {

        public static final String TYPE_NAME = "0x40";
        /**
         * 0xE3 (227) marks the last 0x40 frame; 0x41 uses the same tail index.
         */
        public static final int END_FRAME_TYPE = 0xE3;

        public final int[] frameTypes = {0x40};

        public Protocol0x40(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
            super(device, ackHandler, callback);
        }

        /**
         * Clears the shared cache before the base handling, so a failed 0x40 round leaves nothing
         * for a later 0x41 round to merge with.
         */
        @Override
        public void onError(int code, String msg) {
            metaDataCache.clear();
            super.onError(code, msg);
        }

        @Override
        public void parseFrame(byte[] frame) {
            // frame[1] is the frame index. Frame 0 holds seconds (bytes 2–5), millis (6–7), leadOn
            // (8) and rri (9–18). Frames 1–0x1B carry 18 ECG bytes each and 0x1C adds 14 more,
            // giving 27×18 + 14 = 500 ECG bytes.
            int type = (frame[1] & 0xFF);
            if (type == 0) {
                appendFrame(DataKeys.SECONDS, frame, 2, 4);
                appendFrame(DataKeys.MILLIS, frame, 6, 2);
                appendFrame(DataType.DataKey.leadOn, frame, 8, 1);

                appendFrame(DataType.DataKey.rri, frame, 9, 10);
                // The CRC input covers bytes 2–18 (17 bytes); byte 19 is not included.
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 17);
            } else if (1 <= type && type <= 0x1B) {
                appendFrame(DataType.DataKey.ecg, frame, 2, 18);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            } else if (type == 0x1C) {
                appendFrame(DataType.DataKey.ecg, frame, 2, 14);
                // Frame 0x1C switches from ECG to acc: bytes 16–17 hold the acc length and 18–19
                // the first two acc bytes.
                appendFrame(DataKeys.ACC_LENGTH, frame, 16, 2);
                appendFrame(DataType.DataKey.acc, frame, 18, 2);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            } else if (0x1D <= type && type <= 0xE2) {
                appendFrame(DataType.DataKey.acc, frame, 2, 18);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            } else if (type == 0xE3) {
                appendFrame(DataType.DataKey.acc, frame, 2, 10);
                //acc波形最后两个byte为校验码
                appendFrame(DataKeys.CRC16_FW, frame, 12, 2);
                // The CRC input stops at byte 11, leaving out the two firmware CRC bytes at 12–13.
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 10);
            }
        }

        @Override
        public void emitSamples(boolean crcCheckRet, Map<String, byte[]> metaDataMap) {
            // Clears first so the cache holds only this round's 0x40 fields, copies them in, then
            // schedules an ack; no samples go out until the 0x41 round ends.
            metaDataCache.clear();
            mergeMetaData(metaDataCache, metaDataMap);
            ackHandler.resetAndScheduleAck();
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
        public int[] getCodes() {
            return frameTypes;
        }

        @Override
        public String getHexCode() {
            return TYPE_NAME;
        }
    }

    /**
     * 0x41 frame
     */
    public class Protocol0x41 extends AbsProtocol {
        public static final String TYPE_NAME = "0x41";
        /**
         * 227 equals 0xE3, the same tail index that 0x40 uses.
         */
        public static final int END_FRAME_TYPE = 227;
        public final int[] frameTypes = {0x41};

        public Protocol0x41(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
            super(device, ackHandler, callback);
        }

        /**
         * Unlike the 0x40 side, errors here leave metaDataCache as it is; it is still emptied by
         * the outer receiveFrame after a 0x41 tail, or by clearBuffers.
         */
        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void parseFrame(byte[] frame) {
            // Frame 0 carries 9 acc bytes at 11–19 while its CRC input spans 2–19. Frames 1–0xA5
            // carry 18 acc bytes each. Frame 0xA6 ends acc with bytes 2–10 and starts the offsets
            // at 11–19. Frames 0xA7–0xE2 carry offsets only.
            int type = (frame[1] & 0xFF);
            if (type == 0) {
                appendFrame(DataType.DataKey.acc, frame, 11, 9);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            } else if (1 <= type && type <= 0xA5) {
                appendFrame(DataType.DataKey.acc, frame, 2, 18);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            } else if (type == 0xA6) {
                appendFrame(DataType.DataKey.acc, frame, 2, 9);
                appendFrame(DataKeys.ACC_TIMES, frame, 11, 9);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            } else if (0xA7 <= type && type <= 0xE2) {
                appendFrame(DataKeys.ACC_TIMES, frame, 2, 18);
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 18);
            } else if (type == 0xE3) {
                appendFrame(DataKeys.ACC_TIMES, frame, 2, 5);
                appendFrame(DataKeys.CRC16_FW, frame, 11, 2);
                // The CRC input is bytes 2–10, which is wider than the 5 offset bytes at 2–6 and
                // stops short of the firmware CRC at 11–12.
                appendFrame(DataKeys.CRC16_BYTES, frame, 2, 9);
            }
        }

        @Override
        public void emitSamples(boolean crcCheckRet, Map<String, byte[]> metaDataMap) {
            // Adds this round's fields to the cache that already holds the 0x40 round's, hands the
            // combined map to the outer emitSamples, then empties the cache for the next pair.
            mergeMetaData(metaDataCache, metaDataMap);
            Protocol0x40_0x41.this.emitSamples(crcCheckRet, metaDataCache);
            metaDataCache.clear();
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
        public int[] getCodes() {
            return frameTypes;
        }

        @Override
        public String getHexCode() {
            return TYPE_NAME;
        }
    }
}
