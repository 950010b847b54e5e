/*
 * Logging facade over LogUtils that fixes the SDK tag "VitalSDK" and the relative log directory
 * "vitalsdk/logs". init hands LogUtils the Context, that tag and that directory. Each print and
 * write method forwards to the LogUtils level method of the same letter (v, i, d, w, e, wtf) with
 * a null fourth argument. The print family passes the flag pair (false, true) and the write family
 * passes (true, false). One-argument overloads use the default tag, and two-argument overloads
 * take the caller's tag.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;

public class VitalLog extends LogUtils {
    private static String VITALSDK_ROOT_DIR = "vitalsdk";
    /**
     * Built once during class initialization from the root directory, so reassigning
     * VITALSDK_ROOT_DIR later would not change this value.
     */
    private static String VITALSDK_LOG_DIR = VITALSDK_ROOT_DIR + "/logs";
    private static String VITALSDK_TAG = "VitalSDK";

    public static void init(Context context) {
        init(context, VITALSDK_TAG, VITALSDK_LOG_DIR);
    }

    /**
     * Print variants send false then true as the first two arguments, and LogUtils decides what
     * those flags select.
     */
    public static void printV(String msg) {
        v(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printI(String msg) {
        i(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printD(String msg) {
        d(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printW(String msg) {
        w(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printE(String msg) {
        e(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printWTF(String msg) {
        wtf(false, true, VITALSDK_TAG, null, msg);
    }

    /**
     * Write variants swap the pair to true then false, which is the only difference from the
     * matching print method.
     */
    public static void writeV(String msg) {
        v(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeI(String msg) {
        i(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeD(String msg) {
        d(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeW(String msg) {
        w(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeE(String msg) {
        e(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeWTF(String msg) {
        wtf(true, false, VITALSDK_TAG, null, msg);
    }

    /**
     * Same as the default-tag overloads, except the caller's tag replaces VITALSDK_TAG.
     */
    public static void printV(String tag, String msg) {
        v(false, true, tag, null, msg);
    }

    public static void printI(String tag, String msg) {
        i(false, true, tag, null, msg);
    }

    public static void printD(String tag, String msg) {
        d(false, true, tag, null, msg);
    }

    public static void printW(String tag, String msg) {
        w(false, true, tag, null, msg);
    }

    public static void printE(String tag, String msg) {
        e(false, true, tag, null, msg);
    }

    public static void printWTF(String tag, String msg) {
        wtf(false, true, tag, null, msg);
    }

    public static void writeV(String tag, String msg) {
        v(true, false, tag, null, msg);
    }

    public static void writeI(String tag, String msg) {
        i(true, false, tag, null, msg);
    }

    public static void writeD(String tag, String msg) {
        d(true, false, tag, null, msg);
    }

    public static void writeW(String tag, String msg) {
        w(true, false, tag, null, msg);
    }

    public static void writeE(String tag, String msg) {
        e(true, false, tag, null, msg);
    }

    public static void writeWTF(String tag, String msg) {
        wtf(true, false, tag, null, msg);
    }
}
