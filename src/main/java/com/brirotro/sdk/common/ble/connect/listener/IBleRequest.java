package com.brirotro.sdk.common.ble.connect.listener;

/**
 * A queued GATT request as the dispatcher sees it.
 */
public interface IBleRequest {

    void process(IBleDispatcher dispatcher);

    void cancel();
}
