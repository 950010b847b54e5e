package com.brirotro.sdk.common.ble.connect.base;

/**
 * Base of every request listener; each request type adds its own onComplete.
 */
public interface RequestCallback {

    default void onStart() {
    }

    /**
     * Empty defaults let a listener ignore start and failure.
     */
    default void onError(int code, String msg) {
    }
}
