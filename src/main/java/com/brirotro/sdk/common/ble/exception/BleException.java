package com.brirotro.sdk.common.ble.exception;

/**
 * An error carrying one of the numeric codes callers switch on (see BleCode).
 */
public class BleException extends Exception {

    private final int code;

    public BleException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
