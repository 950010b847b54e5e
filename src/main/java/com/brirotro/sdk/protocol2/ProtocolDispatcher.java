/*
 * Chooses one DataHandler implementation when built, based on the device's firmware version, and
 * forwards each of its four calls to that delegate unchanged.
 */
package com.brirotro.sdk.protocol2;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.battery.DataHandler;
import com.brirotro.sdk.battery.LegacyVersionHandler;
import com.brirotro.sdk.battery.NewVersionHandler;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

public class ProtocolDispatcher implements DataHandler {

    /**
     * Assigned only in the constructor here, so the choice made there holds for later calls.
     */
    public DataHandler delegate;
    public DeviceConnection deviceMaster;

    public ProtocolDispatcher(DeviceConnection deviceMaster, Device device,
                       DataReceiveListener listener) {
        this.deviceMaster = deviceMaster;
        String fwVersion = DeviceInfoUtils.getFwVersion(device);
        // A non-negative compareVersion result against "1.4.0" selects NewVersionHandler; anything
        // lower selects LegacyVersionHandler. Both receive the same connection, device and
        // listener.
        if (VersionUtils.compareVersion(fwVersion, "1.4.0") >= 0) {
            delegate = new NewVersionHandler(deviceMaster, device, listener);
        } else {
            delegate = new LegacyVersionHandler(deviceMaster, device, listener);
        }
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public BatteryInfo parseBatteryInfo(byte chargeStatus, byte battery1, byte[] version2) {

        return delegate.parseBatteryInfo(chargeStatus, battery1, version2);
    }

    @Override
    public void handleBtFrame(byte[] values) {
        delegate.handleBtFrame(values);
    }

    @Override
    public void reset() {
        delegate.reset();
    }

}
