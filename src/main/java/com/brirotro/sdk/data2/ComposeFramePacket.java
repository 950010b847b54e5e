/*
 * Splits one packet's payload into length-prefixed child records and turns them into output
 * records, some at once and some only across several packets. Child type 0x6b becomes an EcgUnit
 * directly. A 0x6c child starts a per-device cache in VivaLINKMMKV by storing its timestamp and
 * raw bytes, and later 0x47, 0x0a, 0x19, 0x32 and 0x7d children are appended to that cache when
 * their timestamp matches. When a closing block arrives, the cached bytes are parsed as one
 * ComposeUnit and the byte cache is cleared. The cache lives under two keys built from the device
 * id, so state carries from one packet object to the next for the same device.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.protocol.AbsProtocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Parses 0x48 type data packets. Records that span packets are cached per device
 * and composed once their last block has arrived.
 */
public class ComposeFramePacket extends FramePacket implements Serializable {

    public static final String TAG = "Data_0x48";
    /**
     * Set once in the constructor; used for both cache keys and passed to buildSampleData for
     * every output record.
     */
    public final Device ownerDevice;
    //Data type
    public byte type;
    //0x6b
    public ArrayList<EcgUnit> dataRecords;
    // records composed from cached bytes
    public ArrayList<ComposeUnit> segmentRecords;

    public ComposeFramePacket(Device device, AbsProtocol protocol) {
        super(device, protocol);
        this.ownerDevice = device;
    }

    @Override
    public void initBuffers(int payloadLength, int mtu, int crc_len) {
        super.initBuffers(payloadLength, mtu, crc_len);
        // Used to cache parsed records
        this.dataRecords = new ArrayList();
        this.segmentRecords = new ArrayList();
    }

    /**
     * Returns null when nothing is cached for the device, which the 0x47 and sample-type branches
     * treat as no header having been seen.
     */
    public final byte[] loadSavedBytes(Device device) {
        return VivaLINKMMKV.defaultMMKV().getBytes(composeBytesKey(device), null);
    }

    public final void clearSavedBytes(Device device) {
        VivaLINKMMKV.defaultMMKV().remove(composeBytesKey(device));
    }

    /**
     * Used for the 0x6c header, whose seconds become the reference timestamp for later blocks.
     */
    public EcgUnit createFrameRecord(int dataLength, byte[] data) {
        EcgUnit frameRecord = new EcgUnit(this.protocol);
        frameRecord.parse(dataLength, data);
        return frameRecord;
    }

    @Override
    public Map<String, Object> toMap(boolean bl) {
        Map<String, Object> params = new HashMap<>();
        List<Object> dataList = new ArrayList<>();
        for (int i = 0; i < this.dataRecords.size(); ++i) {
            EcgUnit frameRecord = this.dataRecords.get(i);
            frameRecord.getParams().put(DataType.DataKey.crc, bl);
            dataList.add(this.protocol.buildSampleData(this.ownerDevice, frameRecord.getParams()));
        }
        for (int i = 0; i < this.segmentRecords.size(); ++i) {
            ComposeUnit frameRecord = this.segmentRecords.get(i);
            Map<String, Object> segmentParams = frameRecord.toMap();
            segmentParams.put(DataType.DataKey.crc, bl);
            dataList.add(this.protocol.buildSampleData(this.ownerDevice, segmentParams));
        }
        params.put("data", dataList);
        return params;
    }

    /**
     * Example: a device id "d1" gives "d1_compose_time"; this key holds the header seconds as a
     * long.
     */
    public final String composeTimeKey(Device device) {
        return device.getId() + "_compose_time";
    }

