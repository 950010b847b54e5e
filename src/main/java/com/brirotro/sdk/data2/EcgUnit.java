/*
 * Decodes one ECG record into params: a millisecond timestamp, lead and activity flags, RR
 * intervals, battery, heart rate, rwl values, embedded compressed acceleration and compressed ECG
 * samples. Header fields are decoded by the protocol's parseValue by key, and sample bodies by
 * PayloadDecoder. ComposeUnit copies the params into its output map.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.protocol.AbsProtocol;
import com.brirotro.sdk.protocol.FrameDataParser;
import com.brirotro.sdk.utils.LogCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Byte:
 * [0]	: Type
 * [1~4]	: Seconds
 * [5~6]	: Millis
 * [7]	: lead-on, activity
 * [8~17]	: RR Interval
 * [9~10]	: battery
 * [18~19]	: HR
 * [20~24]	: rwl
 * [25]	: Bytes of accelerometer; Len
 * [26~(25+Len)]	: Bytes of accelerometer
 * [(26+Len)~]	: Bytes of ECG
 */

public class EcgUnit implements Serializable {

    public static final String TAG = "UnitEcg";
    public transient AbsProtocol protocol;
    public byte type;

    public int dataLength;

    public long seconds;
    public long timeMillis;
    public int frequency;
    public Map<String, Object> params = new HashMap<>();

    public EcgUnit(AbsProtocol protocol) {
        this.protocol = protocol;
    }

    public void parse(int packetLen, byte[] bytes) {
        // Records outside 169..312 bytes are logged and skipped, leaving params empty and the
        // fields at their defaults.
        if (!(packetLen >= 169 && packetLen <= 312)) {
            VitalLog.d(TAG, LogCommon.getPrefix(protocol.getDevice()) + ", error ecg unit typeBytesLen = " + packetLen);
            return;
        }
        int length = packetLen;

        dataLength = length;
        int dataOffset = 0;
        type = bytes[dataOffset];
        dataOffset += 1;
        // The embedded acceleration is always reported at 5.
        frequency = 5;

        seconds = (long) protocol.parseValue(DataKeys.SECONDS, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 4));
        dataOffset += 4;
        int millis = (int) protocol.parseValue(DataKeys.MILLIS, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 2));
        dataOffset += 2;
        // e.g. seconds 100 and millis 250 give 100250.
        timeMillis = seconds * 1000 + millis;

        boolean is_lead_off = (boolean) protocol.parseValue(DataType.DataKey.leadOn, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 1));
        // Both flags come from the same byte 7, decoded under different keys.
        boolean activity = (boolean) protocol.parseValue(DataType.DataKey.activity, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 1));
        dataOffset += 1;
        int[] rrIntervals = (int[]) protocol.parseValue(DataType.DataKey.rri, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 10));
        // Battery is read at the fixed offset 9, inside the RR interval span, and not from
        // dataOffset.
        int battery = (int) protocol.parseValue(DataType.DataKey.battery, FrameDataParser.concatBytes(new byte[0], bytes, 9, 2));
        dataOffset += 10;
        int hr = (int) protocol.parseValue(DataType.DataKey.hr, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 2));
        dataOffset += 2;
        int[] rwl = (int[]) protocol.parseValue(DataType.DataKey.rwl, FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, 5));
        dataOffset += 5;

        // After the 25 header bytes, byte 25 gives the acceleration byte count.
        int accBytesLength = ByteUtils.byte2UnsignedInt(bytes[dataOffset]);
        dataOffset += 1;
        byte[] accBytes = FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, accBytesLength);
        dataOffset += accBytesLength;
        Motion[] acc = PayloadDecoder.decodeAccel(accBytes);
        // The ECG length is the total minus the 25 header bytes, the count byte and the
        // acceleration bytes; e.g. 200 with 30 acceleration bytes leaves 144.
        int ecgBytesLength = length - 1 - 24 - 1 - accBytesLength;
        byte[] ecgBytes = FrameDataParser.concatBytes(new byte[0], bytes, dataOffset, ecgBytesLength);
        int[] ecg = PayloadDecoder.decodeEcg(ecgBytes);


        params.put(DataType.DataKey.time, timeMillis);
        params.put(DataType.DataKey.leadOn, is_lead_off);
        params.put(DataType.DataKey.activity, activity);
        params.put(DataType.DataKey.rri, rrIntervals);
        params.put(DataType.DataKey.hr, hr);
        params.put(DataType.DataKey.rwl, rwl);
        params.put(DataType.DataKey.acc, acc);
        params.put(DataType.DataKey.ecg, ecg);
        params.put(DataType.DataKey.battery, battery);

        if ("0x51".equals(protocol.getHexCode())
                || "0x52".equals(protocol.getHexCode())
                || "0x53".equals(protocol.getHexCode())) {
            // For these three protocol codes, byte 8 (the first RR byte) also flags a firmware
            // error when it equals 0x01.
            int errorTag = bytes[8] & 0xFF;
            boolean errorNoHex = errorTag == 0x01;
            params.put(DataKeys.FW_ERROR, errorNoHex);
        }

        params.put(DataType.DataKey.accFrequency, frequency);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
