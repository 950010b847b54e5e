/*
 * Two small helpers: a null check that names the argument in its message, and rounding to int.
 */
package com.brirotro.sdk.utils;

public class Utils {

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " == null");
        }
        return value;
    }

    /** A double as the nearest int. */
    public static int getInt(double value) {
        // Halves round up: 2.5 gives 3, -2.5 gives -2.
        return (int) Math.round(value);
    }
}
