// Test stand-in for an ECG patch of the VV330 family ("ECGRec_<serial>"), not a patch: there is none
// here, so this peripheral plays one through the Bluetooth shadows (see Peripheral). It offers what the
// SDK asks for: the Device Information service (firmware and hardware revision strings and the
// attribute table that command 1018 reads, as Type1018Command describes it) and the data service
// (commands written to FFF2, replies and data notified on FFF1). Each command is answered in the frame
// its command class reads (FF FE, opcode, values high byte first, 16-bit sum of the bytes before).
// While sampling it sends, once a second of the main looper's clock, one set of 0x65 frames
// (Protocol0x65Handler's layout) built from the ECG signal and heart rate it is given, each frame's
// 18 bytes after its head enciphered as the patch's attribute table says (AES-128 over the first 16,
// keyed by the serial and hardware version).
package com.telravex.pore.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.SystemClock;

import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.crypto.CryptoCodec;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;


public class EcgPatch extends Peripheral {

    public static final UUID DATA_SERVICE = uuid16(0xFFF0);
    public static final UUID NOTIFY = uuid16(0xFFF1);
    public static final UUID WRITE = uuid16(0xFFF2);
    public static final UUID INFO_SERVICE = uuid16(0x180A);
    /** ECG samples a second, and ECG counts a millivolt. */
    public static final int RATE = 128;
    public static final int MAGNIFICATION = 1000;
    public static final String FIRMWARE = "3.0.0.0016";
    public static final String HARDWARE = "01";
    public static final int FRAMES = 17;

    public final String serial;
    private final int[] ecg;
    private final int heartRate;
    private final BluetoothGattCharacteristic notify;
    /** The patch clock (ms) as last set, and the uptime it was set at. */
    private long clock = System.currentTimeMillis();
    private long clockSetAt = SystemClock.uptimeMillis();
    private boolean sampling;
    private int second;
    private List<byte[]> lastSet = new ArrayList<>();
    private int lose = -1;
    /** Each data acknowledgement the app wrote, its operate byte: 0 acknowledges, 1 asks for the frames again. */
    public final List<Integer> acknowledgements = new ArrayList<>();

    private final Runnable sendSecond = new Runnable() {
        @Override
        public void run() {
            if (!sampling) {
                return;
            }
            lastSet = frameSet(second++);
            for (int i = 0; i < lastSet.size(); i++) {
                if (i != lose) {
                    EcgPatch.this.notify(notify, lastSet.get(i));
                }
            }
            lose = -1;
            main.postDelayed(this, 1000);
        }
    };

