/*
 * Collects raw field bytes by key across the frames of one set and turns them into values through
 * a registry of per-key parsers. Callers append slices of each frame into the buffers map. At the
 * end, parseAll parses every buffered key and adds a millisecond timestamp built from the seconds
 * and millis fields. The buffers persist until clearBuffers.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.parser.Bit0FlagParser;
import com.brirotro.sdk.parser.Bit1FlagParser;
import com.brirotro.sdk.parser.Crc16Parser;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.RalraRio;
import com.brirotro.sdk.parser.FloatParser;
import com.brirotro.sdk.parser.Motion6BytesParser;
import com.brirotro.sdk.parser.MillisecondParser;
import com.brirotro.sdk.parser.ParserRegistry;
import com.brirotro.sdk.parser.RwlParser;
import com.brirotro.sdk.parser.SensorStatusAltParser;
import com.brirotro.sdk.parser.TimeParser;
import com.brirotro.sdk.parser.UnsignedBytesParser;
import com.brirotro.sdk.parser.UnsignedIntParser;
import com.brirotro.sdk.parser.UnsignedShortArrayParser;
import com.brirotro.sdk.parser.UnsignedShortParser;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class FrameDataParser {

    /**
     * Raw bytes per field key, grown frame by frame; each key's parser sees the whole
     * concatenation.
     */
    public Map<String, byte[]> buffers = new HashMap<>();

    public ParserRegistry parserManager;

    /**
     * Builds the registry and fills it through registerParsers. Because this runs from the
     * constructor, an override of registerParsers executes before the subclass's own field
     * initializers.
     */
    public FrameDataParser() {

        parserManager = new ParserRegistry();
        registerParsers(parserManager);
    }

    // 注册各种解析器
    public void registerParsers(ParserRegistry parserManager) {
        // The two time keys are read by parseTimestamp; every key is also parsed by parseAll under
        // the same name it was buffered with.
        parserManager.register(DataKeys.MILLIS, new MillisecondParser());
        parserManager.register(DataKeys.SECONDS, new TimeParser());
        parserManager.register(DataKey.leadOn, new Bit0FlagParser());
        parserManager.register(DataKey.activity, new Bit1FlagParser());
        parserManager.register(DataKey.hr, new UnsignedIntParser());
        parserManager.register(DataKey.battery, new UnsignedBytesParser());
        parserManager.register(DataKey.rri, new UnsignedShortArrayParser());
        parserManager.register(DataKey.rwl, new RwlParser());
        parserManager.register(DataKey.acc, new Motion6BytesParser());
        // Both motion keys use the same parser type, but each gets its own instance.
        parserManager.register(DataKey.accMinor, new Motion6BytesParser());
        parserManager.register(DataKey.ecg, new RalraRio());
        parserManager.register(DataKey.temperature, new FloatParser());
        parserManager.register(DataKeys.TEMPERATURE_AND_STEPS, new SensorStatusAltParser());
        parserManager.register(DataKeys.CRC16_FW, new UnsignedShortParser());
        parserManager.register(DataKeys.CRC16_BYTES, new Crc16Parser());
    }

    public void putBuffer(String key, byte[] buffer) {
        buffers.put(key, buffer);
    }

    public void clearBuffers() {
        buffers.clear();
    }

    public byte[] getBuffer(String key) {
        return buffers.get(key);
    }

    /**
     * Appends byteLength bytes of frame, starting at startPos, to the buffer for key, creating the
     * buffer on first use.
     */
    public void appendFrame(String key, byte[] frame, int startPos, int byteLength) {
        byte[] bytes = buffers.get(key);
        byte[] newBytes = concatBytes(bytes, frame, startPos, byteLength);
        buffers.put(key, newBytes);
    }

    /**
     * appendFrame under the name the 0x64-0x67 handlers call.
     */
    public void extractField(String key, byte[] frame, int startPos, int byteLength) {
        appendFrame(key, frame, startPos, byteLength);
    }

    /**
     * Same lookup as getBuffer.
     */
    public byte[] peekBuffer(String key) {
        return buffers.get(key);
    }

    /**
     * 拼接buffer
     *
     * @param pre       前一帧的buffer
     * @param frame     当前帧
     * @param startPos  拼接起始位置
     * @param dataBytes 拼接长度
     * @return 完整buffer
     */
    public static byte[] concatBytes(byte[] pre, byte[] frame, int startPos, int dataBytes) {
        // A missing earlier buffer is treated as empty. Example: pre [a, b], frame [w, x, y, z],
        // startPos 1 and dataBytes 2 give [a, b, x, y]. If startPos + dataBytes runs past the end
        // of the frame, System.arraycopy throws IndexOutOfBoundsException.
        byte[] preBytes = pre;
        if (preBytes == null) {
            preBytes = new byte[0];
        }
        byte[] nowBytes1 = new byte[dataBytes];
        System.arraycopy(frame, startPos, nowBytes1, 0, dataBytes);
        return ArrayUtils.addAll(preBytes, nowBytes1);
    }

    /**
     * Seconds are scaled to milliseconds, and millis are added only when that gave a positive
     * time. Example: seconds 1000 with millis 250 give 1000250. With no seconds buffer, or one
     * that does not parse to a Long, the result is Long.MIN_VALUE and millis are ignored.
     */
    public Long parseTimestamp(Map<String, byte[]> rawData) {
        Long time = Long.MIN_VALUE;
        byte[] bytes = rawData.get(DataKeys.SECONDS);
        if (bytes != null) {
            Object parse = parserManager.parse(DataKeys.SECONDS, bytes);
            if (parse instanceof Long) {
                time = ((Long) parse) * 1000;
            }
        }
        bytes = rawData.get(DataKeys.MILLIS);
        if (bytes != null && time > 0) {
            Object parse = parserManager.parse(DataKeys.MILLIS, bytes);
            if (parse instanceof Integer) {
                time += ((Integer) parse);
            }
        }

        return time;
    }

    public <T> T parseValue(String dataType, byte[] rawData) {
        return parserManager.parse(dataType, rawData);
    }

    /**
     * Every buffered key with a non-null name is parsed with its registered parser and stored
     * under that key, so seconds and millis also appear, parsed on their own, next to the combined
     * time.
     */
    public Map<String, Object> parseAll(boolean crcCheckResult, Map<String, byte[]> metaDataBufs) {
        Map<String, Object> result = new HashMap<>();
        Long timestamp = parseTimestamp(metaDataBufs);
        result.put(DataKey.time, timestamp); // 始终包含 `time`

        for (Map.Entry<String, byte[]> bufEntry : metaDataBufs.entrySet()) {
            String dataType = bufEntry.getKey();
            if (dataType != null) {
                byte[] rawData = bufEntry.getValue();
                Object ret = parserManager.parse(dataType, rawData);
                result.put(dataType, ret);
            }
        }

        return result;
    }
}
