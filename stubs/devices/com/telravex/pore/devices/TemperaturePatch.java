// Test stand-in for the body-temperature patch (no device here), on the Peripheral kit. It speaks what the
// thermometer reader stand-in (stubs/libs/com/brirotro/vdireaderimpl) reads: it advertises the Health
// Thermometer service 0x1809 under its serial number as name, offers battery level 0x2A19 and firmware
// revision 0x2A26 to read, and indicates each reading on 0x2A1C (flags, IEEE-11073 float, in Celsius).
package com.telravex.pore.devices;

import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TemperaturePatch extends Peripheral {

    public static final UUID BATTERY_SERVICE = uuid16(0x180F);
    public static final UUID BATTERY_LEVEL = uuid16(0x2A19);
    public static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    public static final UUID FIRMWARE_REVISION = uuid16(0x2A26);

    private final BluetoothGattCharacteristic measurement;

    public TemperaturePatch(String address, String sn, int battery, String firmware) {
        super(address, sn);
        advertiseService(IrThermometer.THERMOMETER_SERVICE);
        measurement = characteristic(IrThermometer.THERMOMETER_SERVICE, IrThermometer.TEMPERATURE_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_INDICATE);
        readable(BATTERY_SERVICE, BATTERY_LEVEL, new byte[]{(byte) battery});
        readable(DEVICE_INFORMATION, FIRMWARE_REVISION, firmware.getBytes(StandardCharsets.UTF_8));
    }

    /** The skin temperature the patch has just measured, in degrees Celsius. */
    public void measure(double celsius) {
        notify(measurement, IrThermometer.temperatureMeasurement(celsius, false));
    }
}
