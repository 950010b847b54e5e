/*
 * Decodes a variable number of six-byte accelerometer samples, each paired with a one-byte time
 * offset. The two-byte length field gives how many samples are valid. The method returns null when
 * any input is null or the sizes disagree.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Motion;

public class DynamicAccParser {
    public static final String TAG = "ACCParser_2Bytes_DynamicLength";

    public static Motion[] parseAcc(byte[] accBytes, byte[] accLength, byte[] accTimes) {
        Motion[] results;
        if (accBytes != null && accLength != null && accTimes != null) {

            int length = ByteUtils.byte2UnsignedInt(accLength[0], accLength[1]);
            // Needs exactly one time byte per full six-byte group and a count no larger than that;
            // e.g. 36 acc bytes need 6 time bytes and a count of at most 6.
            if (accBytes.length / 6 != accTimes.length || length > accTimes.length) {
                VitalLog.e(TAG, "error accBytes.length = " + accBytes.length + ", acc_times.length = " + accTimes.length + ", accLength = " + length);
                return null;
            }

            //转化为具体数字
            int[] timeAdd = new int[accTimes.length];
            for (int i = 0; i < timeAdd.length; i++) {
                timeAdd[i] = ByteUtils.toUnsignedInt(accTimes[i]);
            }

            int size = length;
            results = new Motion[size];
            // Only the first length groups are decoded; the rest are ignored.
            for (int i = 0; i < size; i++) {
                int index = i * 6;
                int x = Motion6BytesParser.decodePair(accBytes[index + 1], accBytes[index]);
                int y = Motion6BytesParser.decodePair(accBytes[index + 3], accBytes[index + 2]);
                int z = Motion6BytesParser.decodePair(accBytes[index + 5], accBytes[index + 4]);

                results[i] = new Motion(x, y, z, timeAdd[i]);
            }
        } else {
            VitalLog.e(TAG, "NPE accBytes/acc_length/acc_times");
            return null;
        }

        return results;
    }
}
