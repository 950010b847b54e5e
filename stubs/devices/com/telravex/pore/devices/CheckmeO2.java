// Test stand-in for the Checkme O2 oximeter (no device here), on the Peripheral kit. It speaks the frames of the
// project's Checkme O2 commands (command/checkmeo2, CheckmeO2Constants' service and characteristics): a request
// 0xAA, command, its complement, package number and payload size (little-endian), payload and CRC-8 (polynomial
// 0x07); a reply 0x55 0x00 0xFF (0x55 0x01 0xFE with a 4-byte error code), the same header fields, payload and
// CRC-8, notified in 20-byte pieces. It answers the device-info request (20) with its JSON and the real-time
// request (27) with the current finger reading.
package com.telravex.pore.devices;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class CheckmeO2 extends Peripheral {

    public static final UUID SERVICE = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    public static final UUID NOTIFY = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");
    public static final UUID WRITE = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
    private static final int READ_INFO = 20, REAL_TIME = 27, UNKNOWN_COMMAND = 0x0101;

    private final BluetoothGattCharacteristic notify;
    private final String sn, branchCode;
    private final int battery;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int spo2, pulse, pi;

    public CheckmeO2(String address, String name, String sn, String branchCode, int battery) {
        super(address, name);
        this.sn = sn;
        this.branchCode = branchCode;
        this.battery = battery;
        notify = characteristic(SERVICE, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(SERVICE, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
    }

    /** What the finger in the probe gives now: SpO2 in %, pulse per minute, perfusion index in tenths. */
    public void finger(int spo2, int pulse, int piTenths) {
        this.spo2 = spo2;
        this.pulse = pulse;
        this.pi = piTenths;
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!WRITE.equals(characteristic.getUuid())) {
            return;
        }
        received.write(value, 0, value.length);
        byte[] bytes = received.toByteArray();
        if (bytes.length < 7 || (bytes[0] & 0xFF) != 0xAA) {
            received.reset();
            return;
        }
        int size = (bytes[5] & 0xFF) | (bytes[6] & 0xFF) << 8;
        if (bytes.length < size + 8) {
            return;
        }
        received.reset();
        int command = bytes[1] & 0xFF;
        if (((bytes[2] & 0xFF) ^ 0xFF) != command || (crc8(Arrays.copyOf(bytes, size + 7)) != (bytes[size + 7] & 0xFF))) {
            return;
        }
        if (command == READ_INFO) {
            reply(0, ("{\"Region\":\"CE\",\"Model\":\"1652\",\"HardwareVer\":\"AA\",\"FileVer\":\"3\",\"SN\":\"" + sn
                    + "\",\"BranchCode\":\"" + branchCode + "\",\"CurBAT\":\"" + battery + "%\",\"CurState\":\"1\"}")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (command == REAL_TIME) {
            // SpO2, pulse (2 bytes), battery, charging, PI, lead (1: on), 3 reserved, waveform length 0
            reply(0, new byte[]{(byte) spo2, (byte) pulse, (byte) (pulse >> 8), (byte) battery, 0, (byte) pi, 1, 0, 0, 0, 0, 0});
        } else {
            reply(1, new byte[]{(byte) UNKNOWN_COMMAND, (byte) (UNKNOWN_COMMAND >> 8), 0, 0});
        }
    }

    private void reply(int error, byte[] payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x55);
        frame.write(error);
        frame.write(error ^ 0xFF);
        frame.write(0);
        frame.write(0);
        frame.write(payload.length & 0xFF);
        frame.write(payload.length >> 8);
        frame.write(payload, 0, payload.length);
        frame.write(crc8(frame.toByteArray()));
        byte[] bytes = frame.toByteArray();
        for (int at = 0; at < bytes.length; at += 20) {
            notify(notify, Arrays.copyOfRange(bytes, at, Math.min(at + 20, bytes.length)));
        }
    }

    private static int crc8(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = ((crc << 1) ^ ((crc & 0x80) != 0 ? 0x07 : 0)) & 0xFF;
            }
        }
        return crc;
    }
}
