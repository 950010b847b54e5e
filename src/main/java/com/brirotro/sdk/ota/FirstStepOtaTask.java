/*
 * Runs the upgrade chain from step2, skipping the bundled step1 package. doStart checks the file,
 * derives the remaining step count from its name, registers the task for DFU progress on the
 * device address and queues step2. The inherited callbacks then chain on to step3 and step4 while
 * steps remain. completedSteps starts at zero, so progress spans only the steps that actually run.
 */
package com.brirotro.sdk.ota;

import android.content.Context;

import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.model.Device;

/**
 * Runs the multi-step upgrade from step2 on.
 */
public class FirstStepOtaTask extends MultiStepOtaTask {


    public FirstStepOtaTask(final Context context, final Device device) {
        super(context, device);
        totalSteps = 3;
    }

    @Override
    public String getTaskName() {
        return "VV310_330_startWithStepFirst";
    }

    @Override
    public boolean isFileSupported() {
        return OTAManager.matchPatter("^[VV_BL_]*(ota_second_step)_BLE4.1_to_4.2\\.zip$", file.getName()) ||
                OTAManager.matchPatter("^(((vv|VV)[a-zA-Z0-9]{3}|BLACK_GOLD)_(BL|FW|project)|bootloader|vitalscout)_(v|V)*([2-9].\\d+.\\d+(\\.|\\d+)*).*?\\.zip$", file.getName());
    }

    @Override
    public void doStart() {
        if (checkFile && !isFileSupported()) {
            onFailed(4039, "not supported file: " + file.getName());
            return;
        }
        //step1已跳过，所以少一步
        totalSteps = getStepForFile(file.getName()) - 1;
        if (totalSteps <= 0) {
            onFailed(4039, "can not match file step: " + file.getName());
            return;
        }
        //注册
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, device.getId());
        //开始升级
        taskQueue.onNext(() ->
                startSecondStep(device.getId(), "DfuTarg_First_step")
        );
    }

    @Override
    public boolean isResumable() {
        return false;
    }
}
