/*
 * Receives parsed stream output for one EcgDeviceMaster. It updates the master's shared state
 * (last receive time, lead extra, battery, flash flag) and forwards each callback to the master's
 * dataReceiveListener and, for status callbacks, its deviceStatusListener when set. Lead off
 * schedules a LeadOffCheckTask 100 seconds out on the master's main handler, and lead on cancels
 * it. A flash remainder that drops from above 30 to 0 records a FlashClear cloud event.
 */
package com.brirotro.sdk.device2;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.cloudevent.CloudEventStore;
import com.brirotro.sdk.cloudlog.CloudLogger;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.cloud.CloudEvent;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.utils.MapUtils;

import java.util.Map;

public class EcgReceiveListener implements DataReceiveListener {


    public final EcgDeviceMaster deviceMaster;

    /**
     * A single shared task, so removeCallbacks can cancel a pending check before a new one is
     * posted.
     */
    public Runnable leadOffRunnable;

    public EcgReceiveListener(final EcgDeviceMaster deviceMaster) {
        this.deviceMaster = deviceMaster;
        leadOffRunnable = new LeadOffCheckTask(this);
    }

    @Override
    public void onReceiveData(Device device, Map<String, Object> map) {
        // Stamped before forwarding; LeadOffCheckTask measures silence from this time.
        deviceMaster.lastReceiveTime = System.currentTimeMillis();
        if (deviceMaster.dataReceiveListener != null) {
           deviceMaster.dataReceiveListener.onReceiveData(device, map);
        }
        if (deviceMaster.sampleDataListener != null) {
            // Only SampleData payloads reach sampleDataListener, tagged with whether they came
            // from flash.
            if (map.get("data") instanceof SampleData) {
                SampleData data = (SampleData) map.get("data");
                deviceMaster.sampleDataListener.onReceiveSampleData(device, data.isFlash(), data);
            }
        }
    }

    @Override
    public void onBatteryChange(Device device, Map<String, Object> map) {
        BatteryInfo batteryInfo = MapUtils.parserMapValue(map, "data",
                BatteryInfo.class, null);
        // A missing or non-battery payload skips the master update but is still forwarded.
        if (batteryInfo != null) {
            deviceMaster.updateBatteryInfo(batteryInfo);
        }
        if (deviceMaster.dataReceiveListener != null) {
            deviceMaster.dataReceiveListener.onBatteryChange(device, map);
        }
        if (deviceMaster.deviceStatusListener != null) {
            deviceMaster.deviceStatusListener.onBatteryChange(device, map);
        }
    }

    @Override
    public void onLeadStatusChange(Device device, boolean on) {
        deviceMaster.putExtraInfo("patchLeadStatus", on);
        CloudLogger.logStatus(deviceMaster.device,"leadStatus",on);
        if (on) {
            deviceMaster.mainHandler.removeCallbacks(leadOffRunnable);
            // Lead back on also sends an ack with count 0, subject to sendDataAck's checks.
            deviceMaster.sendDataAck(0);
        } else {
            scheduleLeadOffCheck(100 * 1000L);
        }
        if (deviceMaster.dataReceiveListener != null) {
            deviceMaster.dataReceiveListener.onLeadStatusChange(device, on);
        }
        if (deviceMaster.deviceStatusListener != null) {
            deviceMaster.deviceStatusListener.onLeadStatusChange(device, on);
        }
    }

    /**
     * Removing before posting keeps at most one check pending.
     */
    public final void scheduleLeadOffCheck(long duration) {
        deviceMaster.mainHandler.removeCallbacks(leadOffRunnable);
        deviceMaster.mainHandler.postDelayed(leadOffRunnable, duration);
    }

    @Override
    public void onDeviceInfoUpdate(Device device, Map<String, Object> map) {
        if (deviceMaster.dataReceiveListener != null) {
            deviceMaster.dataReceiveListener.onDeviceInfoUpdate(device, map);
        }
        if (deviceMaster.deviceStatusListener != null) {
            deviceMaster.deviceStatusListener.onDeviceInfoUpdate(device, map);
        }
    }

    @Override
    public void onFlashStatusChange(Device device, int remainder) {
        // e.g. 45 then 0 records one event, while 10 then 0 records none because 10 never armed
        // the flag.
        if (remainder > 30) {
            deviceMaster.flashNearlyFull = true;
        }
        if (remainder == 0 && deviceMaster.flashNearlyFull) {
            deviceMaster.flashNearlyFull = false;
            CloudEvent event = new CloudEvent()
                    .setSubtype("FlashClear")
                    .setType("sensorEvent")
                    .setSensorId(deviceMaster.device.getName())
                    .setManual(1)
                    .setSubjectId((String) VitalClient.getInstance()
                            .getBuilder().getExtra("subjectId"))
                    .setRecordTime(System.currentTimeMillis())
                    ;
            DatabaseManager.postCloudEventSave(event);
            CloudEventStore.saveEvent(deviceMaster.device.getName(), event);
        }
        if (deviceMaster.dataReceiveListener != null) {
            deviceMaster.dataReceiveListener.onFlashStatusChange(device, remainder);
        }
        if (deviceMaster.deviceStatusListener != null) {
            deviceMaster.deviceStatusListener.onFlashStatusChange(device, remainder);
        }
    }

    @Override
    public void onFlashUploadFinish(Device device) {
        if (deviceMaster.dataReceiveListener != null) {
            deviceMaster.dataReceiveListener.onFlashUploadFinish(device);
        }
        if (deviceMaster.deviceStatusListener != null) {
            deviceMaster.deviceStatusListener.onFlashUploadFinish(device);
        }
    }
}
