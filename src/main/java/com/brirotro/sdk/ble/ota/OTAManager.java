package com.brirotro.sdk.ble.ota;

import android.content.Context;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.ota.DfuFirstStepTask;
import com.brirotro.sdk.ota.OtaAssets;
import com.brirotro.sdk.ota.OtaTaskBase;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Starts a firmware update: packages for the old bootloader go through DfuFirstStepTask, which
 * switches the patch into DFU mode first; every other package is sent directly.
 */
public class OTAManager {

    public Context context;

    public OTAManager(Context context) {
        // The application context is kept so the manager holds no activity.
        this.context = context.getApplicationContext();
    }

    public void startOTA(Device device, File file, OTAListener listener, boolean notify) {
        OtaTaskBase firstStep = new DfuFirstStepTask(context, device);
        firstStep.setFirmwareFile(file);
        // isFileSupported picks the task; the first-step task is built even when unused.
        OtaAssets task = firstStep.isFileSupported() ? firstStep : new OtaTaskBase(context, device).setFirmwareFile(file);
        task.setNotify(notify).addListener(listener);
        task.start();
    }

    public static boolean matchPatter(String regex, String name) {
        // A null name never matches; matches() needs the whole name to match.
        return name != null && Pattern.compile(regex).matcher(name).matches();
    }
}
