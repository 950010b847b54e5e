/*
 * Upgrade task whose file check accepts a zip named by the versioned vv/VV, BLACK_GOLD, bootloader
 * or vitalscout pattern, and which reports itself as not resumable.
 */
package com.brirotro.sdk.ota;

import android.content.Context;

import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.model.Device;

public class Ble42OtaTask extends OtaTaskBase {

    public Ble42OtaTask(Context context, Device device) {
        super(context, device);
    }

    @Override
    public String getTaskType() {
        return "VV330_1_BLE42_to_BLE42";
    }

    @Override
    public boolean isFileSupported() {
        // A null firmwareFile counts as supported; otherwise the name must match, e.g.
        // vv330_FW_v2.1.0.zip passes.
        return firmwareFile == null || OTAManager.matchPatter("^(((vv|VV)[a-zA-Z0-9]{3}|BLACK_GOLD)_(BL|FW|project)|bootloader|vitalscout)_(v|V)*([2-9].\\d+.\\d+(\\.|\\d+)*).*?\\.zip$", firmwareFile.getName());
    }

    public boolean isResumable() {
        return false;
    }
}
