/*
 * Rebuilds one data record from a numbered run of 20-byte device frames and answers the device
 * with an acknowledgement or a resend request. handleFrame passes each frame to the inner
 * PacketParser. The parser decodes the frame into a typed packet and buffers it. An index-0 frame
 * restarts the buffer, and an index-16 frame triggers sorting and merging into a DataRecord. A
 * matching CRC hands the record to the listener and sends ack 0, while a mismatch sends ack 1.
 * While frames are still expected, a delayed MESSAGE_RETRY on the parser's main-looper handler
 * asks for the next index if it does not arrive in time.
 */
package com.brirotro.sdk.protocol2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.parser.RalraRio;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.data.DataRecord;
import com.brirotro.sdk.data.packet.Body1Packet;
import com.brirotro.sdk.data.packet.Body2Packet;
import com.brirotro.sdk.data.packet.Body3Packet;
import com.brirotro.sdk.data.packet.EndPacket;
import com.brirotro.sdk.data.packet.HeaderPacket;
import com.brirotro.sdk.data.packet.Packet;
import com.brirotro.sdk.data.packet.PacketType;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.nativelib.NativeLoader;
import com.brirotro.sdk.protocol.AckHandler;
import com.brirotro.sdk.poster.FrameListener;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class FrameReceiver3 implements FrameListener {
    /**
     * Message code for pending retries; removeMessages with this code is how a newly arrived frame
     * cancels the outstanding retry.
     */
    public static final int MESSAGE_RETRY = 10024;
    public PacketParser parser = new PacketParser();

    @Override
    public void handleFrame(Device device, byte[] data, DataReceiveListener listener) {
        // feed returns null for every frame except an index-16 frame, so the ACK or resend below
        // happens once per completed record.
        DataRecord record = parser.feed(device,data);
        if (record != null) {
            if (record.crcValid) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("data", record);
                if (listener != null){
                    listener.onReceiveData(device,map);
                }
                // 给设备回一条ACK
                sendCommand(device, 0, 255, 3000);
            } else {
                // crc 错误
                // 向设备请求重新发送
                sendCommand(device, 1, 255, 3000);
            }
        }
    }

    /**
     * A null device is silently ignored; otherwise the arguments go straight to AckHandler with
     * the flag true and a fresh DefaultCallback.
     */
    public void sendCommand(Device device,int ack,int subN, int timeout) {
        if(device == null) return;
        AckHandler.sendCommand(device,ack,subN, timeout, true, new DefaultCallback());
    }

    public void sendRetry(Handler handler, Device device, int subN, int count) {
        sendDelayedRetry(handler, device, subN, count, 500);
    }

    /**
     * The device goes into the Bundle through putSerializable, and the same timeout is both the
     * delay and the value the retry forwards to sendCommand.
     */
    public void sendDelayedRetry(Handler handler, Device device, int subN, int count, int timeout) {
        Message message = Message.obtain();
        message.what = MESSAGE_RETRY;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", subN);
        bundle.putInt("count", count);
        bundle.putInt("timeoutMillis", timeout);
        message.setData(bundle);
        // Removing first keeps at most one retry queued on this handler.
        handler.removeMessages(MESSAGE_RETRY); // 取消上次的延迟
        // 启动本次延迟
        handler.sendMessageDelayed(message, timeout);
    }

    /**
     * Holds the frames of the record in progress; the list and handler are reused across records.
     */
    public class PacketParser implements Handler.Callback {
        public ArrayList<Packet> packets = new ArrayList<Packet>();
        /**
         * Bound to the main looper, so retry handling in handleMessage runs on the main thread
         * regardless of which thread delivers frames.
         */
        public Handler handler = new Handler(Looper.getMainLooper(), this);

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_RETRY) {
                Bundle bundle = msg.getData();
                Device device = (Device) bundle.getSerializable("device");
                int subN = bundle.getInt("subN");
                int count = bundle.getInt("count", 0);
                int timeout = bundle.getInt("timeoutMillis");
                // Frames schedule retries with count 0, so requests go out at counts 0, 1 and 2
                // (three resend requests, 500 ms apart by default); at count 3 it sends ack 0 with
                // 255 and schedules nothing more.
                if (count < 3) {// 收不到后续数据时重试，最多重试3次
                    sendCommand(device, 1, subN, timeout);
                    sendDelayedRetry(handler, device, subN, count + 1, timeout);
                } else {
                    sendCommand(device, 0, 255, 3000);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, as Handler.Callback
            // specifies.
            return false;
        }

        public Handler getHandler() {
            return handler;
        }

        public final Packet parseFrame(Device device,byte[] buff) {
            // Wrong-sized frames are dropped before the retry timer is touched, so a pending retry
            // keeps running.
            if (buff == null || buff.length != 20) {
                return null;
            }
            handler.removeMessages(MESSAGE_RETRY);
            // For indexes below 16 this arms a request for the following index, for example frame
            // 3 schedules a request for 4 after 500 ms; the end frame arms none.
            if (buff[1] < 0x10) {// 未到结束包，超时后请求下一包
                sendDelayedRetry(handler, device, buff[1] + 1, 0, 500);
            }

            // Header layout: bytes 2-5 time, 6-7 millisecond field, 8 flag bits, 9-18 five RR
            // values, 19 the high heart-rate byte.
            if (buff[1] == 0x00) {
                HeaderPacket header = new HeaderPacket();
                header.frame = buff;
                header.payload = slice(buff, 2, 18);

                header.head = buff[0];
                header.index = buff[1];
                header.time = TimeUtils.bytes2Time(buff[2], buff[3], buff[4], buff[5]);
                // Modulo keeps the value in 0..999, for example 1234 becomes 234.
                header.millis = ByteUtils.byte2UnsignedInt(buff[6], buff[7]) % 1000;
                header.leadOn = (buff[8] & 0x01) == 0x01;
                header.activity = (buff[8] & 0x02) == 0x02;
                header.rri = new int[5];
                for (int i = 0; i < header.rri.length; i++) {
                    // Each RR value is big-endian and unsigned, for example bytes 0x03 0xE8 give
                    // 1000.
                    int v16 = (buff[9 + i * 2] & 0xff) << 8;
                    v16 |= buff[9 + i * 2 + 1] & 0xff;
                    header.rri[i] = v16;
                }
                header.hrHigh = buff[19];
                return header;
            } else if (buff[1] == 0x01) {
                Body1Packet body1 = new Body1Packet();
                body1.frame = buff;
                body1.payload = slice(buff, 2, 18);

                body1.head = buff[0];
                body1.index = buff[1];
                // Low heart-rate byte; assemble pairs it with the header's hrHigh.
                body1.hrLow = buff[2];
                body1.rwl = new int[5];
                for (int i = 0; i < body1.rwl.length; i++) {
                    int v = buff[3 + i] & 0xff;
                    // 0xff marks an absent value and becomes -1; other bytes give 0..254.
                    body1.rwl[i] = v == 0xff ? (-1) : v;
                }
                // Bytes 8-19 hold four three-byte motion samples.
                body1.acc = new Motion[4];
                for (int i = 0; i < body1.acc.length; i++) {
                    body1.acc[i] = new Motion(buff[8 + i * 3], buff[8 + i * 3 + 1], buff[8 + i * 3 + 2]);
                }
                return body1;
            } else if (buff[1] == 0x02) {
                Body2Packet body2 = new Body2Packet();
                body2.frame = buff;
                body2.payload = slice(buff, 2, 18);

                body2.head = buff[0];
                body2.index = buff[1];
                // One motion triple in bytes 2-4, then 15 ECG bytes in 5-19.
                body2.acc = new Motion[1];
                for (int i = 0; i < body2.acc.length; i++) {
                    body2.acc[i] = new Motion(buff[2 + i * 3], buff[2 + i * 3 + 1], buff[2 + i * 3 + 2]);
                }
                body2.ecg = new byte[15];
                System.arraycopy(buff, 5, body2.ecg, 0, 15);
                return body2;
            } else if (0x03 <= buff[1] && buff[1] <= 0x0f) {
                Body3Packet body3 = new Body3Packet();
                body3.frame = buff;
                body3.payload = slice(buff, 2, 18);

                body3.head = buff[0];
                body3.index = buff[1];
                body3.ecg = new byte[18];
                System.arraycopy(buff, 2, body3.ecg, 0, body3.ecg.length);
                return body3;
            } else if (buff[1] == 0x10) {
                EndPacket end = new EndPacket();
                end.frame = buff;
                // Only bytes 2-8 are payload; the CRC sits in bytes 9-10 and bytes 11-19 are not
                // read.
                end.payload = slice(buff, 2, 7);

                end.head = buff[0];
                end.index = buff[1];
                end.ecg = new byte[7];
                System.arraycopy(buff, 2, end.ecg, 0, end.ecg.length);
                end.crc = ByteUtils.byte2UnsignedInt(buff[9], buff[10]);
                return end;
            }
            return null;
        }

        public DataRecord feed(Device device,byte[] buff) {
            Packet packet = parseFrame(device,buff);
            if (packet == null) {
                return null;
            }
            // A new header discards any partial record, so frames left over from an interrupted
            // run are never merged into the next one.
            if (packet.type == PacketType.HEADER && !ListUtils.isEmpty(packets)) {// 数据包头，说明前面的数据列表废弃了，清空
                packets.clear();
            }
            // Frames arriving before any header, and duplicate indexes from resends, are still
            // buffered.
            packets.add(packet);

            if (packet.type == PacketType.END) {
                DataRecord record = new DataRecord();
                // 将device信息添加到record
                record.deviceID = device.getId();
                record.deviceSN = device.getSn();
                record.deviceName = device.getName();
                record.deviceModel = device.getModel();
                record.putData(DataType.DataKey.magnification, DeviceInfoUtils.getMagnification(device));
                assemble(packets, record);
                // Clearing after assembly makes the next frame start an empty record.
                packets.clear();
                return record;
            }
            return null;
        }

        // 合并packet到DataRecord
        public final void assemble(ArrayList<Packet> packets, DataRecord record) {
            // Sorting puts resent frames back in order before concatenating ECG; Collections.sort
            // is stable, so duplicates keep their arrival order.
            Collections.sort(packets, new Comparator<Packet>() {
                @Override
                public int compare(Packet left, Packet right) {
                    return left.index - right.index;
                }
            });

            // hrData[0] comes from the header and hrData[1] from body 1; hr is written at body 1,
            // so without a header the high byte stays 0.
            byte[] hrData = new byte[2];
            byte[] ecgData = new byte[0];
            for (Packet packat : packets) {
                record.appendFrame(packat.frame);
                record.appendPayload(packat.payload);
                if (packat.type == PacketType.HEADER) {
                    HeaderPacket packet = (HeaderPacket) packat;
                    // Seconds times 1000 plus the millisecond field, for example time 100 and
                    // millis 234 give 100234.
                    record.putData(DataType.DataKey.time, packet.time * 1000L + packet.millis);
                    record.setTime(packet.time * 1000L + packet.millis);
                    record.putData(DataType.DataKey.leadOn, packet.leadOn);
                    record.putData(DataType.DataKey.activity, packet.activity);
                    record.addRRI(packet.rri);
                    hrData[0] = packet.hrHigh;
                } else if (packat.type == PacketType.BODY_1) {
                    Body1Packet packet = (Body1Packet) packat;
                    hrData[1] = packet.hrLow;
                    record.putData(DataType.DataKey.hr, ByteUtils.byte2UnsignedInt(hrData));
                    record.addRWL(packet.rwl);
                    record.addACC(packet.acc);
                } else if (packat.type == PacketType.BODY_2) {
                    Body2Packet packet = (Body2Packet) packat;
                    record.addACC(packet.acc);
                    ecgData = ArrayUtils.addAll(ecgData, packet.ecg);
                } else if (packat.type == PacketType.BODY_3) {
                    Body3Packet packet = (Body3Packet) packat;
                    ecgData = ArrayUtils.addAll(ecgData, packet.ecg);
                } else if (packat.type == PacketType.END) {
                    EndPacket packet = (EndPacket) packat;
                    ecgData = ArrayUtils.addAll(ecgData, packet.ecg);
                    record.crc = packet.crc;
                    // Two bytes per sample, with an odd trailing byte dropped; a complete run
                    // gives 15 + 234 + 7 = 256 bytes, or 128 samples.
                    int[] ecgSamples = new int[ecgData.length / 2];
                    for (int i = 0; i < ecgSamples.length; i++) {
                        ecgSamples[i] = RalraRio.toEcg(ecgData[i * 2], ecgData[i * 2 + 1]);
                    }
                    record.putData(DataType.DataKey.ecg, ecgSamples);
                    int crc16_fw = CRC16.crc16(record.crcData);
                    VitalLog.d("crc16_fw = " + crc16_fw + ", hexString = 0x" + Integer.toHexString(crc16_fw).toUpperCase());
                    // handleFrame uses this flag to choose between ack 0 and a resend request.
                    record.crcValid = record.crc == crc16_fw;

                    // The end frame sorts after all other indexes here, so the list is fully
                    // processed by the time gaps are counted.
                    collectMissing(record, packets);
                }
            }
        }

        // 记录0~16中未收到的包序号
        public final void collectMissing(DataRecord record, ArrayList<Packet> packets) {
            record.missingIndexes = new ArrayList<Integer>();
            int index = 0;
            // Walks the sorted list with one pointer, for example indexes 0,1,3,3,4..16 record
            // only 2 missing: the while loop skips the second 3 before checking 4.
            for (int i = 0; i < 17; i++) {
                // Relies on packets being sorted by index. Duplicate indexes (e.g. two copies of
                // 5) are skipped over before the next index is checked.
                while (index < packets.size() && packets.get(index).index < i) {
                    index++;
                }
                if (index < packets.size() && i == packets.get(index).index) {
                    index++;
                } else {
                    record.missingIndexes.add(i);
                }
            }
        }

        /**
         * Throws if start plus len passes the end of buff; the callers stay within 20 bytes.
         */
        public final byte[] slice(byte[] buff, int start, int len) {
            byte[] data = new byte[len];
            System.arraycopy(buff, start, data, 0, len);
            return data;
        }
    }

    static {
        // Native libraries are loaded once, when this class is first initialised.
        NativeLoader.initLibraries();
    }
}
