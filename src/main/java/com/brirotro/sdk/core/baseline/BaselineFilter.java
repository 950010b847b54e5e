/*
 * Native baseline filter over a double ECG array. Libraries load on class init.
 */
package com.brirotro.sdk.core.baseline;

import com.brirotro.sdk.nativelib.NativeLoader;

public class BaselineFilter {
    static {
        NativeLoader.initLibraries();
    }
    public static native double[] filter(double[] ecg);
}
