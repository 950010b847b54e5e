// Test stand-in for the M70C pulse oximeter (no device here), on the Peripheral kit. It speaks what
// util/BLEM70o2Manager reads: advertised as "BLT_M70C", it streams its readings as notifications on its
// serial-port characteristic in 5-byte frames (byte 0 with bit 7 set starts a frame; byte 2 bit 6 carries bit 7
// of the pulse rate, byte 3 its bits 0 to 6, byte 4 the SpO2; 0x7F SpO2 and 255 pulse: no reading).
package com.telravex.pore.devices;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.UUID;

public class M70cOximeter extends Peripheral {

    public static final UUID SERVICE = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID DATA = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");

    private final BluetoothGattCharacteristic data;

    public M70cOximeter(String address) {
        super(address, "BLT_M70C");
        data = characteristic(SERVICE, DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    /** A finger reading sent in one notification. */
    public void measure(int spo2, int pulse) {
        notify(data, frame(spo2, pulse));
    }

    /** A finger reading whose frame the radio splits after the first `first` bytes. */
    public void measureSplit(int spo2, int pulse, int first) {
        byte[] frame = frame(spo2, pulse);
        notify(data, Arrays.copyOfRange(frame, 0, first));
        notify(data, Arrays.copyOfRange(frame, first, frame.length));
    }

    /** No finger in the probe: the frame carries the no-reading values. */
    public void noReading() {
        notify(data, frame(0x7F, 0xFF));
    }

    private static byte[] frame(int spo2, int pulse) {
        return new byte[]{(byte) 0x80, 0, (byte) ((pulse & 0x80) >> 1), (byte) (pulse & 0x7F), (byte) (spo2 & 0x7F)};
    }
}
