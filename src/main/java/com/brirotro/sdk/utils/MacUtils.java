package com.brirotro.sdk.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * An id for this phone. Android no longer lets apps read a hardware address, so the per-app
 * Android id stands for it.
 */
public class MacUtils {

    public static String getMacAddress(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: a missing id gives an empty string.
        return id == null ? "" : id.toUpperCase();
    }
}