    @Override
    public void parsePayload(AbsProtocol protocol) {
        // Needs at least the type byte, the first 2-byte length and one data byte; a shorter
        // payload throws.
        if (this.payload.length < 4) {
            throw new RuntimeException("too short bytes, length = " + this.payload.length);
        }
        this.type = this.payload[0];
        // length of the first child record
        int totalDataLength = ByteUtils.byte2UnsignedInt(this.payload[1], this.payload[2]);
        // Scanning stops before the last two bytes of the declared length, which FramePacket.parse
        // passes on as CRC16_FW. Example: totalLength 22 with a 20-byte payload gives a limit of
        // 20.
        int totalCrcLength = Math.min(this.totalLength - 2, this.payload.length);
        // Starts at 1 because payload[0] is the packet type; index always points at a child's
        // 2-byte length field.
        int index = 1;
        // A child is read only if its data ends before the limit, and a zero length ends the scan.
        // Example with limit 20: a first length of 8 passes (1 + 1 + 8 = 10), its data is
        // payload[3..10] and index moves to 11. A next length of 6 passes (11 + 1 + 6 = 18), index
        // moves to 19, and the loop stops.
        while (index + 1 + totalDataLength < totalCrcLength && totalDataLength > 0) {
            // child record: 2-byte length, then data whose first byte is the type
            byte childType = this.payload[index + 2];
            int childDataLength = ByteUtils.byte2UnsignedInt(this.payload[index], this.payload[index + 1]);
            byte[] childData = Arrays.copyOfRange(this.payload, index + 2, index + 2 + childDataLength);
            // Keeps the length prefix with the data, so the cache becomes a run of length-prefixed
            // children that ComposeUnit.parse receives in one array.
            byte[] childTotalBytes = Arrays.copyOfRange(this.payload, index, index + 2 + childDataLength);
            // Child types not listed here are skipped, but index still moves past them.
            switch (childType & 0xFF) {
                case 0x6b:
                    EcgUnit ecgUnit = new EcgUnit(protocol);
                    ecgUnit.parse(childDataLength, childData);
                    this.dataRecords.add(ecgUnit);
                    break;
                case 0x6c:
                    //Clean up cache
                    clearSavedBytes(this.ownerDevice);
                    EcgUnit headRecord = createFrameRecord(childDataLength, childData);
                    VivaLINKMMKV.defaultMMKV().putLong(composeTimeKey(this.ownerDevice), headRecord.seconds);
                    //Cache new data
                    appendComposeBytes(this.ownerDevice, childTotalBytes);
                    break;
                case 0x47:
                    long headSeconds = VivaLINKMMKV.defaultMMKV().getLong(composeTimeKey(this.ownerDevice), -1L);
                    byte[] composeBytes = loadSavedBytes(this.ownerDevice);
                    // Without a header timestamp or cached bytes, the block is dropped.
                    // childData[5] is read below, so at least six data bytes are required.
                    if (composeBytes == null || headSeconds == -1 || childData.length < 6) {
                        break;
                    }
                    // A control byte of 0x06 means the block is parsed as AccOffsetUnit instead of
                    // AccUnit and closes the group.
                    int accControl = childData[5] & 0xFF;
                    if (accControl == 0x06) {
                        AccOffsetUnit accRawUnit = createRawRecord(childDataLength, childData);
                        long cachedSeconds = accRawUnit.timestamp;
                        if (cachedSeconds == headSeconds) {
                            //Cache new data
                            appendComposeBytes(this.ownerDevice, childTotalBytes);
                        } else {
                            // A mismatched block is only logged; the cache and header timestamp
                            // are kept, unlike in the sample-type branch.
                            VitalLog.w(TAG, String.format("type: 0x47, accOffset seconds %s not match pre header seconds %s", cachedSeconds, headSeconds));
                        }
                    } else {
                        AccUnit accUnit = createRecord(childType, childDataLength, childData);
                        long cachedSeconds = accUnit.timestamp;
                        if (cachedSeconds == headSeconds) {
                            //Cache new data
                            appendComposeBytes(this.ownerDevice, childTotalBytes);
                        } else {
                            VitalLog.w(TAG, String.format("type: 0x47, acc seconds %s not match pre header seconds %s", cachedSeconds, headSeconds));
                        }
                    }
                    // Composition depends only on the control byte, so it runs even when this
                    // block's timestamp did not match and the block was not appended. Only the
                    // byte cache is cleared here; the time key stays.
                    if (accControl == 0x06) {
                        // compose the cached bytes into one record
                        ComposeUnit addData = new ComposeUnit(protocol);
                        byte[] newData = loadSavedBytes(this.ownerDevice);
                        addData.parse(newData);
                        // Clean up cache
                        clearSavedBytes(this.ownerDevice);
                        this.segmentRecords.add(addData);
                    }
                    break;
                case 0x0a:
                case 0x19:
                case 0x32:
                case 0x7d:
                    long seconds = VivaLINKMMKV.defaultMMKV().getLong(composeTimeKey(this.ownerDevice), -1L);
                    byte[] composeBytes3 = loadSavedBytes(this.ownerDevice);
                    if (composeBytes3 == null || seconds == -1 || childData.length < 6) {
                        break;
                    }
                    AccUnit accUnit = createRecord(childType, childDataLength, childData);
                    // A matching block is appended. A mismatch removes both keys, so later blocks
                    // are dropped until a new 0x6c header arrives.
                    if (accUnit.timestamp == seconds) {
                        //Cache new data
                        appendComposeBytes(this.ownerDevice, childTotalBytes);
                        int t = childData[5] & 0xFF;
                        // Index of the closing block: lengthForType rounded up to whole groups of
                        // 45, minus one. Example: 0x7d gives 125, and 125 / 45 = 2 remainder 35,
                        // so 3 groups and index 2; 0x0a gives 10, so 1 group and index 0, and its
                        // first block also closes the group.
                        int lastEndIndex = (lengthForType(childType) / 45 + ((lengthForType(childType) % 45 == 0) ? 0 : 1)) - 1;
                        if (t == lastEndIndex) {
                            // last block of this type: compose the cached bytes into one record
                            ComposeUnit addData = new ComposeUnit(protocol);
                            byte[] newData = loadSavedBytes(this.ownerDevice);
                            addData.parse(newData);
                            // Clean up cache
                            clearSavedBytes(this.ownerDevice);
                            this.segmentRecords.add(addData);
                        }
                    } else {
                        VitalLog.w(TAG, String.format("type: %s, acc seconds %s not match pre header seconds %s", childType, accUnit.timestamp, seconds));
                        //Clean up cache
                        VivaLINKMMKV.defaultMMKV().remove(composeTimeKey(this.ownerDevice));
                        clearSavedBytes(this.ownerDevice);
                    }
                    break;
            }
            // Skips the length field and data whether or not the child type was handled.
            index += (2 + childDataLength);
            // Stops when fewer than two bytes remain before the limit for another length field.
            if (index + 1 >= totalCrcLength) {
                break;
            }
            totalDataLength = ByteUtils.byte2UnsignedInt(new byte[]{this.payload[index], this.payload[index + 1]});
        }
    }

