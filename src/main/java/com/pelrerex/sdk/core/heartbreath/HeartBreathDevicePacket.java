package com.pelrerex.sdk.core.heartbreath;

import java.nio.ByteBuffer;

/**
 * Contents of the heart-breath device's firmware update packets.
 */
public class HeartBreathDevicePacket {

    /** A two-part version number. */
    public static class Version {
        /**
         * Java bytes are signed, so a version part above 127 reads back negative. For example, 200
         * is stored as -56; mask with 0xFF to get 200 again.
         */
        public final byte major;
        public final byte minor;

        public Version(byte major, byte minor) {
            this.major = major;
            this.minor = minor;
        }
    }

    /**
     * What precedes a firmware image: the versions it is for, its length in bytes, its checksum
     * and its signature.
     */
    public static class UpdateSummary {
        public final Version mainVersion;
        public final Version childVersion;
        public final int length;
        public final int checksum;
        public final int signature;

        /**
         * Nothing here checks the values. A null version only fails later, in toBytes.
         */
        public UpdateSummary(Version mainVersion, Version childVersion, int length, int checksum, int signature) {
            this.mainVersion = mainVersion;
            this.childVersion = childVersion;
            this.length = length;
            this.checksum = checksum;
            this.signature = signature;
        }

        public byte[] toBytes() {
            // The packet is always 16 bytes: four version bytes (main major, main minor, child
            // major, child minor), then length, checksum and signature as 4-byte ints at offsets
            // 4, 8 and 12. ByteBuffer writes big-endian by default, so a length of 1024 goes out
            // as 00 00 04 00.
            return ByteBuffer.allocate(16)
                    .put(mainVersion.major).put(mainVersion.minor)
                    .put(childVersion.major).put(childVersion.minor)
                    .putInt(length).putInt(checksum).putInt(signature)
                    .array();
        }
    }
}
