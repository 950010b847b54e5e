/*
 * Five named thread modes, with no behaviour attached here.
 */
package com.brirotro.sdk.common.eventbus;

public enum ThreadMode {

    POSTING,

    MAIN,

    MAIN_ORDERED,

    BACKGROUND,

    ASYNC,
}
