/*
 * Turns ten-byte battery frames into BatteryInfo with no filtering or smoothing. handleBtFrame
 * builds the info from bytes 3 to 7, and dispatchBattery forwards every result to the connection
 * and listener, remembering its voltage; reset only zeroes that voltage.
 */
package com.brirotro.sdk.battery;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.BatteryInfo.ChargeStatus;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class NewVersionHandler implements DataHandler {
    public Device device;
    public DataReceiveListener listener;
    public DeviceConnection deviceMaster;
    // 保存上一次读取的电池电压
    public volatile int voltage = 0;


    public NewVersionHandler(DeviceConnection deviceMaster, Device device, DataReceiveListener listener) {
        this.deviceMaster = deviceMaster;
        this.device = device;
        this.listener = listener;
    }

    /**
     * Every reading is sent, with no comparison against an earlier one; a null listener is
     * skipped.
     */
    public final void dispatchBattery(Device device, DataReceiveListener listener, BatteryInfo batteryInfo) {
        Map map = new HashMap<>();
        map.put("data", batteryInfo);
        this.voltage = batteryInfo.getVoltage();
        deviceMaster.updateBatteryInfo(batteryInfo);
        VitalLog.printI("handleDataReceived -- onBatteryChange: name = " + device.getName() + ", data = " + map);
        if (listener != null) {
            listener.onBatteryChange(device, map);
        }
    }

    /**
     * Unlike the legacy path, status comes from parseStatusWithDevice using the decoded voltage,
     * and the percentage uses the device's product type. A third array byte is read as
     * temperature. Any exception is logged and leaves null, which is still passed to
     * updateBatteryInfo.
     */
    public final BatteryInfo buildBatteryInfo(byte chargeStatusValue, byte chargeLevelValue, byte[] voltageArr) {

        BatteryInfo batteryInfo = null;

        try {
            int voltage = BatteryInfo.parseVoltage(voltageArr[0], voltageArr[1]);
            ChargeStatus chargeStatus = BatteryInfo.parseStatusWithDevice(device, chargeStatusValue, voltage);

            BatteryInfo.parseLevel(chargeStatus, voltage, chargeLevelValue);

            batteryInfo = new BatteryInfo(device, chargeStatusValue, chargeLevelValue, voltageArr);
            if (voltageArr.length == 3) {
                batteryInfo.setTemperature(BatteryInfo.parseTemperature(voltageArr[2]));
            }

            batteryInfo.setStatus(chargeStatus);
            batteryInfo.setVoltage(voltage);

            int productType = com.brirotro.sdk.model.DeviceInfoUtils.getProductType(device);
            int p = BrirotroLibrary.calculatePercentage(voltage, batteryInfo.getStatus(), productType);
            // Abnormal charging above 4100 mV is reported as full, e.g. 4150 mV gives 100 whatever
            // the calculated percentage.
            if (chargeStatus == ChargeStatus.INCHARGING_ABNORMAL && voltage > 4100) {
                p = 100;
            }
            batteryInfo.setPercent(p);
        } catch (Exception e) {
            VitalLog.e(e);
        }
        deviceMaster.updateBatteryInfo(batteryInfo);
        return batteryInfo;
    }

    @Override
    public BatteryInfo parseBatteryInfo(byte chargeStatusValue, byte chargeLevelValue, byte[] voltageArr) {
        return buildBatteryInfo(chargeStatusValue, chargeLevelValue, voltageArr);
    }

    @Override
    public void handleBtFrame(byte[] arr) {

        // Frames of any other length are ignored, and a null result from buildBatteryInfo stops
        // dispatch.
        if (arr == null || arr.length != 10) {
            return;
        }

        BatteryInfo batteryInfo = buildBatteryInfo(arr[3], arr[4], new byte[]{arr[5], arr[6], arr[7]});

        if (batteryInfo == null) {
            return;
        }

        dispatchBattery(device, listener, batteryInfo);
    }

    @Override
    public void reset() {
        voltage = 0;
    }

    @Override
    public void destroy() {
    }
}
