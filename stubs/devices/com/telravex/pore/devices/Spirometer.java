// Test stand-in for the Spirobank Smart spirometer (no device here), on the Peripheral kit. It speaks what the
// spirometer SDK (com.zalsaren.spirobanksmartsdk: DeviceManager, Device, Parser) defines: advertised as
// "SM-005 <serial>" (protocol 5), software and Bluetooth version and the volume step to read, 18-byte packets
// (byte 1 the type, the last byte the sum of the others modulo 256) written as commands and notified as data.
// On the FVC start command it reports the test started; a blow is given to it as a flow curve, which it streams
// as flow packets and from which it computes the FVC results (PEF, FEV1, FVC, FEV6, FEF25-75 and the quality
// code bits the SDK's Patient reads); a test without a blow ends with the test stopped and no flow.
package com.telravex.pore.devices;

import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Spirometer extends Peripheral {

    public static final UUID DATA_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID COMMAND = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID DATA = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID VOLUME_STEP = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID DEVICE_INFORMATION = uuid16(0x180A);
    public static final UUID FIRMWARE_REVISION = uuid16(0x2A26);
    public static final UUID SOFTWARE_REVISION = uuid16(0x2A28);
    private static final int START_FVC = 0x0A, STOP = 0x1B;
    private static final int TEST_STARTED = 5, FLOW = 11, TEST_STOPPED = 27, FVC_RESULTS = 0xD1;
    // quality code bits: set when the blow meets the criterion
    private static final int FET6 = 0x0010, DROP50 = 0x0020, PEFT = 0x0040, VEXT = 0x0080, PEFT_EARLY = 0x0100,
            VEXT_BABY = 0x0200, PLATEAU40 = 0x0400, PLATEAU100 = 0x0800, FET1 = 0x2000, FET2 = 0x4000, FET3 = 0x8000;

    private final BluetoothGattCharacteristic data;
    private boolean testing;

    public Spirometer(String address, String serial) {
        super(address, "SM-005 " + serial);
        characteristic(DATA_SERVICE, COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE);
        data = characteristic(DATA_SERVICE, DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        readable(DATA_SERVICE, VOLUME_STEP, new byte[]{10, 0});
        readable(DEVICE_INFORMATION, SOFTWARE_REVISION, "3.2".getBytes(StandardCharsets.UTF_8));
        readable(DEVICE_INFORMATION, FIRMWARE_REVISION, "1.4".getBytes(StandardCharsets.UTF_8));
    }

    public boolean isTesting() {
        return testing;
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!COMMAND.equals(characteristic.getUuid()) || value.length != 18 || checksum(value) != value[17]) {
            return;
        }
        if (value[1] == START_FVC) {
            testing = true;
            send(TEST_STARTED, new int[0]);
        } else if (value[1] == STOP && testing) {
            testing = false;
            send(TEST_STOPPED, new int[0]);
        }
    }

    /** The patient does not blow: the test ends without flow. */
    public void noBlow() {
        testing = false;
        send(TEST_STOPPED, new int[0]);
    }

    /**
     * The patient blows: flow in L/s, one sample every intervalMs from the start of the blow. The flow goes out
     * in cL/s, then the FVC results, then the test stops.
     */
    public void blow(double[] flow, int intervalMs) {
        double dt = intervalMs / 1000.0;
        double[] volume = new double[flow.length + 1]; // volume[i]: litres blown by the start of sample i
        int peak = 0;
        for (int i = 0; i < flow.length; i++) {
            volume[i + 1] = volume[i] + flow[i] * dt;
            if (flow[i] > flow[peak]) peak = i;
        }
        for (int i = 0; i < flow.length; i += 6) {
            int[] samples = new int[Math.min(6, flow.length - i)];
            for (int j = 0; j < samples.length; j++) samples[j] = (int) Math.round(flow[i + j] * 100);
            send(FLOW, samples);
        }
        double fvc = volume[flow.length], seconds = flow.length * dt;
        double t25 = timeAt(volume, 0.25 * fvc, dt), t75 = timeAt(volume, 0.75 * fvc, dt);
        // back-extrapolated volume: what was blown before the line through the peak flow reaches no volume
        double peakEnd = (peak + 1) * dt, t0 = peakEnd - volume[peak + 1] / flow[peak];
        double extrapolated = volumeAt(volume, t0, dt);
        boolean drop = false, cough = false;
        for (int i = peak; i < flow.length; i++) {
            if (flow[i] < flow[peak] / 2) drop = true;
            else if (drop) cough = true;
        }
        double lastSecond = fvc - volumeAt(volume, seconds - 1, dt);
        int quality = (seconds >= 1 ? FET1 : 0) | (seconds >= 2 ? FET2 : 0) | (seconds >= 3 ? FET3 : 0)
                | (seconds >= 6 ? FET6 : 0) | (peakEnd <= 0.160 ? PEFT : 0) | (peakEnd >= 0.010 ? PEFT_EARLY : 0)
                | (extrapolated < 0.150 || extrapolated < 0.06 * fvc ? VEXT : 0)
                | (extrapolated <= 0.080 || extrapolated <= 0.15 * fvc ? VEXT_BABY : 0)
                | (cough ? 0 : DROP50) | (lastSecond < 0.040 ? PLATEAU40 : 0) | (lastSecond < 0.100 ? PLATEAU100 : 0);
        send(FVC_RESULTS, new int[]{quality, cL(flow[peak]), cL(volumeAt(volume, 1, dt)), cL(fvc),
                cL(volumeAt(volume, 6, dt)), cL(0.5 * fvc / (t75 - t25))});
        testing = false;
        send(TEST_STOPPED, new int[0]);
    }

    private static int cL(double litres) {
        return (int) Math.round(litres * 100);
    }

    /** Litres blown by time t (linear within a sample; all of it after the blow). */
    private static double volumeAt(double[] volume, double t, double dt) {
        int i = (int) Math.floor(t / dt);
        if (i < 0) return 0;
        if (i >= volume.length - 1) return volume[volume.length - 1];
        return volume[i] + (volume[i + 1] - volume[i]) * (t / dt - i);
    }

    /** When the blown volume reaches v. */
    private static double timeAt(double[] volume, double v, double dt) {
        int i = 0;
        while (volume[i + 1] < v) i++;
        return (i + (v - volume[i]) / (volume[i + 1] - volume[i])) * dt;
    }

    /** One data packet: type, then the 16-bit big-endian values from byte 5 (their byte count in byte 4). */
    private void send(int type, int[] values) {
        byte[] packet = new byte[18];
        packet[1] = (byte) type;
        packet[4] = (byte) (values.length * 2);
        for (int i = 0; i < values.length; i++) {
            packet[5 + 2 * i] = (byte) (values[i] >> 8);
            packet[6 + 2 * i] = (byte) values[i];
        }
        packet[17] = checksum(packet);
        notify(data, packet);
    }

    private static byte checksum(byte[] packet) {
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += packet[i] & 0xFF;
        return (byte) (sum % 256);
    }
}
