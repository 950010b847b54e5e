/*
 * Shared frame constants: message type codes compared with chars 10-14 of frames, the default
 * decryption key, the crypto type passed to CryptoUtil.decrypt, and 0.0625 °C per count.
 */
package com.brirotro.sdk.device;

public class DeviceConstants {
    public static String CODE_0401 = "0401008f";
    public static String CODE_0002 = "0002158f";
    public static String CODE_0301 = "0301008f";
    public static final String KEY_DEFAULT = "on2f1tu8";
    public static final String MSG_TYPE_0C18 = "0c18";
    public static final String MSG_TYPE_CACHE = "0918";
    public static final String MSG_TYPE_COMPENSATION = "0a18";
    public static final String CMD_INIT = "0201040303";
    public static final float TEMPERATURE_RESOLUTION = 0.0625f;
    public static final int CRYPTO_TYPE = 4;
}
