/*
 * Default hooks for pipeline stages: isValid accepts everything, process returns its input, and
 * clear and destroy do nothing.
 */
package com.brirotro.sdk.interceptor2;

import com.brirotro.sdk.model.SampleData;

public interface SampleInterceptor {
    default boolean isValid(SampleData sampleData) {
        return true;
    }

    default SampleData process(SampleData data) {
        return data;
    }

    default void clear() {
    }

    default void destroy() {

    }
}
