/*
 * Derives pairing material from a device name. generatePin puts a fixed six-character prefix
 * before the name (one of two known prefixes removed), zero-pads or cuts it to 20 bytes, hashes it
 * with SHA-256, and maps the first six hash bytes to digits through toDigit. decrypt builds a
 * 16-byte AES key from up to 14 name bytes plus a two-character hardware version, and decrypts one
 * block inside a 20-byte packet. The hex helpers stand on their own, but hexCharToByte also
 * supplies generatePin's zero padding byte.
 */
package com.brirotro.sdk.bleclient;

import com.brirotro.sdk.common.utils.log.VitalLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PinGenerator {
    /**
     * Null or empty input gives null. Uppercasing lets lowercase digits through hexCharToByte, and
     * an odd trailing character is ignored because length is halved. Example: "0a1F" becomes
     * "0A1F", then {0x0A, 0x1F}.
     */
    public static byte[] hexToBytes(String stringHex) {
        if (stringHex == null || stringHex.equals("")) {
            return null;
        } else {
            stringHex = stringHex.toUpperCase();
            int length = stringHex.length() / 2;
            char[] hexChars = stringHex.toCharArray();
            byte[] buffer = new byte[length];

            for (int i = 0; i < length; ++i) {
                int pos = i * 2;
                buffer[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
            }

            return buffer;
        }
    }

    public static String generatePin(String deviceName) {
        byte[] plainPin = new byte[20];
        String mDeviceName;
        // replace removes every occurrence, not only a leading one; a name with neither prefix is
        // used whole after the fixed prefix.
        if (deviceName.startsWith("Vitalscout_")) {
            mDeviceName = "123456" + deviceName.replace("Vitalscout_", "");
        } else {
            mDeviceName = "123456" + deviceName.replace("ECGRec_", "");
        }
        // Length is counted in bytes from the default charset, not in characters. Example: suffix
        // "AB12" gives "123456AB12", 10 bytes, so bytes 10 to 19 are padded.
        int nameLength = mDeviceName.getBytes().length;
        if (nameLength < 20) {
            System.arraycopy(mDeviceName.getBytes(), 0, plainPin, 0, nameLength);

            for (int i = nameLength; i < 20; ++i) {
                // indexOf('0') is 0, so each padding byte is zero.
                plainPin[i] = hexCharToByte('0');
            }
        } else if (nameLength == 20) {
            plainPin = mDeviceName.getBytes();
        } else {
            mDeviceName = mDeviceName.substring(0, 20);
            plainPin = mDeviceName.getBytes();
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        messageDigest.update(plainPin);
        byte[] encryptedPin = messageDigest.digest();
        String pin = "";

        // one digit per hash byte for the first six bytes
        for (int i = 0; i < 6; ++i) {
            // Example: hash bytes starting 0x3C, 0x07, ... give the digits 3, 7, ..., always six
            // characters.
            pin = pin + String.valueOf(toDigit(encryptedPin[i]));
        }

        return pin;
    }

    // maps the low nibble to a digit 0-9 (values 10-15 are folded back to 5-0)
    public static int toDigit(Byte b) {
        // Example: 0x3C has low nibble 12, which maps to 15 - 12 = 3; 0x07 stays 7.
        int c = b & 15;
        return c >= 10 ? 15 - c : c;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; ++i) {
                // The mask stops sign extension, so byte -1 becomes "ff" and not "ffffffff". A
                // single-digit value such as "a" gets a leading 0. Output is lowercase, and null
                // or empty input returns null.
                String hv = Integer.toHexString(bytes[i] & 255);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(hv);
            }

            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * A character outside the uppercase set makes indexOf return -1, which casts to byte 0xFF.
     */
    public static byte hexCharToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    // decrypts the 16 bytes at offset 2 in place, keyed by device name and hardware version
    public static byte[] decrypt(byte[] encryptContent, String deviceName, String hwVersion) {
        // The input must be exactly 20 bytes and hwVersion exactly two characters; any other input
        // logs an error and returns null.
        if (encryptContent.length != 20) {
            VitalLog.e( "Illegal decrypt raw data length ");
            return null;
        } else if (hwVersion != null && hwVersion.length() == 2) {
            byte[] encryptedPin = new byte[16];
            // Only bytes 2 to 17 form the ciphertext; bytes 0, 1, 18 and 19 of the packet are left
            // as they are.
            System.arraycopy(encryptContent, 2, encryptedPin, 0, 16);
            byte[] plainPin = new byte[16];
            String mDeviceName;
            if (deviceName.startsWith("Vitalscout_")) {
                mDeviceName = deviceName.replace("Vitalscout_", "");
            } else {
                mDeviceName = deviceName.replace("ECGRec_", "");
            }

            int deviceNameLen = mDeviceName.getBytes().length;
            // Key layout: name bytes, zero-filled up to byte 13, then the two hardware-version
            // bytes at 14 and 15. Example: a 6-byte suffix leaves bytes 6 to 13 zero.
            if (deviceNameLen < 14) {
                System.arraycopy(mDeviceName.getBytes(), 0, plainPin, 0, deviceNameLen);

                for (int i = deviceNameLen; i < 14; ++i) {
                    plainPin[i] = 0;
                }

                System.arraycopy(hwVersion.getBytes(), 0, plainPin, 14, 2);
            } else if (mDeviceName.length() == 14) {
                plainPin = (mDeviceName + hwVersion).getBytes();
            } else {
                mDeviceName = mDeviceName.substring(0, 14);
                plainPin = (mDeviceName + hwVersion).getBytes();
            }

            byte[] pinCode = new byte[16];
            try {

                SecretKeySpec key = new SecretKeySpec(plainPin, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
                // Mode 2 is Cipher.DECRYPT_MODE. NoPadding works here because the input is exactly
                // one 16-byte AES block.
                cipher.init(2, key);
                pinCode = cipher.doFinal(encryptedPin);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is written back into the caller's array, and that same array is returned.
            System.arraycopy(pinCode, 0, encryptContent, 2, 16);
            return encryptContent;
        } else {
            VitalLog.e( "Illegal decrypt HW version parameter");
            return null;
        }
    }
}
