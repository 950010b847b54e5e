// Stand-in for the thermometer reader SDK (com.brirotro.vdireader / vdireaderimpl), which is not
// available from any registry. Written from its callers in the sdk (device/BleThermometerDevice,
// temperature/TemperatureEstimator, temperature/TemperaturePredictor2).
package com.brirotro.vdireaderimpl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's saved values, in one preferences file; a reader sets it up when it is created.
 */
public class CommonFunction {

    private static SharedPreferences preferences;

    static void init(Context context) {
        preferences = context.getSharedPreferences("vdi_reader", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreferenceValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static float getFloatPreferenceValue(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public static int getIntPreferenceValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static long getLongPreferenceValue(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void saveBooleanPreferenceValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void saveFloatPreferenceValue(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static void saveIntPreferenceValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void saveLongPreferenceValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void saveStringPreferenceValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
