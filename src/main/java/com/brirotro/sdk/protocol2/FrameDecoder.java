/*
 * Turns 20-byte device frames into DataRecords and runs a timed command loop back to the device.
 * Each frame is parsed by its command byte (0x40 or 0x41) and index byte into a typed packet and
 * buffered in PacketAssembler.packets. An index-227 packet of either command triggers a CRC check
 * of that command's set. A passing 0x41 check merges both sets into one record, which
 * dispatchFrame hands to the listener. After each check, sendDelayedTag sends a command and posts
 * a 3-second message; handleMessage repeats it, so a retry chain turns into a long restart chain
 * until the next check replaces it.
 */
package com.brirotro.sdk.protocol2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.protocol.AckHandler;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.record.DataRecord;
import com.brirotro.sdk.record.packet.Body1Packet;
import com.brirotro.sdk.record.packet.Body2Packet;
import com.brirotro.sdk.record.packet.Body3Packet;
import com.brirotro.sdk.record.packet.Body4Packet;
import com.brirotro.sdk.record.packet.Body5Packet;
import com.brirotro.sdk.record.packet.Body6Packet;
import com.brirotro.sdk.record.packet.Body7Packet;
import com.brirotro.sdk.record.packet.Body8Packet;
import com.brirotro.sdk.record.packet.EndPacket;
import com.brirotro.sdk.record.packet.HeaderPacket;
import com.brirotro.sdk.record.packet.Packet;
import com.brirotro.sdk.record.packet.PacketType;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class FrameDecoder {

    /**
     * Cap on the restart chain's counter. handleMessage stops re-posting only once count reaches
     * it, and because the test is count < MAX_COUNT, count + 1 never overflows.
     */
    public static final int MAX_COUNT = Integer.MAX_VALUE;
    /**
     * Number of retry steps before the chain switches to TAG_RESTART. Starting from scheduleTag's
     * count 0, a retry command goes out at counts 0 through 5, six sends in all, before the
     * restart begins.
     */
    public static final int RETRY_LIMIT = 5;
    /**
     * Tag values travel in the message Bundle under "tag", not in Message.what. sendDelayedTag
     * maps TAG_RETRY to operate 1 and any other tag to operate 0.
     */
    public static final int TAG_RETRY = 10024;
    public static final int TAG_RESTART = 10025;

    /**
     * Each FrameDecoder has its own assembler, so each device feeds its own packet buffer and
     * timer handler.
     */
    public PacketAssembler assembler = new PacketAssembler();

    /**
     * Only a fully assembled record that passed its CRC checks reaches the listener, wrapped in a
     * map under the key "data". Malformed frames, intermediate frames and failed checks produce no
     * callback.
     */
    public void dispatchFrame(Device device, byte[] frame, DataReceiveListener listener) {
        DataRecord record = assembler.decode(device, frame);
        if (record != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("data", record);
            listener.onReceiveData(device, data);
        }
    }


    /**
     * Holds the packet buffer for one stream and is the callback of its own main-looper handler,
     * so timer messages posted by sendDelayedTag come back to handleMessage here.
     */
    public static class PacketAssembler implements Handler.Callback {

        /**
         * Arrival-ordered buffer holding packets of both commands. decode clears it on a new
         * HEADER packet or after building a record, and removes only the 0x41 set after a failed
         * END check.
         */
        public ArrayList<Packet> packets = new ArrayList<>();
        public Handler handler = new Handler(Looper.getMainLooper(), this);

        /**
         * Advances the timer chain one step each time a delayed message fires. Each re-post goes
         * through sendDelayedTag, which sends the device command again and replaces any pending
         * message. For example, a retry at count 5 is not below RETRY_LIMIT, so it becomes a
         * restart at count 1. A message with any other tag ends the chain.
         */
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = msg.getData();
            Device device = (Device) data.getSerializable("device");
            int count = data.getInt("count");
            int tag = data.getInt("tag");

            if (tag == FrameDecoder.TAG_RETRY) {
                // 重试
                if (count < FrameDecoder.RETRY_LIMIT) {
                    // 重试，limit未到
                    sendDelayedTag(handler, device, count + 1, tag);
                } else {
                    // 直接重启，limit已到
                    sendDelayedTag(handler, device, 1, FrameDecoder.TAG_RESTART);
                }
            } else if (tag == FrameDecoder.TAG_RESTART) {
                // 重启
                if (count < FrameDecoder.MAX_COUNT) {
                    // 重启，limit未到
                    sendDelayedTag(handler, device, count + 1, tag);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, as Android does
            // for a callback that does not claim the message.
            return false;
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * Maps a 20-byte frame to a packet by command (byte 0) and index (byte 1). Any other
         * length, another command, or an index outside the listed ranges yields null, which decode
         * treats as a dropped frame. Every payload starts at byte 2, and the CRC bytes of the
         * index-227 packets lie outside their payloads.
         */
        public final Packet parsePacket(Device device, byte[] frame) {
            if (frame == null || frame.length != 20) {
                return null;
            }
            // Both bytes are read unsigned, so indexes up to 255 compare correctly against the
            // ranges below.
            int command = ByteUtils.toUnsignedInt(frame[0]);
            int index = ByteUtils.toUnsignedInt(frame[1]);
            // For 0x40, index 0 is the header, 1-27 carry nine ECG samples each, 28 carries seven
            // more plus the acc count, 29-226 carry raw acc bytes, and 227 closes with the CRC.
            // That gives 27*9+7 = 250 ECG samples per set.
            if (command == 0x40) { // ecg
                if (index == 0) {
                    // h
                    HeaderPacket packet = new HeaderPacket();
                    packet.raw = frame;
                    // The 17 payload bytes cover bytes 2-18, so byte 19 is neither parsed nor
                    // included in the CRC.
                    packet.payload = new byte[17];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.time = TimeUtils.bytes2Time(frame[2], frame[3], frame[4], frame[5]);
                    packet.ms = ByteUtils.byte2UnsignedInt(frame[6], frame[7]);
                    packet.leadOn = frame[8] == 1;
                    packet.rri = new int[5];
                    // Each RR value is an unsigned big-endian pair; for example, 0x03,0x20 gives
                    // 800.
                    packet.rri[0] = ((frame[9] & 0xff) << 8) | (frame[10] & 0xff);
                    packet.rri[1] = ((frame[11] & 0xff) << 8) | (frame[12] & 0xff);
                    packet.rri[2] = ((frame[13] & 0xff) << 8) | (frame[14] & 0xff);
                    packet.rri[3] = ((frame[15] & 0xff) << 8) | (frame[16] & 0xff);
                    packet.rri[4] = ((frame[17] & 0xff) << 8) | (frame[18] & 0xff);

                    return packet;
                } else if (1 <= index && index <= 27) {
                    // b1
                    Body1Packet packet = new Body1Packet();
                    packet.raw = frame;
                    packet.payload = new byte[18];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.ecg = new int[9];
                    // Sample i comes from bytes 2+2i and 3+2i, so nine samples use bytes 2-19.
                    for (int i = 0; i < packet.ecg.length; i++) {
                        packet.ecg[i] = toSignedShort(frame[2 + i * 2], frame[2 + i * 2 + 1]);
                    }
                    return packet;
                } else if (index == 28) {
                    // b2
                    Body2Packet packet = new Body2Packet();
                    packet.raw = frame;
                    packet.payload = new byte[18];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.ecg = new int[7];
                    for (int i = 0; i < packet.ecg.length; i++) {
                        packet.ecg[i] = toSignedShort(frame[2 + i * 2], frame[2 + i * 2 + 1]);
                    }
                    // Number of six-byte acc samples; assembleData caps it at 1094 and uses it as
                    // the decode loop length.
                    packet.count = ByteUtils.byte2UnsignedInt(frame[16], frame[17]);
                    // These last two bytes begin the acc byte stream that the Body3 to Body7 data
                    // extends.
                    packet.acc = new byte[2];
                    System.arraycopy(frame, 18, packet.acc, 0, packet.acc.length);
                    return packet;
                } else if (29 <= index && index <= 226) {
                    // b3
                    Body3Packet packet = new Body3Packet();
                    packet.raw = frame;
                    packet.payload = new byte[18];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.data = new byte[18];
                    System.arraycopy(frame, 2, packet.data, 0, packet.data.length);
                    return packet;
                } else if (index == 227) {
                    // b4
                    Body4Packet packet = new Body4Packet();
                    packet.raw = frame;
                    // Only bytes 2-11 are data; bytes 12-13 hold the CRC of the whole 0x40 set and
                    // stay out of the payload.
                    packet.payload = new byte[10];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.data = new byte[10];
                    System.arraycopy(frame, 2, packet.data, 0, packet.data.length);
                    packet.crc16 = ByteUtils.byte2UnsignedInt(frame[12], frame[13]);
                    return packet;
                }
            } else if (command == 0x41) { // accelerometer
                if (index == 0) {
                    // h
                    Body5Packet packet = new Body5Packet();
                    packet.raw = frame;
                    packet.payload = new byte[18];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.time = TimeUtils.bytes2Time(frame[2], frame[3], frame[4], frame[5]);
                    packet.ms = ByteUtils.byte2UnsignedInt(frame[6], frame[7]);
                    packet.leadOn = frame[8] == 1;
                    packet.count = ByteUtils.byte2UnsignedInt(frame[9], frame[10]);
                    packet.data = new byte[9];
                    System.arraycopy(frame, 11, packet.data, 0, packet.data.length);
                    return packet;
                } else if (1 <= index && index <= 165) {
                    // b6
                    Body6Packet packet = new Body6Packet();
                    packet.raw = frame;
                    packet.payload = new byte[18];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.data = new byte[18];
                    System.arraycopy(frame, 2, packet.data, 0, packet.data.length);
                    return packet;
                } else if (index == 166) {
                    // b7
                    Body7Packet packet = new Body7Packet();
                    packet.raw = frame;
                    packet.payload = new byte[18];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.data = new byte[9];
                    // Bytes 2-10 finish the acc stream, and bytes 11-19 start the step stream,
                    // stored in the field named acc.
                    System.arraycopy(frame, 2, packet.data, 0, packet.data.length);
                    packet.acc = new byte[9];
                    System.arraycopy(frame, 11, packet.acc, 0, packet.acc.length);
                    return packet;
                } else if (167 <= index && index <= 226) {
                    // b8
                    Body8Packet packet = new Body8Packet();
                    packet.raw = frame;
                    packet.payload = new byte[18];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.data = new byte[18];
                    System.arraycopy(frame, 2, packet.data, 0, packet.data.length);
                    return packet;
                } else if (index == 227) {
                    // end
                    EndPacket packet = new EndPacket();
                    packet.raw = frame;
                    // Nine step bytes at 2-10 form the payload; the CRC sits in bytes 11-12.
                    packet.payload = new byte[9];
                    System.arraycopy(frame, 2, packet.payload, 0, packet.payload.length);
                    packet.command = command;
                    packet.index = index;
                    packet.steps = new byte[9];
                    System.arraycopy(frame, 2, packet.steps, 0, packet.steps.length);
                    packet.crc16 = ByteUtils.byte2UnsignedInt(frame[11], frame[12]);
                    return packet;
                }
            }
            return null;
        }

        /**
         * Buffers each parsed packet and acts only on the two closing packets. A 0x40 index-227
         * packet checks the 0x40 CRC and only schedules the timer. A 0x41 index-227 packet checks
         * the 0x41 CRC and, on success, merges both sets into a record.
         */
        public DataRecord decode(Device device, byte[] frame) {
            Packet packet = parsePacket(device, frame);
            if (packet == null) {
                return null;
            }
            // A new HEADER starts a new set, so any partial set already buffered is discarded
            // first.
            if (packet.type == PacketType.HEADER && !packets.isEmpty()) {
                packets.clear();
            }
            packets.add(packet);
            if (packet.type == PacketType.BODY_4) {
                // 0x40段接收完毕，校验crc
                ArrayList<Packet> subPackets = filterByCommand(0x40, packets);
                // The cast relies on BODY_4 packets being Body4Packet. The result only picks the
                // timer tag, and the 0x40 packets stay buffered either way.
                boolean verified = verifyCrc(subPackets, ((Body4Packet) packet).crc16);
                scheduleTag(handler, device, verified ? TAG_RESTART : TAG_RETRY);
            } else if (packet.type == PacketType.END) {
                // 0x41段接收完毕，校验crc
                ArrayList<Packet> subPackets = filterByCommand(0x41, packets);
                boolean verified = verifyCrc(subPackets, ((EndPacket) packet).crc16);
                if (!verified) {
                    // Only the 0x41 set is discarded, so the buffered 0x40 packets can pair with a
                    // resent 0x41 set.
                    packets.removeAll(subPackets);
                    scheduleTag(handler, device, TAG_RETRY);
                    return null;
                }
                // 组帧
                List<Packet> subPackets2 = filterByCommand(0x40, packets);
                subPackets2.addAll(subPackets);
                // Without a HEADER first, for example when no 0x40 set was buffered, no record is
                // built and the buffer, including the 0x41 set, is kept.
                if (subPackets2.get(0).type != PacketType.HEADER
                        || subPackets2.get(subPackets2.size() - 1).type != PacketType.END) {
                    return null;
                } else {
                    DataRecord record = new DataRecord();
                    record.deviceID = device.getId();
                    record.deviceSN = device.getSn();
                    record.deviceName = device.getName();
                    record.deviceModel = device.getModel();
                    record.putData(DataType.DataKey.magnification, DeviceInfoUtils.getMagnification(device));
                    assembleData(subPackets2, record);
                    // Clearing before the return means the next frame starts from an empty buffer
                    // even if no HEADER arrives.
                    packets.clear();
                    // assembleData sets complete to true at its end, so a built record schedules
                    // TAG_RESTART.
                    scheduleTag(handler, device, record.complete ? TAG_RESTART : TAG_RETRY);
                    return record;
                }
            }
            return null;
        }

        /**
         * Returns a new list and leaves the input untouched. Sorting by index lets packets that
         * arrived out of order be concatenated in wire order. Duplicate indexes are both kept, and
         * index values of 0-255 keep the subtracting comparator from overflowing.
         */
        public final ArrayList<Packet> filterByCommand(int command, List<Packet> packets) {
            ArrayList<Packet> rst = new ArrayList<>();
            for (Packet packet : packets) {
                if (packet.command == command) {
                    rst.add(packet);
                }
            }
            Collections.sort(rst, new Comparator<Packet>() {
                @Override
                public int compare(Packet o1, Packet o2) {
                    return o1.index - o2.index;
                }
            });
            return rst;
        }

        /**
         * The CRC covers the payloads concatenated in list order, so the list must already be
         * sorted by filterByCommand. A missing or duplicated packet changes the bytes that are
         * checked.
         */
        public final boolean verifyCrc(List<Packet> packets, int crc16) {
            byte[] subRaw = new byte[0];
            for (int i = 0; i < packets.size(); i++) {
                subRaw = ArrayUtils.addAll(subRaw, packets.get(i).payload);
            }
            int calcCRC = CRC16.crc16(subRaw);
            VitalLog.w("End fw crc16_fw = " + crc16
                    + ", sdk crc16_fw = " + calcCRC
                    + ", sdk crc16_fw hexString = " + Integer.toHexString(calcCRC));
            return crc16 == CRC16.crc16(subRaw);
        }

        /**
         * Walks the merged, sorted list once, copying every raw frame into the record and routing
         * each packet's fields by type. Header fields go into the record, ECG comes from Body1 and
         * Body2, acc bytes from Body2 through Body7, and step bytes from Body7 through END.
         * Afterwards each six acc bytes become one Motion paired with the step byte at the same
         * position.
         */
        public final void assembleData(List<Packet> packets, DataRecord record) {
            int count = packets.size();
            byte[] acc = new byte[0];
            byte[] step = new byte[0];
            int accLen = 0;
            for (int i = 0; i < count; i++) {
                Packet packet = packets.get(i);
                record.addFrame(packets.get(i).raw);
                if (packet.type == PacketType.HEADER) {
                    HeaderPacket p = (HeaderPacket) packet;
                    // Computed as p.time * 1000 + ms; for example, time 100 with ms 250 gives
                    // 100250, and the 1000L keeps the product in long.
                    record.putData(DataType.DataKey.time, p.time * 1000L + p.ms);
                    record.setTime(p.time * 1000L + p.ms);
                    record.putData(DataType.DataKey.leadOn, p.leadOn);
                    record.putData(DataType.DataKey.rri, p.rri);
                } else if (packet.type == PacketType.BODY_1) {
                    Body1Packet p = (Body1Packet) packet;
                    record.addECG(p.ecg);
                } else if (packet.type == PacketType.BODY_2) {
                    Body2Packet p = (Body2Packet) packet;
                    record.addECG(p.ecg);
                    accLen = p.count;
                    acc = ArrayUtils.addAll(acc, p.acc);
                } else if (packet.type == PacketType.BODY_3) {
                    Body3Packet p = (Body3Packet) packet;
                    acc = ArrayUtils.addAll(acc, p.data);
                } else if (packet.type == PacketType.BODY_4) {
                    Body4Packet p = (Body4Packet) packet;
                    acc = ArrayUtils.addAll(acc, p.data);
                } else if (packet.type == PacketType.BODY_5) {
                    Body5Packet p = (Body5Packet) packet;
                    acc = ArrayUtils.addAll(acc, p.data);
                } else if (packet.type == PacketType.BODY_6) {
                    Body6Packet p = (Body6Packet) packet;
                    acc = ArrayUtils.addAll(acc, p.data);
                } else if (packet.type == PacketType.BODY_7) {
                    Body7Packet p = (Body7Packet) packet;
                    acc = ArrayUtils.addAll(acc, p.data);
                    step = ArrayUtils.addAll(step, p.acc);
                } else if (packet.type == PacketType.BODY_8) {
                    Body8Packet p = (Body8Packet) packet;
                    step = ArrayUtils.addAll(step, p.data);
                } else if (packet.type == PacketType.END) {
                    EndPacket p = (EndPacket) packet;
                    step = ArrayUtils.addAll(step, p.steps);
                    record.crc16 = p.crc16;
                }
            }
            ArrayList<Motion> accList = new ArrayList<>();
            if (accLen > 0) {
                // At most 1094 samples are decoded, the number that a full 6564-byte acc stream
                // holds.
                int maxLen = Math.min(accLen, 1094);
                for (int i = 0; i < maxLen; i++) {
                    int offsetRaw = i * 6;
                    // Stops before reading past a short acc stream, since sample i needs bytes 6i
                    // through 6i+5.
                    if (offsetRaw + 5 >= acc.length) {
                        break;
                    }
                    // Each axis is stored low byte first, so the second byte is passed as the high
                    // byte.
                    int x = decodeAccAxis(acc[offsetRaw + 1], acc[offsetRaw]);
                    int y = decodeAccAxis(acc[offsetRaw + 3], acc[offsetRaw + 2]);
                    int z = decodeAccAxis(acc[offsetRaw + 5], acc[offsetRaw + 4]);
                    int s = ByteUtils.toUnsignedInt(step[i]);
                    accList.add(new Motion(x, y, z, s));
                }
            }
            Motion[] accArray = new Motion[accList.size()];
            // Each element lands at its own index, so Motion order matches sample order even
            // though the loop runs backwards.
            for (int i = accList.size() - 1; i >= 0; i--) {
                accArray[i] = accList.get(i);
            }
            record.addACC(accArray);
            record.complete = true;
        }

        /**
         * When the first argument's unsigned value is 32 or more, the reading is treated as
         * negative and becomes value - C - 1, where C is byte2UnsignedInt of
         * stringToBytes("3FFF"). Below 32, the unsigned value is returned unchanged.
         */
        public final int decodeAccAxis(byte b1, byte b2) {
            int value = ByteUtils.byte2UnsignedInt(b1, b2);
            int intValue = ByteUtils.toUnsignedInt(b1);
            if (intValue >= 32) {
                value = (ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF"))
                        - value
                        + 0x1) * -1;
            }
            return value;
        }

        /**
         * Big-endian 16-bit two's-complement decode: 0xFF,0xFE gives 65534, which exceeds 0x7fff
         * and becomes -2, while 0x7F,0xFF stays 32767.
         */
        public final int toSignedShort(byte hb, byte lb) {
            int value = ((hb & 0xff) << 8) | (lb & 0xff);
            if (value > 0x7fff) {
                value -= 0x10000;
            }
            return value;
        }
    }

    /**
     * Starts a new timer chain at count 0, replacing any chain already pending on that handler.
     */
    public static void scheduleTag(Handler handler, Device device, int tag) {
        sendDelayedTag(handler, device, 0, tag);
    }

    /**
     * Every step of a chain sends the device command at once, then posts the next step 3000 ms
     * later. removeCallbacksAndMessages(null) first clears everything pending on the handler, so
     * at most one message from this method is queued per handler.
     */
    public static void sendDelayedTag(Handler handler, Device device, int count, int tag) {
        int operate = tag == TAG_RETRY ? 1 : 0;
        sendCommand(device, operate, 0xff);
        Message obtain = Message.obtain();
        Bundle data = new Bundle();
        data.putSerializable("device", device);
        data.putInt("count", count);
        data.putInt("tag", tag);
        obtain.setData(data);
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(obtain, 3000);
    }

    /**
     * A null device skips the command, but sendDelayedTag still posts the timer message. The
     * remaining arguments go to AckHandler with 3000 and true as fixed values.
     */
    public static void sendCommand(Device device, int operate, int subN) {
        if (device == null) {
            return;
        }
        AckHandler.sendCommand(device, operate, subN, 3000, true, new DefaultCallback());
    }
}
