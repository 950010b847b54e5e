/*
 * Turns each byte into its unsigned value and uses -1 as the marker for 0xFF.
 */
package com.brirotro.sdk.parser;

import com.brirotro.sdk.common.utils.log.VitalLog;

public class RwlParser implements ByteParser {

    public static final String TAG = "RWLParser";

    @Override
    public int[] parse(byte[] rwlBytes) {
        int[] results;

        int size = rwlBytes.length;
        results = new int[size];
        for (int i = 0; i < size; i++) {
            results[i] = rwlBytes[i];
            if ((results[i] & 0xFF) == 0xFF) {
                results[i] = -1;
            } else {
                results[i] &= 0xFF;
            }
        }

        //Flag error data
        for (int i = 1; i < size; i++) {
            if (results[i - 1] < 0 && results[i] >= 0) {
                VitalLog.e(TAG, "error rwl: " + results[i]);
                results[i] = -1;
            }
        }


        return results;
    }
}
