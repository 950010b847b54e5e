package com.brirotro.sdk.model;

import java.util.Objects;

/**
 * A patch's battery report: charge state (byte 3 of a battery frame), level (byte 4), voltage in
 * mV (bytes 5-6, high byte first) and, when a third voltage byte is sent, the battery temperature
 * in degrees C (signed). The percent starts as the reported level; handlers that estimate it from
 * the voltage set it afterwards.
 */
public class BatteryInfo {

    /** In the order of the charge-state codes the devices send: 0, 1, 2, 3; others are UNKNOWN. */
    public enum ChargeStatus {
        INCHARGING_NOT_COMPLETE,
        INCHARGING_COMPLETE,
        NOT_INCHARGING,
        INCHARGING_ABNORMAL,
        UNKNOWN
    }

    public ChargeStatus status;
    public int level;
    public int percent;
    /** mV */
    public int voltage;
    /** degrees C, null when not reported */
    public Integer temperature;

    public BatteryInfo(Device device, byte chargeStatus, byte chargeLevel, byte[] voltageArr) {
        this.voltage = parseVoltage(voltageArr[0], voltageArr[1]);
        this.status = parseStatusWithDevice(device, chargeStatus, voltage);
        this.level = parseLevel(status, voltage, chargeLevel);
        this.percent = level;
        // Given only two bytes, temperature stays null; equals and hashCode then compare null.
        if (voltageArr.length >= 3) {
            this.temperature = parseTemperature(voltageArr[2]);
        }
    }

    public static int parseVoltage(byte high, byte low) {
        // Unsigned, e.g. 0F A0 gives 4000 mV.
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    /**
     * The charge-state code as sent; every device model uses the same codes.
     */
    public static ChargeStatus parseStatusWithDevice(Device device, byte chargeStatus, int voltage) {
        int code = chargeStatus & 0xFF;
        ChargeStatus[] known = ChargeStatus.values();
        // UNKNOWN must stay last, because it is not a code itself. Codes 0..3 index the enum; 4
        // and above give UNKNOWN, and since the byte is read unsigned, 0x80 and above do too. A
        // constant added before UNKNOWN makes one more code known.
        return code < known.length - 1 ? known[code] : ChargeStatus.UNKNOWN;
    }

    /**
     * The reported level as a percentage: a finished charge is full, other levels are capped at 100.
     */
    public static int parseLevel(ChargeStatus status, int voltage, byte chargeLevel) {
        if (status == ChargeStatus.INCHARGING_COMPLETE) {
            // A finished charge reads 100 whatever level byte is sent.
            return 100;
        }
        // Read unsigned, so 0xC8 gives 200, which is then capped to 100.
        return Math.min(chargeLevel & 0xFF, 100);
    }

    public static int parseTemperature(byte value) {
        // The byte is signed, so 0xF6 gives -10 degrees.
        return value;
    }

    public ChargeStatus getStatus() {
        return status;
    }

    public void setStatus(ChargeStatus status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatteryInfo)) return false;
        BatteryInfo other = (BatteryInfo) o;
        // Compares percent too, so setPercent changes equality and hash. Do not change an instance
        // while it sits in a hash set or map key.
        return status == other.status && level == other.level && percent == other.percent
                && voltage == other.voltage && Objects.equals(temperature, other.temperature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, level, percent, voltage, temperature);
    }

    @Override
    public String toString() {
        return "BatteryInfo{status=" + status + ", level=" + level + ", percent=" + percent + ", voltage=" + voltage
                + ", temperature=" + temperature + "}";
    }
}
