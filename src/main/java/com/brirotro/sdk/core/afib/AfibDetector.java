package com.brirotro.sdk.core.afib;

import com.brirotro.sdk.nativelib.NativeLoader;

/**
 * afib_predict and pause_predict depend on their matching init call. The BrirotroLibrary wrappers
 * enforce this ordering.
 */
public class AfibDetector {
    static {
        NativeLoader.initLibraries();
    }

    public static native int afib_init(String fBigName, String fSmallName);

    public static native int afib_predict(double[] rri);

    public static native int pause_init(String fBigName, String fSmallName);

    public static native int pause_predict(double[] rri);

    public static native int[] detectAfib(double[] rri);
}
