/*
 * Keeps one lazily built, process-wide EventBus with no-subscriber logging turned off, and wraps
 * register and unregister so repeated calls are skipped by checking isRegistered first.
 */
package com.brirotro.sdk.common.utils;

import com.brirotro.sdk.common.eventbus.EventBus;

public class EventBusHelper {


    /**
     * The static initializer calls getDefault while this field is still null, so the instance is
     * built at class load.
     */
    static volatile EventBus defaultInstance = getDefault();


    public static EventBus getDefault() {
        EventBus instance = defaultInstance;
        if (instance == null) {
            // Double-checked locking; the volatile field makes the built instance visible to other
            // threads.
            synchronized (EventBus.class) {
                instance = EventBusHelper.defaultInstance;
                if (instance == null) {
                    instance = EventBusHelper.defaultInstance = EventBus.builder()
                            .logNoSubscriberMessages(false)
                            .build();
                }
            }
        }
        return instance;
    }


    public static void register(Object object) {
        if (!getDefault().isRegistered(object)) {
            getDefault().register(object);
        }
    }

    public static void unregister(Object object) {
        if (getDefault().isRegistered(object)) {
            getDefault().unregister(object);
        }
    }

    public static boolean isRegister(Object object) {
        return getDefault().isRegistered(object);
    }

}
