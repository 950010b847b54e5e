// Stand-in for the BP5S cuff SDK (com.ellelor.communication manager/control), which no registry
// serves. Written from its callers in the sdk (device/bp5s/BP5SManager, device2/Bp5sDeviceMaster).
package com.ellelor.communication.manager;

import java.util.Map;

/**
 * Events of the devices a client registered for; override the ones wanted. They arrive on the main
 * thread.
 */
public abstract class iHealthDevicesCallback {

    public void onScanDevice(String mac, String deviceType, int rssi, Map manufactorData) {
    }

    public void onScanError(String error, long delay) {
    }

    public void onScanFinish() {
    }

    /** status: 1 connected, 2 disconnected, 3 connection failed. */
    public void onDeviceConnectionStateChange(String mac, String deviceType, int status, int errorID, Map manufactorData) {
    }

    public void onUserStatus(String username, int userStatus) {
    }

    /** A device's answer or report: an action name and its JSON message. */
    public void onDeviceNotify(String mac, String deviceType, String action, String message) {
    }
}