    /**
     * @param ecg       the signal, RATE samples a second in counts (MAGNIFICATION a millivolt), sent
     *                  from its start and again when it runs out
     * @param heartRate the heart rate the patch reports beside it
     */
    public EcgPatch(String address, String serial, int[] ecg, int heartRate) {
        super(address, "ECGRec_" + serial);
        this.serial = serial;
        this.ecg = ecg;
        this.heartRate = heartRate;
        readable(INFO_SERVICE, uuid16(0x2A26), FIRMWARE.getBytes(StandardCharsets.US_ASCII));
        readable(INFO_SERVICE, uuid16(0x2A27), HARDWARE.getBytes(StandardCharsets.US_ASCII));
        readable(INFO_SERVICE, uuid16(0xFFF4), ("{\"deviceType\":1,\"ecgSamplingFrequency\":" + RATE
                + ",\"accSamplingFrequency\":5,\"magnification\":" + MAGNIFICATION + ",\"accSamplingAccuracy\":64,"
                + "\"encryption\":true,\"hasHR\":true,\"manufacturer\":\"stand-in\"}").getBytes(StandardCharsets.US_ASCII));
        notify = characteristic(DATA_SERVICE, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        characteristic(DATA_SERVICE, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
    }

    /** The next frame set goes out without its frame of this index. */
    public void loseFrame(int index) {
        lose = index;
    }

    private long now() {
        return clock + SystemClock.uptimeMillis() - clockSetAt;
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (!WRITE.equals(characteristic.getUuid()) || value.length < 5
                || (value[0] & 0xFF) != 0xFF || (value[1] & 0xFF) != 0xFE) {
            return;
        }
        int opcode = value[2] & 0xFF;
        switch (opcode) {
            case 0x0B: // 1015 serial number
                reply(0x0C, Arrays.copyOf(serial.getBytes(StandardCharsets.US_ASCII), 14));
                break;
            case 0x0E: // 1005 self test: passed; not charging, 80 %, 4000 mV
                reply(0x09, 0, 0, 2, 80, 4000 >> 8, 4000 & 0xFF);
                break;
            case 0x59: // 1021 channel number
                reply(0x59, Arrays.copyOf("CH01".getBytes(StandardCharsets.US_ASCII), 15));
                break;
            case 0x61: // 1023 acc chip temperature calibration
                reply(0x61, 0, 0);
                break;
            case 0x23: // 1017 status: lead on, sampling, RTS channel, RTS to flash, RTS sent; rates
                reply(0x23, 2, 80, 4000 >> 8, 4000 & 0xFF, 0x1D | (sampling ? 0x02 : 0), RATE >> 8, RATE & 0xFF, 5, 1);
                break;
            case 0x24: // 1001 frame sets waiting in flash
                reply(0x24, 0, 0, 0, 0);
                break;
            case 0x32: { // 1006 set the clock, answered with the clock read back
                long seconds = (value[3] & 0xFFL) << 24 | (value[4] & 0xFF) << 16 | (value[5] & 0xFF) << 8 | value[6] & 0xFF;
                clock = seconds * 1000;
                clockSetAt = SystemClock.uptimeMillis();
                long t = now();
                reply(0x32, (int) (t / 1000 >> 24), (int) (t / 1000 >> 16), (int) (t / 1000 >> 8), (int) (t / 1000),
                        (int) (t % 1000 >> 8), (int) (t % 1000));
                break;
            }
            case 0x20: // 1009 start sampling
                if (!sampling) {
                    sampling = true;
                    main.postDelayed(sendSecond, 1000);
                }
                ack(opcode);
                break;
            case 0x21: // 1010 stop sampling
                sampling = false;
                main.removeCallbacks(sendSecond);
                ack(opcode);
                break;
            case 0x36: // 2001 data acknowledgement: operate, subN, isFlash, window
                acknowledgements.add(value[3] & 0xFF);
                ack(opcode);
                if (value[3] == 1) {
                    for (byte[] frame : lastSet) {
                        notify(notify, frame);
                    }
                }
                break;
            default: // switches (RTS, flash, upload mode, ...): done
                ack(opcode);
                break;
        }
    }

    private void ack(int opcode) {
        reply(0x0A, opcode, 0);
    }

    private void reply(int opcode, int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        reply(opcode, bytes);
    }

    private void reply(int opcode, byte[] values) {
        byte[] frame = new byte[values.length + 5];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFE;
        frame[2] = (byte) opcode;
        System.arraycopy(values, 0, frame, 3, values.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        notify(notify, frame);
    }

    /**
     * One second as Protocol0x65Handler reads it: frame 0 the time (seconds, milliseconds), the lead
     * flags, five RR intervals and the heart rate's high byte; frame 1 its low byte, five
     * acceleration points (3 signed bytes, 64 a g: the patch lies flat) and the first ECG sample;
     * frames 2 to 15 ECG; frame 16 the last ECG sample and the CRC-16/CCITT of the bytes before.
     */
    private List<byte[]> frameSet(int index) {
        long t = now();
        int rr = 60000 / heartRate;
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write((int) (t / 1000 >> 24));
        payload.write((int) (t / 1000 >> 16));
        payload.write((int) (t / 1000 >> 8));
        payload.write((int) (t / 1000));
        payload.write((int) (t % 1000 >> 8));
        payload.write((int) (t % 1000));
        payload.write(0x01);
        for (int i = 0; i < 5; i++) {
            payload.write(rr >> 8);
            payload.write(rr);
        }
        payload.write(heartRate >> 8);
        payload.write(heartRate);
        for (int i = 0; i < 5; i++) {
            payload.write(0);
            payload.write(0);
            payload.write(64);
        }
        for (int i = 0; i < RATE; i++) {
            int sample = ecg[(index * RATE + i) % ecg.length];
            payload.write(sample >> 8);
            payload.write(sample);
        }
        byte[] data = payload.toByteArray();
        int crc = CRC16.crc16(data);
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < FRAMES; i++) {
            byte[] frame = new byte[20];
            frame[0] = 0x65;
            frame[1] = (byte) i;
            int from = i * 18;
            System.arraycopy(data, from, frame, 2, Math.min(18, data.length - from));
            if (i == FRAMES - 1) {
                frame[4] = (byte) (crc >> 8);
                frame[5] = (byte) crc;
            }
            frames.add(encipher(frame));
        }
        return frames;
    }

    /** The 16 bytes after the head, AES-128/ECB; the key is the serial (14 bytes, zero-filled) and the hardware version. */
    private byte[] encipher(byte[] frame) {
        byte[] key = Arrays.copyOf(serial.getBytes(StandardCharsets.US_ASCII), 16);
        System.arraycopy(HARDWARE.getBytes(StandardCharsets.US_ASCII), 0, key, 14, 2);
        byte[] out = frame.clone();
        System.arraycopy(CryptoCodec.encrypt(Arrays.copyOfRange(frame, 2, 18), key), 0, out, 2, 16);
        return out;
    }
}
