package com.brirotro.sdk.device;

import com.brirotro.sdk.Callback;

import java.util.Map;

/**
 * A device manager that needs setting up before use (e.g. a licence to load).
 */
public interface IManager {

    /**
     * The outcome is reported through the callback; args may be empty.
     */
    void init(Callback callback, Map<String, Object>... args);
}
