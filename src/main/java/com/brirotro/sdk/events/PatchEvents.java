package com.brirotro.sdk.events;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;

/**
 * Bus messages about a patch's state.
 */
public class PatchEvents {

    /**
     * A newly read patch status (command 1017).
     */
    public static class PatchStatusEvent {
        public Device device;
        public PatchStatusInfo patchStatusInfo;

        /**
         * Keeps the references it is given, so a later change to the info object shows through the
         * event.
         */
        public PatchStatusEvent(Device device, PatchStatusInfo patchStatusInfo) {
            this.device = device;
            this.patchStatusInfo = patchStatusInfo;
        }
    }
}