    public final String composeBytesKey(Device device) {
        return device.getId() + "_compose_bytes";
    }

    /**
     * Reads the cache, appends the new bytes and writes the whole array back. With nothing cached,
     * ArrayUtils.addAll returns a copy of the new bytes, so the first append starts the cache.
     */
    public final void appendComposeBytes(Device device, byte[] bytes) {
        byte[] savedBytes = loadSavedBytes(device);
        byte[] newBytes = ArrayUtils.addAll(savedBytes, bytes);
        VivaLINKMMKV.defaultMMKV().putBytes(composeBytesKey(device), newBytes);
    }

    @Override
    public int computeLength(int payloadLength, int mtu, int crc_len) {
        return payloadLength + crc_len;
    }

    /**
     * parsePayload feeds these sizes into the closing-index formula; any type not listed gets 5.
     */
    public final int lengthForType(byte type) {
        switch (type & 0xFF) {
            case 0x0a:
                return 10;
            case 0x19:
                return 25;
            case 0x32:
                return 50;
            case 0x47:
                return 250;
            case 0x7d:
                return 125;
            default:
                return 5;
        }
    }

    /**
     * The AccUnit is parsed with the child's type, and parsePayload reads only its timestamp.
     */
    public AccUnit createRecord(byte type, int dataLength, byte[] data) {
        AccUnit frameRecord = new AccUnit(type);
        frameRecord.parse(dataLength, data);
        return frameRecord;
    }

    public AccOffsetUnit createRawRecord(int dataLength, byte[] data) {
        AccOffsetUnit frameRecord = new AccOffsetUnit();
        frameRecord.parse(dataLength, data);
        return frameRecord;
    }
}
