/*
 * Runs the last connect step: when posted, it asks the device master to sync time if supported,
 * reusing the step task's listener and options.
 */
package com.brirotro.sdk.device2;

public class ConnectFinishTask implements Runnable {

    public final ConnectStepTask connectStepTask;

    public ConnectFinishTask(ConnectStepTask connectStepTask) {
        this.connectStepTask = connectStepTask;
    }

    @Override
    public void run() {
        connectStepTask.deviceMaster.syncTimeIfSupported(connectStepTask.listener, connectStepTask.options);
    }
}
