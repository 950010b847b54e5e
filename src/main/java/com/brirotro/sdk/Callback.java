/*
 * Receives command lifecycle events; every method is a no-op by default, so implementers override
 * only what they need.
 */
package com.brirotro.sdk;

import java.util.Map;

public interface Callback {
    default void onStart() {
    }

    default void onCancel() {
    }

    default void onComplete(Map<String, Object> data) {
    }

    default void onError(int code, String msg) {
    }

    default void onDataPost (Map<String, Object> data) {
    }
}
