package com.brirotro.sdk.common.ble.connect.listener;

import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;

/**
 * Runs queued requests one at a time; a request reports here when it is done.
 */
public interface IBleDispatcher {

    /**
     * The queue waits on this call before starting the next request, so it must come once per
     * request.
     */
    void onRequestFinish(BaseIORequest request);
}
