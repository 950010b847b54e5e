/*
 * Drives a BLE 4.1 to 4.2 upgrade as a chain of DFU runs: step1 to step3 flash packages from the
 * bundled assets and step4 flashes the caller's file. doStart maps the file name to a step count,
 * registers this task for DFU progress on the device address and queues step1. On success, each
 * step's listener increments completedSteps and queues the next step until completedSteps reaches
 * totalSteps, then calls onCompleted. Any error or cancel ends the whole task with a message
 * naming the step. The shared counters also scale each step's 0-100 progress into one overall
 * figure.
 */
package com.brirotro.sdk.ota;

import android.content.Context;

import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.ble.ota.OTAManager;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.LogCommon;

import java.io.File;

/**
 * Upgrades a BLE 4.1 device to BLE 4.2 in up to four DFU steps;
 * steps 1-3 flash bundled packages, step4 flashes the given file.
 */
public class MultiStepOtaTask extends OtaTaskBase {

    /**
     * Number of finished steps, kept as a double so the progress division stays fractional; only
     * steps 1 to 3 increment it, because step4 completes the task directly.
     */
    public double completedSteps = 0;//已完成的步骤
    /**
     * Number of steps this run performs; doStart resets it from the file name before any step
     * starts.
     */
    public double totalSteps = 4;//总步骤


    public MultiStepOtaTask(final Context context, final Device device) {
        super(context, device);
    }


    @Override
    public String getTaskName() {
        return "VV310_330_BLE41_to_BLE42";
    }

