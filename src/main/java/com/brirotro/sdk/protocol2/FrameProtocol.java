/*
 * Rebuilds one record from a burst of 20-byte frames and acknowledges it. parseFrame decodes a
 * single frame by the type code in its second byte. collectFrame buffers packets from a header
 * frame until the end frame, then calls assembleData. assembleData sorts the packets by type code,
 * gathers payload bytes, ECG, acceleration and per-sample times, and checks the firmware CRC.
 * onFrame passes a record whose CRC matches to the listener and sends operate code 0, or code 1
 * when the CRC fails, while sendCommandDelayed and handleMessage run a main-thread retry loop.
 */
package com.brirotro.sdk.protocol2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.command.OperateCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.frame.DataRecord;
import com.brirotro.sdk.frame.packet.BasePacket;
import com.brirotro.sdk.frame.packet.Body1Packet;
import com.brirotro.sdk.frame.packet.Body2Packet;
import com.brirotro.sdk.frame.packet.Body3Packet;
import com.brirotro.sdk.frame.packet.Body4Packet;
import com.brirotro.sdk.frame.packet.Body5Packet;
import com.brirotro.sdk.frame.packet.EndPacket;
import com.brirotro.sdk.frame.packet.HeaderPacket;
import com.brirotro.sdk.frame.packet.PacketType;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class FrameProtocol {


    /**
     * sendCommandDelayed cancels any earlier message with this code on the same handler, so at
     * most one retry is pending per handler.
     */
    public static final int MSG_RETRY = 10024;
    /**
     * Static, shared by all FrameProtocol instances; onFrame uses the per-instance parser below
     * so each device keeps its own packet buffer.
     */
    public static FrameHandler frameParser = new FrameHandler();
    /**
     * Its pendingPackets holds this device's partial record between onFrame calls.
     */
    private final FrameHandler deviceParser = new FrameHandler();
    public Device device;


    public FrameProtocol(Device device) {
        this.device = device;
    }

    //---------------------------------------
    // handle frame data
    //---------------------------------------

    public void onFrame(Device device, byte[] values, DataReceiveListener listener) {
        // collectFrame returns null until an end frame completes a record, so intermediate frames
        // get no reply.
        DataRecord dataRecord = deviceParser.collectFrame(device, values);
        if (dataRecord != null) {
            if (dataRecord.crcValid) {
                Map<String, Object> data = new HashMap<>();
                data.put("data", dataRecord);
                listener.onReceiveData(device, data);
                // The reply is sent only after the listener has returned, on the same thread.
                sendOperate(device, 0, 0xFF, 3000);
            } else {
                sendOperate(device, 1, 0xFF, 3000);
            }
        }
    }


    /**
     * Device must be Serializable for putSerializable. The call's parameters travel in the Bundle
     * so handleMessage can rebuild them, and the same timeout is reused as the delay for the next
     * round.
     */
    public static void sendCommandDelayed(Handler handler, Device device, int subN, int retryCount, int timeout) {
        Message msg = Message.obtain();
        msg.what = MSG_RETRY;
        Bundle data = new Bundle();
        data.putSerializable("device", device);
        data.putInt("subN", subN);
        data.putInt("count", retryCount);
        data.putInt("timeoutMillis", timeout);
        msg.setData(data);
        handler.removeMessages(MSG_RETRY);
        handler.sendMessageDelayed(msg, timeout);
    }

    public static void sendCommand(Handler handler, Device device, int subN, int retryCount) {
        // Uses a default delay of 500 ms.
        sendCommandDelayed(handler, device, subN, retryCount, 500);
    }

    public static void sendOperate(Device device, int operate, int subN, int timeoutMillis) {
        if (device == null) return;
        OperateCommand.send(device, operate, subN, timeoutMillis, true, new DefaultCallback());
    }


    /**
     * Holds the packets of one record in progress and serves as the callback of its own Handler on
     * the main looper, so handleMessage runs on the main thread.
     */
    public static class FrameHandler implements Handler.Callback {

        /**
         * Packets received since the last header, in arrival order; cleared at each header and
         * after each end frame.
         */
        public ArrayList<BasePacket> pendingPackets = new ArrayList<>();
        public Handler handler;

        public FrameHandler() {
            this.handler = new Handler(Looper.getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RETRY:
                    Bundle data = msg.getData();
                    Device device = (Device) data.getSerializable("device");
                    int subN = data.getInt("subN");
                    int retryCount = data.getInt("count");
                    int timeout = data.getInt("timeoutMillis");
                    // Counts below 3 resend code 1 for subN and reschedule with the count raised
                    // by one. Starting from 0, resends happen at counts 0, 1 and 2; then count 3
                    // sends code 0 with subN 0xFF and stops.
                    if (retryCount < 3) {
                        sendOperate(device, 1, subN, timeout);
                        sendCommandDelayed(handler, device, subN, retryCount + 1, timeout);
                    } else {
                        sendOperate(device, 0, 0xFF, 3000);
                    }
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, per the
            // Handler.Callback contract.
            return false;
        }

        public Handler getHandler() {
            return handler;
        }

        public final BasePacket parseFrame(Device device, byte[] bytes) {
            // Null or any length other than 20 yields null, which collectFrame ignores.
            if (bytes == null || bytes.length != 20) {
                return null;
            }
            // Byte 0 is kept as the sequence and byte 1 picks the packet kind; codes 224 to 255
            // fall through to null.
            int sequence = ByteUtils.toUnsignedInt(bytes[0]);
            int typeCode = ByteUtils.toUnsignedInt(bytes[1]);
            if (typeCode == 0) {
                HeaderPacket packetHead = new HeaderPacket();
                packetHead.rawData = bytes;
                packetHead.typeCode = typeCode;
                packetHead.sequence = sequence;

                // The timestamp is the bytes 2 to 5 value times 1000 plus the 16-bit bytes 6 and 7
                // value, e.g. 100 and 250 give 100250. Byte 8 bit 0 is leadOn and bit 1 is
                // activity.
                long ss = TimeUtils.bytes2Time(bytes[2], bytes[3], bytes[4], bytes[5]);
                long ms = ByteUtils.byte2UnsignedInt(bytes[6], bytes[7]);
                packetHead.leadOn = (bytes[8] & 1) == 1;
                packetHead.activity = (bytes[8] & (1 << 1)) == (1 << 1);
                packetHead.timestamp = ss * 1000 + ms;

                // Bytes 9 to 18 hold five big-endian unsigned 16-bit values, e.g. 0x03 0x20 gives
                // 800; byte 19 is not read.
                packetHead.rri = new int[5];
                packetHead.rri[0] = (bytes[9] & 0xFF) << 8 | (bytes[10] & 0xFF);
                packetHead.rri[1] = (bytes[11] & 0xFF) << 8 | (bytes[12] & 0xFF);
                packetHead.rri[2] = (bytes[13] & 0xFF) << 8 | (bytes[14] & 0xFF);
                packetHead.rri[3] = (bytes[15] & 0xFF) << 8 | (bytes[16] & 0xFF);
                packetHead.rri[4] = (bytes[17] & 0xFF) << 8 | (bytes[18] & 0xFF);
                return packetHead;
            } else if (typeCode == 1) {
                Body1Packet packet1 = new Body1Packet();
                packet1.rawData = bytes;
                packet1.typeCode = typeCode;
                packet1.sequence = sequence;

                // A two-byte motion count in bytes 2 and 3 is followed by 16 acceleration bytes.
                byte[] acc = new byte[16];
                System.arraycopy(bytes, 4, acc, 0, acc.length);
                packet1.accBytes = acc;
                packet1.motionCount = ByteUtils.byte2UnsignedInt(bytes[2], bytes[3]);
                return packet1;
            } else if (2 <= typeCode && typeCode <= 166) {
                Body2Packet bodyPacket = new Body2Packet();
                bodyPacket.rawData = bytes;
                bodyPacket.typeCode = typeCode;
                bodyPacket.sequence = sequence;

                // Codes 2 to 166 are 165 frames of 18 bytes. With body 1's 16 bytes and code 167's
                // 14, that totals the 3000 bytes assembleData requires.
                byte[] acc = new byte[18];
                System.arraycopy(bytes, 2, acc, 0, acc.length);
                bodyPacket.accBytes = acc;
                return bodyPacket;
            } else if (typeCode == 167) {
                Body3Packet packet3 = new Body3Packet();
                packet3.rawData = bytes;
                packet3.typeCode = typeCode;
                packet3.sequence = sequence;

                // Code 167 splits into 14 acceleration bytes and four one-byte times, which open
                // the time series.
                byte[] acc = new byte[14];
                System.arraycopy(bytes, 2, acc, 0, acc.length);
                packet3.accBytes = acc;
                packet3.times = new int[4];
                packet3.times[0] = ByteUtils.toUnsignedInt(bytes[16]);
                packet3.times[1] = ByteUtils.toUnsignedInt(bytes[17]);
                packet3.times[2] = ByteUtils.toUnsignedInt(bytes[18]);
                packet3.times[3] = ByteUtils.toUnsignedInt(bytes[19]);
                return packet3;
            } else if (168 <= typeCode && typeCode <= 195) {
                Body4Packet packet4 = new Body4Packet();
                packet4.rawData = bytes;
                packet4.typeCode = typeCode;
                packet4.sequence = sequence;
                // Codes 168 to 194 carry 18 times and code 195 only 10. The 4 from code 167, plus
                // 27 times 18, plus 10 give 500 times, one per possible motion sample.
                int count = typeCode == 195 ? 10 : 18;
                packet4.times = new int[count];
                for (int i = 0; i < count; i++) {
                    packet4.times[i] = ByteUtils.toUnsignedInt(bytes[i + 2]);
                }

                return packet4;
            } else if (196 <= typeCode && typeCode <= 222) {
                Body5Packet packet5 = new Body5Packet();
                packet5.rawData = bytes;
                packet5.typeCode = typeCode;
                packet5.sequence = sequence;

                // Codes 196 to 222 each hold nine signed big-endian 16-bit ECG values in bytes 2
                // to 19.
                packet5.ecgSamples = new int[9];
                for (int i = 0; i < packet5.ecgSamples.length; i++) {
                    int ecg = parseSigned16(bytes[i * 2 + 2], bytes[i * 2 + 1 + 2]);
                    packet5.ecgSamples[i] = ecg;
                }
                return packet5;
            } else if (typeCode == 223) {
                EndPacket endPacket = new EndPacket();
                endPacket.rawData = bytes;
                endPacket.typeCode = typeCode;
                endPacket.sequence = sequence;

                // Seven ECG values sit in bytes 2 to 15 and the firmware CRC in bytes 16 and 17. A
                // full record thus has 27 times 9 plus 7, or 250, ECG values.
                endPacket.ecgSamples = new int[7];
                for (int i = 0; i < endPacket.ecgSamples.length; i++) {
                    int ecg = parseSigned16(bytes[i * 2 + 2], bytes[i * 2 + 1 + 2]);
                    endPacket.ecgSamples[i] = ecg;
                }
                int crc = ByteUtils.byte2UnsignedInt(bytes[16], bytes[17]);
                endPacket.crc = crc;
                return endPacket;
            }
            return null;
        }


        public final int parseSigned16(byte a, byte b) {
            // Two's complement decode: values above 32767 have 65536 subtracted, so 0xFF 0xFE
            // gives 65534 and then -2.
            int val = (a & 0xFF) << 8 | (b & 0xFF);
            return val > Short.MAX_VALUE ? (val - (Short.MAX_VALUE + 1) * 2) : val;
        }

        public DataRecord collectFrame(Device device, byte[] rawBytes) {
            BasePacket packet = parseFrame(device, rawBytes);
            if (packet == null) return null;
            // A header starts a new record, discarding packets left from an incomplete one.
            if (packet.type == PacketType.HEADER) {
                if (!pendingPackets.isEmpty()) {
                    pendingPackets.clear();
                }
            }
            pendingPackets.add(packet);
            // Relies on packet.type being set by each packet class; device fields and
            // magnification are copied before assembly.
            if (packet.type == PacketType.END) {
                DataRecord pendingData = new DataRecord();
                pendingData.deviceID = device.getId();
                pendingData.deviceSN = device.getSn();
                pendingData.deviceName = device.getName();
                pendingData.deviceModel = device.getModel();
                pendingData.putData(DataKey.magnification, DeviceInfoUtils.getMagnification(device));
                assembleData(pendingPackets, pendingData);
                pendingPackets.clear();
                return pendingData;
            }
            return null;
        }


        public final void assembleData(ArrayList<BasePacket> packets, DataRecord pendingData) {
            // Sorting by type code restores frame order regardless of arrival order, which the
            // position-based slicing below depends on.
            Collections.sort(packets, new Comparator<BasePacket>() {
                @Override
                public int compare(BasePacket o1, BasePacket o2) {
                    return o1.typeCode - o2.typeCode;
                }
            });

            int packetCount = packets.size();
            byte[] accBytes = {};
            int motionCount = 0;
            ArrayList<Integer> times = new ArrayList<>();
            for (int i = 0; i < packetCount; i++) {
                BasePacket packet = packets.get(i);
                byte[] intactBytes;
                // Lengths are chosen by position: 17 header bytes, 18 for most frames, 10 at
                // position 195 and 14 for the last, leaving out the end frame's CRC. They match
                // each frame's type only when all 224 codes are present, so that position equals
                // type code.
                if (i == 0) {
                    intactBytes = new byte[17];
                } else if (i <= 194) {
                    intactBytes = new byte[18];
                } else if (i == 195) {
                    intactBytes = new byte[10];
                } else if (i < packetCount - 1) {
                    intactBytes = new byte[18];
                } else {
                    intactBytes = new byte[14];
                }
                System.arraycopy(packet.rawData, 2, intactBytes, 0, intactBytes.length);
                // appendBytes collects the trimmed payload and appendRawPacket the whole 20-byte
                // frame.
                pendingData.appendBytes(intactBytes);
                pendingData.appendRawPacket(packets.get(i).rawData);
                if (packet.type == PacketType.HEADER) {
                    HeaderPacket header = (HeaderPacket) packet;
                    pendingData.putData(DataKey.time, header.timestamp);
                    // update time
                    pendingData.setTime(header.timestamp);
                    pendingData.putData(DataKey.leadOn, header.leadOn);
                    pendingData.putData(DataKey.activity, header.activity);
                    pendingData.putData(DataKey.rri, header.rri);
                } else if (packet.type == PacketType.BODY_1) {
                    Body1Packet body1 = (Body1Packet) packet;
                    motionCount = body1.motionCount;
                    accBytes = ArrayUtils.addAll(accBytes, body1.accBytes);
                } else if (packet.type == PacketType.BODY_2) {
                    accBytes = ArrayUtils.addAll(accBytes, ((Body2Packet) packet).accBytes);
                } else if (packet.type == PacketType.BODY_3) {
                    Body3Packet body3 = (Body3Packet) packet;
                    accBytes = ArrayUtils.addAll(accBytes, body3.accBytes);
                    for (int j = 0; j < body3.times.length; j++) {
                        times.add(body3.times[j]);
                    }
                } else if (packet.type == PacketType.BODY_4) {
                    Body4Packet body4 = (Body4Packet) packet;
                    for (int t : body4.times) {
                        times.add(t);
                    }
                } else if (packet.type == PacketType.BODY_5) {
                    Body5Packet body5 = (Body5Packet) packet;
                    pendingData.addECG(body5.ecgSamples);
                } else if (packet.type == PacketType.END) {
                    EndPacket endPacket = (EndPacket) packet;
                    pendingData.addECG(endPacket.ecgSamples);
                    pendingData.fwCrc = endPacket.crc;
                }
            }
            // A missing or extra acceleration frame changes the 3000-byte total. The record is
            // then marked as failing the CRC and returned without acceleration, so onFrame replies
            // with code 1.
            if (accBytes.length != 3000) {
                VitalLog.e("0x35: error accBytes collecting, accBytes.length = " + accBytes.length);
                pendingData.crcValid = false;
                return;
            }
            ArrayList<Motion> accList = new ArrayList<>();
            if (motionCount > 0) {
                // At most 500 samples are read, since 3000 bytes hold 500 samples of 6 bytes; the
                // index check guards the last read.
                int count = Math.min(motionCount, 500);
                for (int i = 0; i < count; i++) {// 3000 bytes for <=500 3 axis samples
                    int index = i * 6;// one 3-axis sample is 6 bytes length
                    if (index + 5 >= accBytes.length) break;

                    // Each axis passes the second byte of its pair first, and parseSignedAxis
                    // reads the sign from that first argument.
                    int x = parseSignedAxis(accBytes[index + 1], accBytes[index]);
                    int y = parseSignedAxis(accBytes[index + 3], accBytes[index + 2]);
                    int z = parseSignedAxis(accBytes[index + 5], accBytes[index + 4]);

                    // Sample i takes the i-th collected time.
                    Motion motion = new Motion(x, y, z, (int) getTimeAt(pendingData, times, i));
                    accList.add(motion);
                }
            }
            Motion[] acc = new Motion[accList.size()];
            accList.toArray(acc);
            pendingData.addACC(acc);

            // The checksum over the accumulated rawBytes must equal the value from the end frame.
            int crc16_fw = CRC16.crc16(pendingData.rawBytes);
            pendingData.crcValid = pendingData.fwCrc == crc16_fw;
            VitalLog.d("crc16_fw = " + crc16_fw + ", hexString = 0x" + Integer.toHexString(crc16_fw).toUpperCase()
                    + ", fwCRC = 0x" + Integer.toHexString(pendingData.fwCrc).toUpperCase() + ", success = " + pendingData.crcValid);
        }

        public final int getTimeAt(DataRecord pendingData, List<Integer> times, int index) {
            // Past the end, an error is logged and the last time is reused; with no times at all,
            // get(-1) throws IndexOutOfBoundsException.
            if (index >= times.size()) {
                VitalLog.e("Error time index: " + index + ", length = " + times.size() + ", dataTime = " + pendingData.getData(DataKey.time));
                return times.get(times.size() - 1);
            }
            return times.get(index);
        }

        public final int parseSignedAxis(byte a, byte b) {
            int val = ByteUtils.byte2UnsignedInt(a, b);
            // A first byte of 0x20 or more marks a negative reading, returned as the negated
            // difference between the "3FFF" constant and val, plus one; smaller first bytes return
            // val unchanged.
            if (ByteUtils.toUnsignedInt(a) >= 0x20) { //negative value
                return 1 * (-1 * (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")) - val + 1));
            } else {
                return val;
            }
        }


    }


}
