package com.pelrerex.sdk.interfs;

import com.pelrerex.sdk.manager.CallbackData;

/**
 * Receives the answer to one request.
 */
public interface IResultCallback<T> {
    /**
     * T is the request's result type, read through getResult().
     */
    void onResultCallback(CallbackData<T> data);
}
