/*
 * Holds the decoded contents of one second of merged data: an ECG unit, acceleration units, an
 * optional offset unit and device status. parse walks length-prefixed records and dispatches each
 * one by its type byte to the matching unit class. toMap flattens everything into one map, joining
 * acceleration samples in sequence order and applying offsets to them. ComposeData builds these
 * objects either from a single record or from a buffer gathered across packets.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.parser.SensorStatus;
import com.brirotro.sdk.protocol.AbsProtocol;
import com.brirotro.sdk.protocol.FrameDataParser;
import com.brirotro.sdk.utils.LogCommon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class ComposeUnit implements Serializable {

    public static final String TAG = "UnitCompose";
    public EcgUnit ecgUnit;

    public AccOffsetUnit offsetUnit;

    public SensorStatus info;// Device Info

    public ArrayList<AccUnit> accUnits = new ArrayList<>();

    public transient AbsProtocol protocol;

    public ComposeUnit(AbsProtocol protocol) {
        this.protocol = protocol;
    }

    //依次解析: 2 字节长度 + 长度个字节的 typeBytes
    public void parse(byte[] lenTypeBytes) {

        // At least the two length bytes and one type byte are required.
        if (lenTypeBytes.length < 3) {
            throw new RuntimeException("too short lenTypeBytes, length = " + lenTypeBytes.length);
        }
        int index = 0;
        int len = ByteUtils.byte2UnsignedInt(lenTypeBytes[index], lenTypeBytes[index + 1]);
        // The loop stops on a zero length, on a record that would run past the array end, or when
        // fewer than two bytes remain for the next length.
        while (len > 0) {
            index = index + 2;
            if (index + len > lenTypeBytes.length) {
                break;
            }
            byte typeByte = lenTypeBytes[index];
            byte[] typeBytes = Arrays.copyOfRange(lenTypeBytes, index, index + len);
            switch (typeByte & 0xFF) {
                case 0x47://合并帧中
                    // For 0x47, sequence 6 carries offsets instead of samples; sequences 0..5 are
                    // sample frames.
                    if ((typeBytes[5] & 0xFF) == 6) {
                        // len includes the type byte, which AccOffsetUnit counts as part of its
                        // six-byte header.
                        this.setOffsetUnit(createOffsetUnit(len, typeBytes));
                    } else {
                        AccUnit accUnit = createAccUnit(typeByte, len, typeBytes);
                        addAccUnit(accUnit);
                    }
                    break;
                case 0x49://高频acc offset
                    this.setOffsetUnit(createOffsetUnit(len, typeBytes));
                    break;
                case 0x6B:
                case 0x6C://合并帧
                    // Both 0x6B and 0x6C records are decoded as ECG; a later one replaces an
                    // earlier one.
                    EcgUnit ecgUnit = createEcgUnit(len, typeBytes);
                    this.setEcgUnit(ecgUnit);
                    break;
                case 0x0A:
                case 0x19:
                case 0x32:
                case 0x7d://合并帧中
                    AccUnit accUnit = createAccUnit(typeByte, len, typeBytes);
                    addAccUnit(accUnit);
                    break;
                case 0x70://合并帧
                    // A status record must be 10 bytes: the type byte plus the nine parsed bytes.
                    // Any other length is only logged.
                    if (len != 10) {
                        VitalLog.d(TAG, LogCommon.getPrefix(protocol.getDevice()) + ", error 0x70 len = " + len);
                    } else {
                        info = (SensorStatus) protocol.parseValue(DataKeys.TEMPERATURE_AND_STEPS, FrameDataParser.concatBytes(new byte[0], typeBytes, 1, 9));
                    }
                    break;
            }
            index = index + len;
            if (index + 1 >= lenTypeBytes.length) {
                break;
            }
            len = ByteUtils.byte2UnsignedInt(lenTypeBytes[index], lenTypeBytes[index + 1]);
        }
    }

    public AccOffsetUnit createOffsetUnit(int packetLen, byte[] payload) {
        AccOffsetUnit accOffsetUnit = new AccOffsetUnit();
        accOffsetUnit.parse(packetLen, payload);
        return accOffsetUnit;
    }

    public void setEcgUnit(EcgUnit ecgUnit) {
        this.ecgUnit = ecgUnit;
    }

    public void setOffsetUnit(AccOffsetUnit offsetUnit) {
        this.offsetUnit = offsetUnit;
    }

    /**
     * The list is sorted again after every add, so toMap joins samples in ascending sequence
     * whatever order the records arrived in.
     */
    public void addAccUnit(AccUnit accUnit) {
        accUnits.add(accUnit);
        Collections.sort(accUnits,
                new Comparator<AccUnit>() {
                    @Override
                    public int compare(AccUnit o1, AccUnit o2) {
                        return o1.sequence - o2.sequence;
                    }
                });
    }

    public AccUnit createAccUnit(byte packetType, int packetLen, byte[] payload) {
        AccUnit accUnit = new AccUnit(packetType);
        accUnit.parse(packetLen, payload);
        return accUnit;
    }

    public EcgUnit createEcgUnit(int packetLen, byte[] payload) {
        EcgUnit ecgUnit = new EcgUnit(protocol);
        ecgUnit.parse(packetLen, payload);
        return ecgUnit;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> bundle = new HashMap<>();
        // ECG params are copied first, so the acc and accFrequency entries put later replace the
        // ECG unit's own values.
        if (ecgUnit != null && ecgUnit.getParams() != null) {
            bundle.putAll(ecgUnit.getParams());
        }
        if (!ListUtils.isEmpty(accUnits)) {
            // The frequency is taken from the lowest-sequence unit.
            int accFrequency = accUnits.get(0).frequency;
            Motion[] totalMotions = new Motion[0];
            for (int i = 0; i < accUnits.size(); i++) {
                // A unit whose parse returned early has null motions, which ArrayUtils.addAll
                // treats as empty.
                totalMotions = ArrayUtils.addAll(totalMotions, accUnits.get(i).motions);
            }
            if (offsetUnit != null && offsetUnit.offsets != null) {
                // dataLength is the offset record length including its header. A mismatch is only
                // logged and offsets are still applied.
                if (totalMotions.length != offsetUnit.dataLength) {
                    VitalLog.w("length not match, time = " + bundle.get(DataType.DataKey.time) + ", accOffset.length = " + offsetUnit.dataLength + ", acc.length = " + totalMotions.length);
                }
                // Offsets are applied index by index up to the shorter array; e.g. 250 motions and
                // 244 offsets set the first 244.
                int offsetCount = Math.min(totalMotions.length, offsetUnit.offsets.length);
                for (int i = 0; i < offsetCount; i++) {
                    totalMotions[i].setOffset(offsetUnit.offsets[i]);
                }
                // The whole offset unit object is stored here, not just the int array.
                bundle.put(DataType.DataKey.accOffset, offsetUnit);
            }
            bundle.put(DataType.DataKey.acc, totalMotions);
            bundle.put(DataType.DataKey.accFrequency, accFrequency);
        }
        if (info != null) {
            // Status entries go in last and replace any equal keys.
            bundle.putAll(info.toMap());
        }
        return bundle;
    }


}
