/*
 * Encrypts and decrypts byte arrays with CryptoCodec, either under a 16-byte key built from a
 * serial string and a two-character hw string, or under a string key passed straight through. Only
 * whole 16-byte blocks are processed, and any trailing 1 to 15 bytes are appended to the result
 * unchanged.
 */
package com.brirotro.sdk.data2;

import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.crypto.CryptoCodec;
import com.brirotro.sdk.utils.ArrayUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class FrameCipher {

    /**
     * Key layout: the first 14 bytes come from sn and the last 2 from hw. Example: sn "ABC123"
     * fills bytes 0 to 5, bytes 6 to 13 stay zero, and hw fills bytes 14 and 15.
     */
    public static byte[] buildKey(String sn, String hw) {
        // A single "0" is widened to "00" so it passes the length check below; any other hw whose
        // length is not 2 throws.
        if(hw.equals("0")){
            hw = "00";
        }
        if (StringUtils.isEmpty(sn) || StringUtils.isEmpty(sn) || hw.length() != 2) {
            throw new RuntimeException("error input: sn = " + sn + ", hw = " + hw);
        }

        byte[] key = new byte[16];
        int length = sn.getBytes().length;
        if (length < 14) {
            System.arraycopy(sn.getBytes(), 0, key, 0, length);
            for (int i = length; i < 14; i++) {
                key[i] = 0;
            }
            System.arraycopy(hw.getBytes(), 0, key, 14, 2);
        } else {
            // A serial of 14 or more bytes is cut to its first 14 characters before hw is
            // appended.
            if (sn.length() == 14) {
                key = (sn + hw).getBytes();
            } else {
                sn = sn.substring(0, 14);
                key = (sn + hw).getBytes();
            }
        }
        return key;
    }

    public static byte[] encipherWithSn(byte[] bytes, String sn, String hw) {
        byte[] leftBytes = new byte[0];
        byte[] needCipherBytes = bytes;
        // Example: 37 bytes give 32 processed bytes and 5 left over. An input under 16 bytes
        // passes an empty array to CryptoCodec, and all its bytes go into the left-over part.
        if (bytes.length % 16 != 0) {
            //not standard bytes, need to split
            int length = bytes.length / 16;
            int i = bytes.length % 16;
            needCipherBytes = Arrays.copyOfRange(bytes, 0, length * 16);
            leftBytes = Arrays.copyOfRange(bytes, length * 16, bytes.length);
        }
        // The left-over bytes are joined after the processed blocks, so they keep their position
        // at the end.
        return ArrayUtils.contact(CryptoCodec.encrypt(needCipherBytes, buildKey(sn, hw)), leftBytes);
    }

    /**
     * Same split as encipherWithSn, but the key string goes to CryptoCodec as given.
     */
    public static byte[] encipherWithKey(byte[] bytes, String key) throws UnsupportedEncodingException {
        byte[] leftBytes = new byte[0];
        byte[] needCipherBytes = bytes;
        if (bytes.length % 16 != 0) {
            //not standard bytes, need to split
            int length = bytes.length / 16;
            int i = bytes.length % 16;
            needCipherBytes = Arrays.copyOfRange(bytes, 0, length * 16);
            leftBytes = Arrays.copyOfRange(bytes, length * 16, bytes.length);
        }
        return ArrayUtils.contact(CryptoCodec.encrypt(needCipherBytes, key), leftBytes);
    }

    /**
     * Builds the key the same way as encipherWithSn, so the same sn and hw pair both directions.
     */
    public static byte[] decipherWithSn(byte[] bytes, String sn, String hw) {
        byte[] buildKey = buildKey(sn, hw);
        return decipher(bytes, buildKey);
    }

    /**
     * Same split as the encipher methods, with a key already built as bytes.
     */
    public static byte[] decipher(byte[] bytes, byte[] buildKey) {
        byte[] leftBytes = new byte[0];
        byte[] needDecBytes = bytes;
        if (bytes.length % 16 != 0) {
            //not standard bytes, need to split
            int length = bytes.length / 16;
            int i = bytes.length % 16;
            needDecBytes = Arrays.copyOfRange(bytes, 0, length * 16);
            leftBytes = Arrays.copyOfRange(bytes, length * 16, bytes.length);
        }
        return ArrayUtils.contact(CryptoCodec.decrypt(needDecBytes, buildKey), leftBytes);
    }

    public static byte[] decipherWithKey(byte[] bytes, String key) throws UnsupportedEncodingException {
        byte[] leftBytes = new byte[0];
        byte[] needDecBytes = bytes;
        if (bytes.length % 16 != 0) {
            //not standard bytes, need to split
            int length = bytes.length / 16;
            int i = bytes.length % 16;
            needDecBytes = Arrays.copyOfRange(bytes, 0, length * 16);
            leftBytes = Arrays.copyOfRange(bytes, length * 16, bytes.length);
        }
        return ArrayUtils.contact(CryptoCodec.decrypt(needDecBytes, key), leftBytes);
    }
}
