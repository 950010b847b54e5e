/*
 * Runs the inherited standard DFU flow unchanged, differing from OtaAssets only in the task type
 * it reports.
 */
package com.brirotro.sdk.ota;

import android.content.Context;

import com.brirotro.sdk.model.Device;

public class DfuTask extends OtaAssets {

    public DfuTask(Context mContext, Device mDevice) {
        super(mContext, mDevice);
    }

    @Override
    public String getTaskType() {
        return "Standard_BLE42_to_BLE42";
    }
}
