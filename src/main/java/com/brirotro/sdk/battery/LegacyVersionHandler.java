/*
 * Turns ten-byte battery frames for one device into filtered BatteryInfo updates. handleBtFrame
 * drops a reading whose percentage moves 15 points or more from the last accepted voltage, builds
 * the info from bytes 3 to 7, averages voltage over a 20-entry window, then holds it so it never
 * rises while discharging or falls otherwise. dispatchBattery notifies only on change.
 * lastVoltage, chargeStatus, lastInfo and voltageWindow carry state between frames, and reset
 * clears them.
 */
package com.brirotro.sdk.battery;

import static com.brirotro.sdk.model.BatteryInfo.ChargeStatus.INCHARGING_ABNORMAL;
import static com.brirotro.sdk.model.BatteryInfo.ChargeStatus.INCHARGING_COMPLETE;
import static com.brirotro.sdk.model.BatteryInfo.ChargeStatus.INCHARGING_NOT_COMPLETE;
import static com.brirotro.sdk.model.BatteryInfo.ChargeStatus.NOT_INCHARGING;
import static com.brirotro.sdk.model.BatteryInfo.ChargeStatus.UNKNOWN;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.dataparser.battery.Battery;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.BatteryInfo.ChargeStatus;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LegacyVersionHandler implements DataHandler {
    public Device device;
    public DataReceiveListener listener;
    public DeviceConnection deviceMaster;
    // 保存更新窗口内电池电压生成动态平均值
    public ArrayList<Double> voltageWindow = new ArrayList<>();
    // 上一次的电池电压
    public volatile int lastVoltage = 0;
    // 充电状态的缓存
    public volatile ChargeStatus chargeStatus;
    // 上一次读取的电池信息
    public volatile BatteryInfo lastInfo;

    public LegacyVersionHandler(DeviceConnection deviceMaster, Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
        this.deviceMaster = deviceMaster;
    }

    /**
     * Voltage and status are stored for every reading, even a repeat, so later checks compare
     * against it; the connection and listener are notified only when BatteryInfo.equals reports a
     * change.
     */
    public final void dispatchBattery(Device device, DataReceiveListener listener, BatteryInfo batteryInfo) {
        Map map = new HashMap<>();
        map.put("data", batteryInfo);
        this.lastVoltage = batteryInfo.getVoltage();
        this.chargeStatus = batteryInfo.getStatus();
        if (lastInfo == null || !lastInfo.equals(batteryInfo)) {
            VitalLog.printI("handleDataReceived -- onBatteryChange: name = " + device.getName() + ", data = " + map);
            lastInfo = batteryInfo;
            deviceMaster.updateBatteryInfo(batteryInfo);
            if (listener != null) {
                listener.onBatteryChange(device, map);
            }
        }
    }

    /**
     * Status comes from toChargeStatus and voltage from the first two array bytes; a third byte is
     * read as temperature. Any exception, such as an array shorter than two, is logged and leaves
     * null, which still goes to updateBatteryInfo.
     */
    public BatteryInfo buildBatteryInfo(byte chargeStatusValue, byte chargeLevelValue, byte[] voltageByteArray) {

        BatteryInfo batteryInfo = null;

        try {
            ChargeStatus chargeStatus = toChargeStatus(chargeStatusValue);
            int voltage = BatteryInfo.parseVoltage(voltageByteArray[0], voltageByteArray[1]);

            BatteryInfo.parseLevel(chargeStatus, voltage, chargeLevelValue);

            batteryInfo = new BatteryInfo(device, chargeStatusValue, chargeLevelValue, voltageByteArray);
            if (voltageByteArray.length == 3) {
                batteryInfo.setTemperature(BatteryInfo.parseTemperature(voltageByteArray[2]));
            }

            batteryInfo.setStatus(resolveChargeStatus(chargeStatus, voltage));
            batteryInfo.setVoltage(voltage);
            batteryInfo.setPercent(BrirotroLibrary.calculatePercentage(voltage, batteryInfo.getStatus()));
            this.chargeStatus = batteryInfo.getStatus();
        } catch (Exception e) {
            VitalLog.e(e);
        }
        deviceMaster.updateBatteryInfo(batteryInfo);
        return batteryInfo;
    }

    /**
     * Both millivolt values are converted to volts, passed to Battery.getPercent, scaled by 100
     * and truncated; a gap of 15 or more, e.g. 40 against 56, is unstable. No previous voltage (0)
     * accepts anything.
     */
    public final boolean isStableVoltage(int voltage) {
        if (lastVoltage == 0) {
            return true;
        }
        // 电量变化不小于15%视为不稳定
        int percent1 = (int) (Battery.getPercent(1.0 * lastVoltage / 1000) * 100);
        int percent2 = (int) (Battery.getPercent(1.0 * voltage / 1000) * 100);
        if ((Math.abs(percent1 - percent2) >= 15)) {
            return false;
        }
        return true;
    }

    /**
     * Same 15-point rule, but both percentages come from calculatePercentage with the given
     * status; handleBtFrame drops frames that fail it.
     */
    public final boolean isStablePercent(int voltage, ChargeStatus chargeStatus) {
        if (lastVoltage == 0) {
            return true;
        }
        int percent1 = BrirotroLibrary.calculatePercentage(voltage, chargeStatus);
        int percent2 = BrirotroLibrary.calculatePercentage(lastVoltage, chargeStatus);
        if ((Math.abs(percent1 - percent2) >= 15)) {
            return false;
        }
        return true;
    }

    @Override
    public BatteryInfo parseBatteryInfo(byte chargeStatusValue, byte chargeLevelValue, byte[] voltageArr) {
        return buildBatteryInfo(chargeStatusValue, chargeLevelValue, voltageArr);
    }

    /**
     * Reads the byte as 0 to 255; codes above 3 map to UNKNOWN.
     */
    public final ChargeStatus toChargeStatus(byte chargeStatusValue) {
        switch (chargeStatusValue & 0xFF) {
            case 0x00:
                return INCHARGING_NOT_COMPLETE;
            case 0x01:
                return INCHARGING_COMPLETE;
            case 0x02:
                return NOT_INCHARGING;
            case 0x03:
                return INCHARGING_ABNORMAL;
            default:
                return UNKNOWN;
        }
    }

    /**
     * A fresh NOT_INCHARGING is returned as is. Otherwise a cached INCHARGING_COMPLETE is kept
     * while voltage is at least Battery.VOLTAGE_MAX in millivolts, so a later not-complete code at
     * full voltage still reports complete.
     */
    public final ChargeStatus resolveChargeStatus(ChargeStatus chargeStatus, int voltage) {
        ChargeStatus result = chargeStatus;
        if (result == NOT_INCHARGING) {
            return result;
        }
        if (this.chargeStatus == INCHARGING_COMPLETE && voltage >= Battery.VOLTAGE_MAX * 1000) {
            result = this.chargeStatus;
        }
        return result;
    }

    /**
     * Clamps to the Battery.VOLTAGE_MIN to VOLTAGE_MAX range in millivolts, then applies the
     * direction rule; e.g. discharging at 3900 mV after 3850 mV returns 3850.
     */
    public final int smoothVoltage(BatteryInfo batteryInfo, int voltage) {

        if (voltage < (Battery.VOLTAGE_MIN * 1000) || voltage > (Battery.VOLTAGE_MAX * 1000)) {
            voltage = (int) (Math.max(Battery.VOLTAGE_MIN * 1000, Math.min(voltage, Battery.VOLTAGE_MAX * 1000)));
        }
        if (lastVoltage != 0) {
            // 放电状态，如果电压比上一次大，现在值 = 上次值
            // 充电状态，如果电压比上一次小，现在值 = 上次值
            if (batteryInfo.getStatus() == NOT_INCHARGING) {
                if (voltage >= lastVoltage) {
                    voltage = lastVoltage;
                }
            } else {
                if (voltage <= lastVoltage) {
                    voltage = lastVoltage;
                }
            }

        }
        return voltage;
    }

    /**
     * An empty list would give NaN from 0.0 / 0, but handleBtFrame fills the window before
     * averaging.
     */
    public final double average(ArrayList<Double> voltages) {
        double result = 0.0;
        for (double i : voltages) {
            result += i;
        }
        return result / voltages.size();
    }

    @Override
    public void handleBtFrame(byte[] arr) {

        // Layout used below: status byte 3, level byte 4, voltage bytes 5 and 6, temperature byte
        // 7.
        if (arr == null || arr.length != 10) {
            return;
        }

        int voltage = BatteryInfo.parseVoltage(arr[5], arr[6]);
        ChargeStatus chargeStatus = BatteryInfo.parseStatusWithDevice(device, arr[3], voltage);
        BatteryInfo.parseLevel(chargeStatus, voltage, arr[4]);
        BrirotroLibrary.calculatePercentage(voltage, chargeStatus);

        // A dropped frame leaves lastVoltage unchanged, so later frames are still compared with
        // the last accepted value.
        if (!isStablePercent(voltage, chargeStatus)) {
            VitalLog.e("invalid voltage : " + voltage + ", preVoltage = " + lastVoltage);
            return;
        }

        BatteryInfo batteryInfo = buildBatteryInfo(arr[3], arr[4], new byte[]{arr[5], arr[6], arr[7]});

        if (batteryInfo == null) {
            return;
        }

        // 初始化电压窗口
        if (voltageWindow.size() == 0) {
            // The first frame fills all 20 slots with its voltage, so the average starts at that
            // reading rather than near zero.
            for (int i = 0; i < 20; i++) {
                voltageWindow.add((double) voltage);
            }
        } else {
            // 加入窗口，不大于20
            voltageWindow.add((double) voltage);
        }
        while (voltageWindow.size() > 20) {
            voltageWindow.remove(0);
        }
        // Truncated to int; 19 entries of 3800 and one of 3820 average to 3801.
        int avgVoltage = (int) average(voltageWindow);
        voltage = this.smoothVoltage(batteryInfo, avgVoltage);
        batteryInfo.setVoltage(voltage);
        batteryInfo.setPercent(BrirotroLibrary.calculatePercentage(voltage, batteryInfo.getStatus()));

        dispatchBattery(device, listener, batteryInfo);
    }

    @Override
    public void reset() {
        // chargeStatus becomes NOT_INCHARGING, not null, so no cached complete state survives;
        // with lastVoltage 0 the next frame passes the stability check, skips the direction rule
        // and refills the window.
        lastVoltage = 0;
        chargeStatus = NOT_INCHARGING;
        lastInfo = null;
        voltageWindow.clear();
    }

    @Override
    public void destroy() {
    }
}