    /**
     * step1: flashes the bundled first-step package
     */
    public void startFirstStep(final String mac, final String stepTag) {
        VitalLog.d("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", start OTA step1, targetMac = " + mac);

        String file_step1 = OtaAssets.getAssetPath("ota/VV_BL_ota_first_step_BLE4.1_to_4.2.zip");

        // Only step1 runs through DfuFirstStepTask; steps 2 to 4 use DfuTask, and every step
        // shares the same callback and the mac passed in.
        DfuFirstStepTask task = new DfuFirstStepTask(context, device);
        task.setKeepBond(false);
        task.setCallback(callback);
        task.setOtaListener(new OTAListener() {
            @Override
            public void onComplete(Device device) {
                // With a first-step package totalSteps is 1, so after this increment 1 < 1 fails
                // and the task completes without running step2.
                completedSteps = completedSteps + 1;
                if (completedSteps < totalSteps) {
                    //开始step2
                    taskQueue.onNext(() ->
                            startSecondStep(mac, "DfuTarg_First_step")
                    );
                } else {
                    onCompleted();
                }
            }

            @Override
            public void onError(Device device, int err_code, String err_msg) {
                // The "step1: " prefix lets the caller tell which stage of the chain failed.
                MultiStepOtaTask.this.onFailed(err_code, "step1: " + err_msg);
                VitalLog.e("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", OTA onError step1: code = " + err_code + ", msg = " + err_msg);
            }

            @Override
            public void onProgressChanged(Device device, int progress) {
                // Overall progress is (finished steps + fraction of this step) / totalSteps.
                // Example with totalSteps 4: step1 at 50% gives (0 + 0.5) / 4 * 100 = 12.5, cast
                // down to 12.
                int finalProgress = (int) ((completedSteps + (progress / 100d)) / totalSteps * 100);
                progressListener.onProgressChanged(device, finalProgress);
            }

            @Override
            public void onCancel(Device device, String reason) {
                MultiStepOtaTask.this.onCancelled("step1: " + reason);
                VitalLog.e("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", OTA onCancel step1: msg = " + reason);
            }
        });
        // The package path comes from OtaAssets, so this step does not depend on the caller's
        // file.
        task.setFile(new File(file_step1));
        task.setStepTag(stepTag);
        task.setTargetMac(mac);
        task.setForceRestart(false);
        task.start();
    }

    /**
     * step2: flashes the bundled second-step package
     */
    public void startSecondStep(final String mac, final String stepTag) {
        VitalLog.d("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", start OTA step2, targetMac = " + mac);

        String file_step2 = OtaAssets.getAssetPath("ota/VV_BL_ota_second_step_BLE4.1_to_4.2.zip");

        DfuTask task = new DfuTask(context, device);
        task.setKeepBond(false);
        task.setCallback(callback);
        task.setOtaListener(new OTAListener() {
            @Override
            public void onComplete(Device device) {
                // With a second-step package totalSteps is 2, so completing step2 makes
                // completedSteps 2 and the task ends here.
                completedSteps = completedSteps + 1;
                if (completedSteps < totalSteps) {
                    //开始step3
                    taskQueue.onNext(() ->
                            startThirdStep(mac, "DfuTarg_Second_step")
                    );
                } else {
                    onCompleted();
                }
            }

            @Override
            public void onError(Device device, int err_code, String err_msg) {
                MultiStepOtaTask.this.onFailed(err_code, "step2: " + err_msg);
                VitalLog.e("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", OTA Error step2: code = " + err_code + ", msg = " + err_msg);
            }

            @Override
            public void onProgressChanged(Device device, int progress) {
                // Example with totalSteps 4 and one finished step: 30% into step2 gives (1 + 0.3)
                // / 4 * 100 = 32.5, reported as 32.
                int finalProgress = (int) ((completedSteps + (progress / 100d)) / totalSteps * 100);
                progressListener.onProgressChanged(device, finalProgress);
            }

            @Override
            public void onCancel(Device device, String reason) {
                MultiStepOtaTask.this.onCancelled("step2: " + reason);
                VitalLog.e("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", OTA onCancel step2: msg = " + reason);
            }
        });
        task.setFile(new File(file_step2));
        task.setStepTag(stepTag);
        task.setTargetMac(mac);
        task.setForceRestart(false);
        task.start();
    }

    /**
     * step3: flashes the bundled project package
     */
    public void startThirdStep(final String mac, final String stepTag) {
        VitalLog.d("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", start OTA step3, targetMac = " + mac);

        // Step3 flashes a fixed project image from the assets before step4 flashes the caller's
        // file.
        String file_step3 = OtaAssets.getAssetPath("ota/vv330_project_v2.1.0.0015.zip");

        DfuTask task = new DfuTask(context, device);
        task.setKeepBond(false);
        task.setCallback(callback);
        task.setOtaListener(new OTAListener() {
            @Override
            public void onComplete(Device device) {
                completedSteps = completedSteps + 1;
                if (completedSteps < totalSteps) {
                    //开始step4
                    taskQueue.onNext(() ->
                            startFourthStep(mac, "VV_OTA")
                    );
                } else {
                    onCompleted();
                }
            }

            @Override
            public void onError(Device device, int err_code, String err_msg) {
                MultiStepOtaTask.this.onFailed(err_code, "step3: " + err_msg);
                VitalLog.e("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", OTA Error step3: code = " + err_code + ", msg = " + err_msg);
            }

            @Override
            public void onProgressChanged(Device device, int progress) {
                int finalProgress = (int) ((completedSteps + (progress / 100d)) / totalSteps * 100);
                progressListener.onProgressChanged(device, finalProgress);
            }

            @Override
            public void onCancel(Device device, String reason) {
                MultiStepOtaTask.this.onCancelled("step3: " + reason);
                VitalLog.e("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", OTA onCancel step3: msg = " + reason);
            }
        });
        task.setFile(new File(file_step3));
        task.setStepTag(stepTag);
        task.setTargetMac(mac);
        task.setForceRestart(false);
        task.start();
    }

    /**
     * step4: flashes the file given to this task
     */
    public void startFourthStep(final String mac, final String stepTag) {
        // Step4 is the only step that reads the task's own file; its absolute path is handed to
        // DfuTask.
        String file_step4 = file.getAbsolutePath();

        VitalLog.d("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", start OTA step4: targetMac = " + mac + ", file_step4 = " + file_step4);

        DfuTask task = new DfuTask(context, device);
        task.setKeepBond(false);
        task.setCallback(callback);
        task.setOtaListener(new OTAListener() {
            @Override
            public void onComplete(Device device) {
                // completedSteps is not incremented here, since step4 never chains to another
                // step.
                onCompleted();
            }

            @Override
            public void onError(Device device, int err_code, String err_msg) {
                MultiStepOtaTask.this.onFailed(err_code, "step4: " + err_msg);
                VitalLog.e("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", OTA Error step4: code = " + err_code + ", msg = " + err_msg);
            }

            @Override
            public void onProgressChanged(Device device, int progress) {
                // The int cast truncates, e.g. 99% into step4 with 3 of 4 steps done gives 99.75
                // and reports 99.
                int finalProgress = (int) ((completedSteps + (progress / 100d)) / totalSteps * 100);
                finalProgress = (progress == 100 ? 100 : finalProgress);//最后一步完成时报告100
                progressListener.onProgressChanged(device, finalProgress);
            }

            @Override
            public void onCancel(Device device, String reason) {
                MultiStepOtaTask.this.onCancelled("step4: " + reason);
                VitalLog.w("OTATask", LogCommon.getPrefix(mac, stepTag) + ", " + getTaskName() + ", OTA onCancel step4: msg = " + reason);
            }
        });
        task.setFile(new File(file_step4));
        task.setStepTag(stepTag);
        task.setTargetMac(mac);
        task.setForceRestart(false);
        task.start();
    }

    @Override
    public boolean isFileSupported() {
        // The character class [VV_BL_]* matches any run of V, B, L and underscore, so
        // "VV_BL_ota_second_step_BLE4.1_to_4.2.zip" passes, as does a versioned firmware zip.
        return OTAManager.matchPatter("^[VV_BL_]*(ota_first_step|ota_second_step)_BLE4.1_to_4.2\\.zip$", file.getName()) ||
                OTAManager.matchPatter("^(((vv|VV)[a-zA-Z0-9]{3}|BLACK_GOLD)_(BL|FW|project)|bootloader|vitalscout)_(v|V)*([2-9].\\d+.\\d+(\\.|\\d+)*).*?\\.zip$", file.getName());
    }


    /**
     * Maps a file name to how many steps the chain must run to reach it: first-step package 1,
     * second-step package 2, versioned firmware zip 4, anything else 0, which doStart treats as
     * failure. Example: "vv330_project_v2.1.0.0015.zip" matches the firmware pattern and gives 4;
     * no name gives 3.
     */
    public double getStepForFile(final String filename) {
        if (OTAManager.matchPatter("^[VV_BL_]*(ota_first_step)_BLE4.1_to_4.2\\.zip$", filename)) {
            return 1;
        } else if (OTAManager.matchPatter("^[VV_BL_]*(ota_second_step)_BLE4.1_to_4.2\\.zip$", filename)) {
            return 2;
        } else if (OTAManager.matchPatter("^(((vv|VV)[a-zA-Z0-9]{3}|BLACK_GOLD)_(BL|FW|project)|bootloader|vitalscout)_(v|V)*([2-9].\\d+.\\d+(\\.|\\d+)*).*?\\.zip$", filename)) {
            return 4;
        } else {
            return 0;
        }
    }


    @Override
    public void doStart() {
        // With checkFile false the name check is skipped, but an unmatched name still fails below
        // with the same code 4039.
        if (checkFile && !isFileSupported()) {
            onFailed(4039, "not supported file: " + file.getName());
            return;
        }

        //获取当前升级文件的步骤
        totalSteps = getStepForFile(file.getName());
        if (totalSteps <= 0) {
            onFailed(4039, "can not match file step: " + file.getName());
            return;
        }
        //注册
        DfuServiceListenerHelper.registerProgressListener(VitalClient.getInstance().getAppContext(), this, device.getId());
        //开始升级
        taskQueue.onNext(() ->
                startFirstStep(device.getId(), "VV_OTA")
        );
    }


}
