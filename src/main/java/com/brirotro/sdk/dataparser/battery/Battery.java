package com.brirotro.sdk.dataparser.battery;

/**
 * The patch's single Li-ion cell: its working range in volts and the charge left at a voltage,
 * linear over that range as the native battery.BatteryUtils computes it.
 */
public class Battery {

    public static final double VOLTAGE_MIN = 3.4;
    public static final double VOLTAGE_MAX = 4.2;

    /** 0 to 1. */
    public static double getPercent(double voltage) {
        // Clamped to 0..1; for example, 3.8 V gives (3.8 - 3.4) / 0.8 = 0.5.
        return Math.max(0, Math.min(1, (voltage - VOLTAGE_MIN) / (VOLTAGE_MAX - VOLTAGE_MIN)));
    }
}
