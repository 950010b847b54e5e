/*
 * Turns 10-byte battery packets into BatteryInfo updates for one device. A packet is dropped if
 * the voltage in bytes 5–6 moves the percentage 15 points or more from the last accepted voltage.
 * Otherwise a BatteryInfo is built with its charge status corrected, and the voltage is added to a
 * 20-entry moving average. That average is clamped to the battery range and kept from moving
 * against the charge direction before the listener is told. lastVoltage, chargeStatus and
 * voltageHistory carry over between packets, and reset() clears them so the next packet starts
 * fresh.
 */
package com.brirotro.sdk.devicedata;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.dataparser.battery.Battery;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Battery state such as the last voltage, the history and the charge status belongs to this
 * handler, so each device keeps its own.
 */
public class BatteryHandler {

    /**
     * Corrected status from the previous packet; updateChargeStatus reads it, so rule 3 compares
     * against the last stored value and not against the device's report.
     */
    public volatile BatteryInfo.ChargeStatus chargeStatus;
    public ArrayList<Double> voltageHistory = new ArrayList<>();
    /**
     * Smoothed and clamped voltage from the last notification; 0 means no reading yet, which turns
     * off both the jump check and the direction rule.
     */
    public volatile int lastVoltage = 0;
    public volatile BatteryInfo batteryInfo;
    /**
     * Used only so that each distinct packet is logged once, not on every repeat.
     */
    public String lastRawData = "";
    public Device device;
    public DataReceiveListener listener;
    public DeviceConnection deviceMaster;

    public BatteryHandler(DeviceConnection deviceMaster, Device device, DataReceiveListener listener) {
        this.deviceMaster = deviceMaster;
        this.device = device;
        this.listener = listener;
    }

    public void onBatteryData(byte[] value) {


        // Packets of any other length are ignored without logging.
        if (value == null || value.length != 10) {
            return;
        }
        String rawData = ByteUtils.getRawData(value);
        if (!rawData.equals(lastRawData)) {
            VitalLog.w("battery data\u258c: " + ByteUtils.getRawData(value));
            lastRawData = rawData;
        }

        // Big-endian unsigned value from bytes 5 and 6; the masks stop sign extension, so 0x0F,
        // 0xA0 gives 4000.
        int voltage = (value[5] & 0xFF) << 8 | value[6] & 0xFF;
        if (!isVoltageValid(voltage)) {
            //电压计算结果不正确
            VitalLog.e("invalid voltage : " + voltage);
            return;
        }

        // Null here means the BatteryInfo constructor threw; the exception was already logged.
        BatteryInfo batteryInfo = createBatteryInfo(value[3], value[4], new byte[]{value[5], value[6],});
        if (batteryInfo == null) {
            return;
        }

        // The first reading fills the window with 20 copies, so the average starts at that reading
        // instead of being pulled toward an empty history.
        if (voltageHistory.size() == 0) {
            for (int i = 0; i < 20; i++) {
                voltageHistory.add((double) voltage);
            }
        } else {
            voltageHistory.add((double) voltage);
        }


        // Drops the oldest entries first, keeping the average over the latest 20 readings.
        while (voltageHistory.size() > 20) {
            voltageHistory.remove(0);
        }

        // The mean is truncated to an int; nineteen readings of 4000 and one of 3980 give 3999.
        int avgV = (int) averageVoltage(voltageHistory);
        applyVoltage(batteryInfo, avgV);

        notifyBatteryChange(listener, batteryInfo);
    }

    /**
     * deviceMaster receives whatever results, including null when construction failed. The status
     * is corrected before being stored, so the next packet sees the corrected value.
     */
    public BatteryInfo createBatteryInfo(byte chargeState, byte voltageLevel, byte[] voltageByteArray) {
        BatteryInfo batteryInfo = null;
        try {
            batteryInfo = new BatteryInfo(device, chargeState, voltageLevel, voltageByteArray);
            updateChargeStatus(batteryInfo);
            this.chargeStatus = batteryInfo.getStatus();
        } catch (Exception e) {
            VitalLog.e(e);
        }
        deviceMaster.updateBatteryInfo(batteryInfo);
        return batteryInfo;
    }

    public final void notifyBatteryChange(DataReceiveListener listener, BatteryInfo batteryInfo) {
        Map data = new HashMap<>();
        data.put("data", batteryInfo);

        // lastVoltage is updated on every call, even when the info is unchanged, so the next jump
        // check and direction rule use the newest value.
        this.lastVoltage = batteryInfo.getVoltage();
        this.chargeStatus = batteryInfo.getStatus();

        // The listener fires only when the info differs from the previous one by equals; identical
        // consecutive readings are suppressed.
        if (this.batteryInfo == null || !this.batteryInfo.equals(batteryInfo)) {
            VitalLog.printI("handleDataReceived -- onBatteryChange: name = " + device.getName() + ", data = " + data);
            this.batteryInfo = batteryInfo;
            deviceMaster.updateBatteryInfo(batteryInfo);

            if (listener != null) listener.onBatteryChange(device, data);
        }
    }

