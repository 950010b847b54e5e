package com.brirotro.sdk.common.ble.connect.listener;

/**
 * Progress of a request while it runs: started, failed, or finished and handed back.
 */
public interface IDispatchCallback {

    void onStart();

    void onError(int errorCode, String description);

    void finishRequest();
}
