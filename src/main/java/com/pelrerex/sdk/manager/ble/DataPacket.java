package com.pelrerex.sdk.manager.ble;

import java.nio.ByteBuffer;

public class DataPacket {

    /**
     * One piece of a firmware image: its offset in the image, its length and its bytes.
     */
    public static class UpdateDetail {
        public final int offset;
        public final short length;
        public final byte[] data;

        public UpdateDetail(int offset, short length, byte[] data) {
            this.offset = offset;
            this.length = length;
            this.data = data;
        }

        public byte[] toBytes() {
            // 6 header bytes, 4 for offset and 2 for length, both big-endian as ByteBuffer writes
            // by default, then the data itself.
            return ByteBuffer.allocate(6 + data.length).putInt(offset).putShort(length).put(data).array();
        }
    }
}
