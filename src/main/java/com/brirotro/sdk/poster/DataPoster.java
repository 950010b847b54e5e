/*
 * Fans out each DataReceiveListener event to every non-null callback in the inherited
 * callbackList. When isSync() is true each callback runs on the calling thread in list order and
 * the event is logged after it returns; otherwise one Runnable per callback is posted to the
 * inherited handler, so delivery happens later. All six event methods follow this same loop,
 * differing only in the callback invoked and the log text.
 */
package com.brirotro.sdk.poster;

import com.brirotro.sdk.DataListener;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.ble.poster.AbsPoster;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.Map;

public class DataPoster extends AbsPoster<DataReceiveListener> implements DataReceiveListener {

    public static final String TAG = "DataPoster";

    @Override
    public void onBatteryChange(Device device, Map<String, Object> data) {
        // In sync mode each non-null callback is called inline in turn. In async mode one runnable
        // is posted per listener.
        for (final DataReceiveListener callback : callbackList) {
            if (callback != null) {
                if (isSync()) {
                    callback.onBatteryChange(device, data);
                    // Logging follows the callback, so an exception thrown by a callback skips
                    // this log and ends the loop for the callbacks after it.
                    VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", onBatteryChange: data = " + GSON.toJson(data));
                    continue;
                }
                // The Runnable captures device and data by reference; they are read when the task
                // runs, not when it is posted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onBatteryChange(device, data);
                            VitalLog.d(TAG, LogCommon.getPrefix(device, DataPoster.this) + ", onBatteryChange: data = " + GSON.toJson(data));
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onDeviceInfoUpdate(Device device, Map<String, Object> data) {
        // Same dispatch rules as onBatteryChange: sync calls each listener inline, async posts
        // to each.
        for (final DataReceiveListener callback : callbackList) {
            if (callback != null) {
                if (isSync()) {
                    callback.onDeviceInfoUpdate(device, data);
                    VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", onDeviceInfoUpdate: data = " + GSON.toJson(data));
                    continue;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDeviceInfoUpdate(device, data);
                            VitalLog.d(TAG, LogCommon.getPrefix(device, DataPoster.this) + ", onDeviceInfoUpdate: data = " + GSON.toJson(data));
                        }
                    }
                });

            }

        }
    }

    /**
     * isLeadOn is a primitive captured by value, so each posted task reports the state at the time
     * of this call.
     */
    @Override
    public void onLeadStatusChange(Device device, boolean isLeadOn) {
        for (final DataReceiveListener callback : callbackList) {
            if (callback != null) {
                if (isSync()) {
                    callback.onLeadStatusChange(device, isLeadOn);
                    VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", onLeadStatusChange: isLeadOn = " + isLeadOn);
                    continue;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLeadStatusChange(device, isLeadOn);
                            VitalLog.d(TAG, LogCommon.getPrefix(device, DataPoster.this) + ", onLeadStatusChange: isLeadOn = " + isLeadOn);
                        }
                    }
                });

            }
        }
    }

    /**
     * Carries only the device; the same sync or posted dispatch applies.
     */
    @Override
    public void onFlashUploadFinish(Device device) {
        for (final DataReceiveListener callback : callbackList) {
            if (callback != null) {
                if (isSync()) {
                    callback.onFlashUploadFinish(device);
                    VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", onFlashUploadFinish");
                    continue;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFlashUploadFinish(device);
                            VitalLog.d(TAG, LogCommon.getPrefix(device, DataPoster.this) + ", onFlashUploadFinish");
                        }
                    }
                });

            }

        }
    }

    /**
     * Iterates callbackList as DataListener and calls onReceiveData on each; logs go through
     * describeDataMap so SampleData payloads are summarized rather than serialized whole.
     */
    @Override
    public void onReceiveData(Device device, Map<String, Object> data) {
        for (final DataListener callback : callbackList) {
            if (callback != null) {
                if (isSync()) {
                    callback.onReceiveData(device, data);
                    VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", onReceiveData: " + describeDataMap(data));
                    continue;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onReceiveData(device, data);
                            // Inside the anonymous Runnable the static describeData helper reaches
                            // describeDataMap through the outer instance.
                            VitalLog.d(TAG, LogCommon.getPrefix(device, DataPoster.this) + ", onReceiveData: " + describeData(DataPoster.this, data));
                        }
                    }
                });

            }
        }
    }

    /**
     * Looks only at the "data" entry: a SampleData yields a time and flash summary, anything else,
     * including a missing entry, falls back to GSON.toJson of the whole map. A null map would
     * throw.
     */
    public final String describeDataMap(Map<String, Object> map) {
        Object dataObj = map.get("data");
        if (dataObj instanceof SampleData) {
            SampleData data = (SampleData) dataObj;
            return "data.time = " + data.getTime() + ", flash = " + data.isFlash();
        } else {
            return GSON.toJson(map);
        }
    }

    /**
     * Static wrapper forwarding to the given instance's describeDataMap.
     */
    public static String describeData(DataPoster poster, Map map) {
        return poster.describeDataMap(map);
    }

    /**
     * remainderFlashBlock is an int captured by value for each posted task.
     */
    @Override
    public void onFlashStatusChange(Device device, int remainderFlashBlock) {
        for (final DataReceiveListener callback : callbackList) {
            if (callback != null) {
                if (isSync()) {
                    callback.onFlashStatusChange(device, remainderFlashBlock);
                    VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", onFlashStatusChange: remainderFlashBlock = " + remainderFlashBlock);
                    continue;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFlashStatusChange(device, remainderFlashBlock);
                            VitalLog.d(TAG, LogCommon.getPrefix(device, DataPoster.this) + ", onFlashStatusChange: remainderFlashBlock = " + remainderFlashBlock);
                        }
                    }
                });

            }
        }
    }


}
