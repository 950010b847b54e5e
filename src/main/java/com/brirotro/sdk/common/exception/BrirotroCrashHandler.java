/*
 * Installs one shared instance as the default uncaught exception handler and remembers the handler
 * it replaces. On a crash it writes the app version, phone details, extras added by putExtra and
 * the stack trace through VitalLog. It then hands the crash to the remembered handler. extras is
 * guarded by its own lock, while init locks the instance.
 */
package com.brirotro.sdk.common.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.brirotro.sdk.common.utils.log.VitalLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes an uncaught exception to the SDK log, with the phone, app and SDK details, before the
 * handler that was installed before it handles the crash.
 */
public class BrirotroCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final BrirotroCrashHandler INSTANCE = new BrirotroCrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;
    private final Map<String, String> extras = new LinkedHashMap<>();

    public static BrirotroCrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would make previous this instance, and a crash would be
        // forwarded to itself.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void putExtra(String key, String value) {
        synchronized (extras) {
            extras.put(key, value);
        }
    }

    public String collectDeviceInfoString() {
        StringBuilder sb = new StringBuilder();
        // Before init, or when the package lookup fails, the versionName line is left out; every
        // other line is written as "key = value".
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append("versionName = ").append(info.versionName).append('\n');
            } catch (Exception ignored) {
            }
        }
        sb.append("manufacturer = ").append(Build.MANUFACTURER).append('\n');
        sb.append("model = ").append(Build.MODEL).append('\n');
        sb.append("release = ").append(Build.VERSION.RELEASE).append('\n');
        sb.append("sdkInt = ").append(Build.VERSION.SDK_INT).append('\n');
        synchronized (extras) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while logging is swallowed so that the crash still reaches the previous
        // handler.
        try {
            VitalLog.writeE("CrashHandler", collectDeviceInfoString() + android.util.Log.getStackTraceString(ex));
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
