/*
 * Receives the on or off switch for baseline handling from InterceptorChain.
 */
package com.brirotro.sdk.interceptor2;

public interface BaselineListener {
    void setBaselineOpen(boolean enabled);
}
