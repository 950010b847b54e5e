package com.brirotro.sdk.crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The patch's frame cipher: AES-128 in ECB mode with no padding, the cipher core.aes.AES128 runs
 * natively. The data must be whole 16-byte blocks; data2.FrameCipher leaves the rest of a frame
 * plain. A key given as text is taken as its UTF-8 bytes.
 */
public class CryptoCodec {

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] encrypt(byte[] data, String key) throws UnsupportedEncodingException {
        // Naming the charset as a string forces the checked UnsupportedEncodingException on
        // callers.
        return encrypt(data, key.getBytes("UTF-8"));
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, String key) throws UnsupportedEncodingException {
        return decrypt(data, key.getBytes("UTF-8"));
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            // With no padding, data that is not a multiple of 16 bytes fails with
            // IllegalBlockSizeException.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            // The key must be 16, 24 or 32 bytes. Only a 16-byte key gives AES-128, and a text key
            // with non-ASCII characters takes more bytes than characters.
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Key and block-size errors reach callers unchecked, as RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
