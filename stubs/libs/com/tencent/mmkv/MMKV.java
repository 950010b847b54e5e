/*
 * Stand-in for MMKV (com.tencent:mmkv). MMKV is served, but its native library is built for Android only and
 * cannot load on the host JVM that runs the app here, so this small Java key-value store takes its place with the
 * members the SDK calls: one store per id under the root given to initialize, kept in memory and written to a
 * properties file on each change.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable store starts empty
            }
        }
    }

    /**
     * The loader and log level are ignored; MMKV uses them to load its native library and set its
     * logging.
     */
    public static String initialize(Context context, String root, Object loader, MMKVLogLevel logLevel) {
        rootDir = root;
        new File(root).mkdirs();
        return root;
    }

    /**
     * The mode is ignored; MMKV shares a MULTI_PROCESS_MODE store between processes, this store
     * does not.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = stores.get(mmapID);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, mmapID + ".properties"));
            stores.put(mmapID, kv);
        }
        return kv;
    }

    private synchronized void put(String key, String value) {
        values.setProperty(key, value);
        save();
    }

    private synchronized void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException ignored) {
            // the value stays in memory
        }
    }

    private String get(String key) {
        return values.getProperty(key);
    }

    /**
     * This is always true, even when the file write fails.
     */
    public boolean encode(String key, String value) {
        put(key, value);
        return true;
    }

    public String decodeString(String key) {
        return get(key);
    }

    public MMKV putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String v = get(key);
        return v == null ? defValue : Boolean.parseBoolean(v);
    }

    public MMKV putInt(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public int getInt(String key, int defValue) {
        String v = get(key);
        return v == null ? defValue : Integer.parseInt(v);
    }

    public MMKV putLong(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }

    public long getLong(String key, long defValue) {
        String v = get(key);
        return v == null ? defValue : Long.parseLong(v);
    }

    public MMKV putFloat(String key, float value) {
        put(key, String.valueOf(value));
        return this;
    }

    public float getFloat(String key, float defValue) {
        String v = get(key);
        return v == null ? defValue : Float.parseFloat(v);
    }

    public MMKV putBytes(String key, byte[] value) {
        put(key, Base64.encodeToString(value, Base64.NO_WRAP));
        return this;
    }

    public byte[] getBytes(String key, byte[] defValue) {
        String v = get(key);
        return v == null ? defValue : Base64.decode(v, Base64.NO_WRAP);
    }

    public MMKV remove(String key) {
        synchronized (this) {
            values.remove(key);
            save();
        }
        return this;
    }
}
