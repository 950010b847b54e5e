// Test stand-in for the infrared thermometer (no device here), on the Peripheral kit. It speaks what
// util/IrtTempManager reads: the Bluetooth Health Thermometer service 0x1809, each reading indicated on the
// Temperature Measurement characteristic 0x2A1C as a flags byte (bit 0: Fahrenheit) and an IEEE-11073 32-bit
// float, NaN when a measurement fails.
package com.telravex.pore.devices;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class IrThermometer extends Peripheral {

    public static final UUID THERMOMETER_SERVICE = uuid16(0x1809);
    public static final UUID TEMPERATURE_MEASUREMENT = uuid16(0x2A1C);
    /** The IEEE-11073 float "not a number": mantissa 0x7FFFFF, exponent 0. */
    private static final int NAN = 0x007FFFFF;

    private final BluetoothGattCharacteristic measurement;

    public IrThermometer(String address, String name) {
        super(address, name);
        advertiseService(THERMOMETER_SERVICE);
        measurement = characteristic(THERMOMETER_SERVICE, TEMPERATURE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE);
    }

    /** A reading taken on the forehead, in degrees Fahrenheit when the thermometer is set so. */
    public void measure(double value, boolean fahrenheit) {
        notify(measurement, temperatureMeasurement(value, fahrenheit));
    }

    /** A measurement that failed (too far, moved): the value is NaN. */
    public void measureFailed() {
        notify(measurement, measurementBytes(0, NAN));
    }

    /** The Temperature Measurement value: flags, then the value in tenths as mantissa with exponent -1. */
    public static byte[] temperatureMeasurement(double value, boolean fahrenheit) {
        int mantissa = (int) Math.round(value * 10) & 0xFFFFFF;
        return measurementBytes(fahrenheit ? 1 : 0, mantissa | (0xFF << 24));
    }

    private static byte[] measurementBytes(int flags, int float11073) {
        return new byte[]{(byte) flags, (byte) float11073, (byte) (float11073 >> 8), (byte) (float11073 >> 16), (byte) (float11073 >> 24)};
    }
}
