/*
 * Loads the native library named brirotro; initLibraries just calls loadLibrary.
 */
package com.brirotro.sdk.nativelib;

public final class NativeLoader {
    /**
     * 将静态加载的动态库，安排在这个方法中进行加载。
     */
    public static void loadLibrary(){ System.loadLibrary("brirotro");}

    public static void initLibraries(){ loadLibrary(); }
}
