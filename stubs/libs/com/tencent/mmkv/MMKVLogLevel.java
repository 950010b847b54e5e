/*
 * Stand-in for MMKV's MMKVLogLevel. MMKV is served, but its native library is built for Android only and cannot
 * load on the host JVM that runs the app here, so the whole library is replaced by this small Java copy.
 */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
