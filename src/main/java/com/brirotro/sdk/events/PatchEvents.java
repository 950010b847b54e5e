package com.brirotro.sdk.events;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;

/**
 * Events about an ECG patch, posted on the SDK event bus.
 */
public class PatchEvents {

    /** The patch reported its status (lead, sampling, channels, battery). */
    public static class PatchStatusEvent {
        public Device device;
        public PatchStatusInfo patchStatusInfo;

        public PatchStatusEvent(Device device, PatchStatusInfo patchStatusInfo) {
            this.device = device;
            this.patchStatusInfo = patchStatusInfo;
        }
    }
}
