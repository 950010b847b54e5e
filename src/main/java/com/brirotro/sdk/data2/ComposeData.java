/*
 * Splits a merged packet payload into length-prefixed records (two length bytes, then a body
 * starting with a type byte) and assembles them into ComposeUnit objects. A 0x6B record is parsed
 * directly as a unit and is added only when a 0x70 record completes it. A 0x6C header starts a
 * buffer stored in VivaLINKMMKV under device-keyed entries, together with its timestamp.
 * Acceleration records are appended while their timestamp matches, and the final sequence makes
 * the buffer get parsed into a unit. toMap turns the collected units into sample data through the
 * protocol.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.SensorStatus;
import com.brirotro.sdk.protocol.AbsProtocol;
import com.brirotro.sdk.protocol.FrameDataParser;
import com.brirotro.sdk.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 0x50
 */
public class ComposeData extends FramePacket implements Serializable {

    public static final String TAG = "Data_0x50";


    /**
     * 压缩合并帧
     * Byte[0]	type
     * Byte[1]	Bytes of length
     * Byte[2]	Bytes of length
     * Byte[3]	Bytes of type
     * Byte[4]	timeStamp
     * Byte[5]	timeStamp
     * Byte[6]	timeStamp
     * Byte[7]	timeStamp
     */
    public byte type;
    /**
     * Created in initBuffers; parsePayload adds to it, so initBuffers must have run before
     * parsing.
     */
    public ArrayList<ComposeUnit> units;

    public ComposeData(Device device, AbsProtocol absProtocol) {
        super(device, absProtocol);
    }

    @Override
    public void parsePayload(AbsProtocol protocol) {
        if (payload.length < 4) {
            throw new RuntimeException("too short bytes, length = " + payload.length);
        }
        int offset = 0;
        type = payload[offset++];
        // After the type byte, offset is 1, so the first record's length comes from payload bytes
        // 1 and 2.
        int length = ByteUtils.byte2UnsignedInt(payload[offset], payload[offset + 1]);
        // The loop bound is derived from totalLength minus two rather than from payload.length.
        int remain = totalLength - 2;
        ComposeUnit composeUnit = null;
        // Records are read while their length is positive and offset + 1 + length stays below
        // remain.
        while (offset + 1 + length < remain && length > 0) {
            int startIndex = offset;
            // typeBytes is the record body alone. lenTypeBytes keeps the two-byte length prefix so
            // that ComposeUnit.parse can read it as a record.
            int tpIndex = offset + 2; //加2，移动到 typeBytes 起始
            byte typeByte = payload[tpIndex];
            int len = ByteUtils.byte2UnsignedInt(payload[startIndex], payload[startIndex + 1]);

            byte[] typeBytes = Arrays.copyOfRange(payload, tpIndex, tpIndex + len);
            byte[] lenTypeBytes = Arrays.copyOfRange(payload, startIndex, tpIndex + len);
            switch (typeByte & 0xFF) {
                case 0x6B:
                    composeUnit = new ComposeUnit(protocol);
                    composeUnit.parse(lenTypeBytes);
                    break;
                case 0x6C:
                    //合并帧
                    clearCache(device);
                    long timestamp = parseTimestamp(typeBytes);
                    VivaLINKMMKV.defaultMMKV().putLong(composeTimeKey(device), timestamp);
                    appendBytes(device, lenTypeBytes);
                    // Resetting this makes a later 0x70 record go into the buffer instead of
                    // completing an earlier 0x6B unit.
                    composeUnit = null;
                    break;
                case 0x47:
                case 0x0A:
                case 0x19:
                case 0x32:
                case 0x7D:
                    long lcSeconds = VivaLINKMMKV.defaultMMKV().getLong(composeTimeKey(device), -1);
                    // Byte 5 is the sequence, after the type byte and the four timestamp bytes
                    // 1..4.
                    int currentSeq = typeBytes[5] & 0xFF;
                    long accTimestamp = parseTimestamp(typeBytes);
                    // Acceleration records that arrive with no stored buffer or no header
                    // timestamp are dropped.
                    if (loadBuffer(device) == null || lcSeconds == -1) {
                        //数据丢失， 跳过
                        break;
                    }
                    if (accTimestamp == lcSeconds) {
                        appendBytes(device, lenTypeBytes);
                        // seqEnd is the number of records expected per second. For 0x47 it is
                        // fixed at 7: sequences 0..5 hold samples and ComposeUnit reads sequence 6
                        // as offsets. For the other types it is ceil(frequency / 45); e.g. 0x32 at
                        // 50 Hz gives 2, so the buffer is parsed when sequence 1 arrives.
                        int seqEnd = typeByte == (byte) 0x47 ? 6 + 1 : frequencyOf(typeByte) / 45 + ((frequencyOf(typeByte) % 45 == 0) ? 0 : 1);
                        if (currentSeq + 1 == seqEnd) {
                            ComposeUnit unit = new ComposeUnit(protocol);
                            // The finished buffer holds the header record and its acceleration
                            // records, which ComposeUnit.parse walks one record at a time. Only
                            // the bytes are cleared; the stored timestamp key stays.
                            unit.parse(loadBuffer(device));
                            clearCache(device);
                            units.add(unit);
                        }
                    } else {
                        // On a timestamp mismatch both the stored timestamp and the buffer are
                        // removed. Later acceleration records are then skipped until a new 0x6C
                        // header arrives.
                        VitalLog.w(TAG, String.format("type: %s, acc seconds %s not match pre header seconds %s", typeByte, accTimestamp, lcSeconds));
                        VivaLINKMMKV.defaultMMKV().remove(composeTimeKey(device));
                        clearCache(device);
                    }
                    break;
                case 0x70:
                    //附带帧
                    if (composeUnit == null) {
                        // With no pending 0x6B unit, the status record is buffered and decoded
                        // later by ComposeUnit.parse.
                        appendBytes(device, lenTypeBytes);
                    } else {
                        // Bytes 1..9 of the record body are decoded as the device status.
                        composeUnit.info = (SensorStatus) protocol.parseValue(DataKeys.TEMPERATURE_AND_STEPS, FrameDataParser.concatBytes(new byte[0], typeBytes, 1, 9));
                        units.add(composeUnit);
                        composeUnit = null;
                    }
                    break;
            }
            // Advances past the length prefix and the body. The loop stops when fewer than two
            // bytes are left before the bound.
            offset += 2 + len;
            if (offset + 1 >= remain) {
                break;
            }
            length = ByteUtils.byte2UnsignedInt(payload[offset], payload[offset + 1]);
        }
    }