    /**
     * Compares whole-number percentages, each taken from Battery.getPercent, multiplied by 100 and
     * truncated. The reference is the last smoothed, clamped voltage, not the last raw one.
     */
    public final boolean isVoltageValid(int voltage) {
        boolean isValid = true;
        if (lastVoltage == 0) return isValid;
        int lastPercent = (int) (Battery.getPercent(lastVoltage / 1000d) * 100);
        int curPercent = (int) (Battery.getPercent(voltage / 1000d) * 100);
        if (Math.abs(lastPercent - curPercent) >= 15) isValid = false;
        return isValid;
    }

    /**
     * Same behaviour and side effects as createBatteryInfo, including the deviceMaster update.
     */
    public BatteryInfo parseBatteryInfo(byte chargeState, byte voltageLevel, byte[] voltageByteArray) {
        return createBatteryInfo(chargeState, voltageLevel, voltageByteArray);
    }

    /**
     * 根据电压更新充电状态
     * 1. 不在充电 》 不在充电
     * 2. 充电完成，但电压低于满电电压 》 未充满
     * 3. 上次为充电完成，并且电压达到满电电压 》 充电完成
     * 4. 其他情况 》 保持设备上报的状态
     */
    public final void updateChargeStatus(BatteryInfo batteryInfo) {
        // Rule 2 checks the status the device reported. Rule 3 checks the previous stored
        // chargeStatus, so a NOT_COMPLETE report is raised to COMPLETE while the voltage stays at
        // the maximum after a completed charge. getVoltage is compared in thousandths of
        // VOLTAGE_MAX's unit.
        BatteryInfo.ChargeStatus status = batteryInfo.getStatus();
        status = batteryInfo.getStatus();
        if (status == BatteryInfo.ChargeStatus.NOT_INCHARGING) {
            status = BatteryInfo.ChargeStatus.NOT_INCHARGING;
        } else if (batteryInfo.getStatus() == BatteryInfo.ChargeStatus.INCHARGING_COMPLETE && batteryInfo.getVoltage() < Battery.VOLTAGE_MAX * 1000) {
            status = BatteryInfo.ChargeStatus.INCHARGING_NOT_COMPLETE;
        } else if (chargeStatus == BatteryInfo.ChargeStatus.INCHARGING_COMPLETE && batteryInfo.getVoltage() >= Battery.VOLTAGE_MAX * 1000) {
            status = BatteryInfo.ChargeStatus.INCHARGING_COMPLETE;
        } else {
            status = batteryInfo.getStatus();
        }
        batteryInfo.setStatus(status);
    }

    /**
     * Any reading above the range becomes VOLTAGE_MAX*1000, and any reading below it becomes
     * VOLTAGE_MIN*1000, before the direction rule runs.
     */
    public final void applyVoltage(BatteryInfo batteryInfo, int voltage) {
        //检查电压是否在有效范围内
        if (voltage < Battery.VOLTAGE_MIN * 1000d || voltage > Battery.VOLTAGE_MAX * 1000d) {
            VitalLog.w("out of battery voltage range: raw = " + voltage);
            //修正超出范围的电池电压
            voltage = (int) Math.max((Battery.VOLTAGE_MIN * 1000d), Math.min(voltage, Battery.VOLTAGE_MAX * 1000d));
        }
        // Any status other than NOT_INCHARGING counts as charging here. When not charging with
        // last 3900, a new 3920 (or 3900) becomes 3900 while 3880 is kept; when charging, equal or
        // lower values are replaced.
        int previousVoltage = lastVoltage;
        //非充电中电压不上升，充电中电压不下降
        if (lastVoltage != 0 && (batteryInfo.getStatus() == BatteryInfo.ChargeStatus.NOT_INCHARGING
                ? voltage >= lastVoltage : voltage <= lastVoltage)) {
            voltage = previousVoltage;
        }
        // The percentage is taken from the final voltage, after clamping and the direction rule.
        int percent = (int) (Battery.getPercent(voltage / 1000d) * 100);
        batteryInfo.setPercent(percent);
        batteryInfo.setVoltage(voltage);
    }

    /**
     * An empty list gives 0.0/0, which is NaN; onBatteryData only calls this after at least one
     * entry has been added.
     */
    public final double averageVoltage(ArrayList<Double> voltageList) {
        double sum = 0;
        for (double d : voltageList) {
            sum += d;
        }
        return sum / voltageList.size();
    }

    /**
     * batteryInfo and lastRawData are kept, so the first notification after a reset is still
     * suppressed if it equals the last one sent.
     */
    public void reset() {
        lastVoltage = 0;
        chargeStatus = BatteryInfo.ChargeStatus.NOT_INCHARGING;
        voltageHistory.clear();
    }

    public interface BatteryChangeListener {
        void onChargeChanged(BatteryInfo.ChargeStatus status, BatteryInfo batteryInfo);
    }
}
