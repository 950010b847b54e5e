package com.brirotro.sdk.data;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;

import org.apache.commons.lang3.ArrayUtils;

import java.util.List;

/**
 * One second of a patch's status frames (0x30/0x31) put together by protocol2.FrameReceiver3:
 * the sample, the frames it came in, the bytes its CRC covers, the CRC the patch sent and whether
 * they match, and the frame indexes that never arrived.
 */
public class DataRecord extends SampleData {
    /**
     * Starts empty, not null, so reading before any frame gives length 0.
     */
    public byte[] frames = new byte[0];
    public byte[] crcData = new byte[0];
    public int crc;
    public boolean crcValid;
    /**
     * Not set here, so it stays null until it is assigned.
     */
    public List<Integer> missingIndexes;

    public void appendFrame(byte[] frame) {
        // Each call copies into a new, longer array.
        frames = ArrayUtils.addAll(frames, frame);
    }

    public void appendPayload(byte[] payload) {
        // Only payloads go here, since these are the bytes the CRC covers, not the whole frames.
        crcData = ArrayUtils.addAll(crcData, payload);
    }

    public void addRRI(int[] rri) {
        // addAll with a null first array returns a copy of rri, so the first call works when
        // nothing is stored yet. A stored non-int[] value throws ClassCastException.
        putData(DataType.DataKey.rri, ArrayUtils.addAll((int[]) getData(DataType.DataKey.rri), rri));
    }

    public void addRWL(int[] rwl) {
        putData(DataType.DataKey.rwl, ArrayUtils.addAll((int[]) getData(DataType.DataKey.rwl), rwl));
    }
}
