/*
 * A singleton held in a nested holder class, so it is created on the first getInstance.
 * notifySigBPData wraps a measurement map in a SigBPDataEvent and posts it to the default event
 * bus for any subscriber.
 */
package com.brirotro.sdk.device.sig;

import com.brirotro.sdk.common.utils.EventBusHelper;

import java.util.Map;

/**
 * Publishes the measurements of Bluetooth SIG blood-pressure monitors on the event bus.
 */
public class SigDataManager {

    public static SigDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final SigDataManager INSTANCE = new SigDataManager();
    }

    public static class SigBPDataEvent {
        public final Map<String, Object> data;

        public SigBPDataEvent(Map<String, Object> data) {
            this.data = data;
        }
    }

    public void notifySigBPData(Map<String, Object> data) {
        EventBusHelper.getDefault().post(new SigBPDataEvent(data));
    }
}
