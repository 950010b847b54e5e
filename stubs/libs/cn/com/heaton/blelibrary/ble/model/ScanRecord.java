/* Stand-in for Android-BLE (cn.com.heaton.blelibrary), which no registry reachable here serves. */
package cn.com.heaton.blelibrary.ble.model;

import java.nio.charset.StandardCharsets;

/** An advertisement as received, with the device name read from its length-type-value fields. */
public class ScanRecord {
    private static final int TYPE_SHORT_NAME = 0x08;
    private static final int TYPE_COMPLETE_NAME = 0x09;

    private final byte[] mBytes;
    private String mDeviceName;

    public ScanRecord(byte[] bytes) {
        mBytes = bytes == null ? new byte[0] : bytes;
        int i = 0;
        while (i < mBytes.length) {
            int length = mBytes[i] & 0xFF;
            if (length == 0 || i + length >= mBytes.length) break;
            int type = mBytes[i + 1] & 0xFF;
            if (type == TYPE_SHORT_NAME || type == TYPE_COMPLETE_NAME) {
                mDeviceName = new String(mBytes, i + 2, length - 1, StandardCharsets.UTF_8);
            }
            i += length + 1;
        }
    }

    public byte[] getBytes() {
        return mBytes;
    }

    /** The advertised name, or null when the advertisement has none. */
    public String getDeviceName() {
        return mDeviceName;
    }
}
