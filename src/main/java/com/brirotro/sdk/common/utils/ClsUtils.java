package com.brirotro.sdk.common.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth pairing calls made through reflection on the device's class.
 */
public class ClsUtils {

    /** Answers a PIN pairing request of {@code device} with {@code pin}. */
    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        // A missing setPin method throws NoSuchMethodException to the caller.
        Method setPin = btClass.getMethod("setPin", byte[].class);
        // The cast to Object passes the array as one argument instead of spreading it as varargs.
        Object done = setPin.invoke(device, (Object) pin.getBytes());
        // A null or non-Boolean result counts as false.
        return Boolean.TRUE.equals(done);
    }
}
