/*
 * Callback that Observable invokes with itself and the notification argument.
 */
package com.brirotro.sdk.utils;

public interface Observer {
    public <T> T update(Observable o, Object arg);
}
