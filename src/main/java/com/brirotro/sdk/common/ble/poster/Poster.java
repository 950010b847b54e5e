package com.brirotro.sdk.common.ble.poster;

import android.os.Handler;

/**
 * Fans events out to the registered callbacks on a handler.
 */
public interface Poster<T> {

    void setHandler(Handler handler);

    void registerCallback(T callback);

    void unregisterCallback(T callback);

    void unregisterCallbackAll();
}
