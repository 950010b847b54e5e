/*
 * Runs on the main handler after lead off. It records a LeadOff cloud event only if the lead is
 * still off and no data arrived for 100 seconds; otherwise it re-arms itself for the rest of that
 * window.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.cloudevent.CloudEventStore;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.local.database.DatabaseManager;

public class LeadOffCheckTask implements Runnable {

    public final EcgReceiveListener receiveListener;

    public LeadOffCheckTask(final EcgReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    @Override
    public void run() {
        Boolean leadOn = (Boolean) receiveListener.deviceMaster.device.getExtraInfo("patchLeadStatus");
        // If the lead came back on, the task ends without rescheduling.
        if (!leadOn) {
            long now = System.currentTimeMillis();
            if (receiveListener.deviceMaster.lastReceiveTime + 100 * 1000L <= now) {
                CloudEvent event = new CloudEvent()
                        .setSubtype("LeadOff")
                        .setType("sensorEvent")
                        .setSensorId(receiveListener.deviceMaster.device.getName())
                        .setSubjectId((String) VitalClient.getInstance().getBuilder().getExtra("subjectId"))
                        .setRecordTime(System.currentTimeMillis())
                        .setManual(1);
                DatabaseManager.postCloudEventSave(event);
                CloudEventStore.saveEvent(receiveListener.deviceMaster.device.getName(), event);
            } else {
                // e.g. data last arrived 40 s ago, so the next check runs in 100 - 40 = 60 s.
                receiveListener.scheduleLeadOffCheck(receiveListener.deviceMaster.lastReceiveTime + 100 * 1000L - now);
            }
        }
    }

}
