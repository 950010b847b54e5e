/*
 * Sends SDK messages to Logcat at debug level under one fixed tag.
 */
package com.pelrerex.sdk.util;

import android.util.Log;

public class SdkLog {
    public static void log(String msg) {
        Log.d("PelrerexSdk", msg);
    }
}
