package com.brirotro.sdk;

/**
 * A callback that ignores every event; subclasses override the ones they want.
 */
public class DefaultCallback implements Callback {
}
