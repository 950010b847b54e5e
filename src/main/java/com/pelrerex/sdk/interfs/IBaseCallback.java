package com.pelrerex.sdk.interfs;

import com.pelrerex.sdk.manager.CallbackData;

/**
 * What a device manager reports to its owner: connection states and every answer or report of the
 * device, each tagged with its callback type.
 */
public interface IBaseCallback extends IConnectionStateCallback {
    /**
     * Gets both answers and unasked reports; a report's kind is in getMsgType.
     */
    void onResultCallback(CallbackData data);
}