    public final long parseTimestamp(byte[] typeBytes) {
        return TimeUtils.bytes2Time(typeBytes[1], typeBytes[2], typeBytes[3], typeBytes[4]);
    }

    @Override
    public int computeLength(int payloadLen, int maxPacketLen, int crcLen) {
        // The length is payload plus CRC; maxPacketLen plays no part.
        return payloadLen + crcLen;
    }

    @Override
    public void initBuffers(int payloadLen, int maxPacketLen, int crcLen) {
        super.initBuffers(payloadLen, maxPacketLen, crcLen);
        units = new ArrayList<>();
    }

    @Override
    public Map<String, Object> toMap(boolean debug) {
        Map<String, Object> resultBundle = new HashMap<>();
        // Each unit's map gets the crc key set to the debug flag before the protocol builds sample
        // data from it. The result holds only the "data" list.
        List dataList = new ArrayList();
        for (int i = 0; i < units.size(); i++) {
            Map<String, Object> bundle = units.get(i).toMap();
            bundle.put(DataType.DataKey.crc, debug);
            dataList.add(protocol.buildSampleData(device, bundle));
        }
        resultBundle.put("data", dataList);
        return resultBundle;
    }


    public final void appendBytes(Device device, byte[] data) {
        // ArrayUtils.addAll treats a null buffer as empty, so the first append starts the buffer
        // with just this record.
        byte[] bytes = ArrayUtils.addAll(loadBuffer(device), data);
        VivaLINKMMKV.defaultMMKV().putBytes(composeBytesKey(device), bytes);
    }

    public final byte[] loadBuffer(Device device) {
        return VivaLINKMMKV.defaultMMKV().getBytes(composeBytesKey(device), null);
    }

    public final void clearCache(Device device) {
        VivaLINKMMKV.defaultMMKV().remove(composeBytesKey(device));
    }

    /**
     * Both keys include the device id, so each device keeps its own timestamp and buffer in MMKV
     * across packets.
     */
    public final String composeTimeKey(Device device) {
        return device.getId() + "_compose_time";
    }

    public final String composeBytesKey(Device device) {
        return device.getId() + "_compose_bytes";
    }


    /**
     * Same mapping as AccUnit.frequencyOf, with a default of 5 for unlisted types.
     */
    public final int frequencyOf(byte packetType) {
        int secondFrequency = 5;
        switch (packetType & 0xFF) {
            case 0x0A:
                secondFrequency = 10;
                break;
            case 0x19:
                secondFrequency = 25;
                break;
            case 0x32:
                secondFrequency = 50;
                break;
            case 0x7d:
                secondFrequency = 125;
                break;
            case 0x47:
                secondFrequency = 250;
                break;
        }
        return secondFrequency;
    }

    public AccUnit createAccUnit(byte packetType, int packetLen, byte[] payload){
        AccUnit accUnit = new AccUnit(packetType);
        accUnit.parse(packetLen, payload);
        return accUnit;
    }

    public EcgUnit createEcgUnit(int packetLen, byte[] payload){
        EcgUnit ecgUnit = new EcgUnit(protocol);
        ecgUnit.parse(packetLen, payload);
        return ecgUnit;
    }

    public AccOffsetUnit createOffsetUnit(int packetLen, byte[] payload){
        AccOffsetUnit accOffsetUnit = new AccOffsetUnit();
        accOffsetUnit.parse(packetLen, payload);
        return accOffsetUnit;
    }
}
