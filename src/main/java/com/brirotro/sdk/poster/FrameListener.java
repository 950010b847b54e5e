/*
 * Receives a device's raw frames with the listener for results; destroy defaults to nothing.
 */
package com.brirotro.sdk.poster;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

public interface FrameListener {

    void handleFrame(Device device, byte[] frame, DataReceiveListener listener);

    default void destroy() {

    }

}
