/*
 * Owns one native QRS handle per object. The constructor creates it, calculate, calculateNew and
 * denoise pass it with the input data to their native counterparts, clear swaps in the handle
 * returned by native clear, and release destroys it. After release the field still holds the
 * destroyed handle's value.
 */
package com.brirotro.sdk.core.qrs;

import com.brirotro.sdk.nativelib.NativeLoader;

public class QRSDetector {
    static {
        NativeLoader.loadLibrary();
    }

    public static final String TAG = "QRSDetector";

    /**
     * Stays -1 only until the constructor's init call replaces it.
     */
    public long nativeHandle = -1;

    public QRSDetector() {
        this.init();
    }

    public void init() {
        nativeHandle = hr_create();
    }

    public void release() {
        hr_destroy(nativeHandle);
    }

    public void clear(){
        // The native call returns a handle, and it replaces the stored one, so later calls use
        // whatever clear hands back.
        nativeHandle = hr_clear(nativeHandle);
    }

    public QRSResult calculate(int[] raw_data, int double_growth, int size) {
        return hr_calculate(nativeHandle, raw_data, double_growth, size);
    }

    public QRSResult calculateNew(int[] raw_data, boolean double_growth) {
        return hr_calculate_new(nativeHandle, raw_data, double_growth);
    }

    public int[] denoise(int[] raw_data, int size) {
        return hr_denoise(nativeHandle, raw_data, size);
    }

    public native long hr_create();

    public native long hr_clear(long handle);

    public native void hr_destroy(long handle);

    public native QRSResult hr_calculate(long handle, int[] data, int sample_rate, int length);

    public native QRSResult hr_calculate_new(long handle, int[] data, boolean d);

    public native int[] hr_denoise(long handle, int[] data, int length);
}
