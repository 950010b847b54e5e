/*
 * Runs the upgrade chain from step3, skipping both bundled packages. Only a versioned firmware zip
 * is accepted, which gives totalSteps 4 - 2 = 2: the step3 project image, then step4 with the
 * caller's file. doStart registers for DFU progress on the device address and queues step3 under
 * tag "DfuTarg_Second_step". completedSteps starts at zero, so progress runs over those two steps,
 * e.g. step3 at 50% reports 25.
 */
package com.brirotro.sdk.ota;

import android.content.Context;

import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.model.Device;

/**
 * Runs the multi-step upgrade from step3 on.
 */
public class SecondStepOtaTask extends MultiStepOtaTask {


    public SecondStepOtaTask(final Context context, final Device device) {
        super(context, device);
        totalSteps = 2;
    }

    @Override
    public String getTaskName() {
        return "VV310_330_startWithStepSeconds";
    }

    @Override
    public boolean isFileSupported() {
        return OTAManager.matchPatter("^(((vv|VV)[a-zA-Z0-9]{3}|BLACK_GOLD)_(BL|FW|project)|bootloader|vitalscout)_(v|V)*([2-9].\\d+.\\d+(\\.|\\d+)*).*?\\.zip$", file.getName());
    }

    @Override
    public void doStart() {
        if (checkFile && !isFileSupported()) {
            onFailed(4039, "not supported file: " + file.getName());
            return;
        }
        //step1和step2已跳过，所以少两步
        totalSteps = getStepForFile(file.getName()) - 2;
        if (totalSteps <= 0) {
            onFailed(4039, "can not match file step: " + file.getName());
            return;
        }
        //注册
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, device.getId());
        //开始升级
        taskQueue.onNext(() ->
                startThirdStep(device.getId(), "DfuTarg_Second_step")
        );
    }

    @Override
    public boolean isResumable() {
        return false;
    }
}
