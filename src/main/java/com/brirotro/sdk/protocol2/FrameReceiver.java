/*
 * Rebuilds one multi-packet 0x42 record from 20-byte packets, where byte 0 is a sequence value and
 * byte 1 is the packet number. FrameDecoder buffers the packets until the END packet (number 134)
 * arrives, then sorts and concatenates them into a DataRecord with header fields, ECG samples,
 * acceleration samples with their times, and a CRC check. FrameReceiver.handleFrame drives this
 * once per packet, passes a CRC-valid record to the listener, and replies through AckHandler with
 * operate 0 on success or 1 on failure. A retry timer keyed by MESSAGE_ID is scheduled by
 * postOperate, resent and rescheduled by FrameDecoder.handleMessage, and cancelled by parseFrame
 * whenever a 20-byte packet arrives.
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

/**
 * 0x42 协议数据帧解析工具类
 */
public class FrameReceiver {
    /**
     * Set at construction; handleFrame uses its own device argument rather than this field.
     */
    public Device device;

    /**
     * Message code for the retry timer; postOperate removes any pending message with this code
     * before posting, so only one timer is pending per handler.
     */
    public static final int MESSAGE_ID = 10024;
    // 数据包解码器
    public FrameDecoder decoder = new FrameDecoder();

    public FrameReceiver(Device device) {
        this.device = device;
    }

    // 处理单个数据帧、生成DataRecord并上报
    public void handleFrame(Device device, byte[] frame, DataReceiveListener dataReceiveListener) {
        // Returns null for every packet except a parseable END packet, so most calls neither
        // report nor reply.
        DataRecord dataRecord = decoder.decodeFrame(device, frame);
        if (dataRecord != null) {
            // crcValid is also cleared when the acceleration bytes have the wrong total length, so
            // that case takes the failure reply too.
            if (dataRecord.crcValid) {
                // 组装数据且CRC校验无异常
                Map<String, Object> result = new HashMap<>();
                result.put("data", dataRecord);
                // The listener receives a map holding the record under the key "data".
                dataReceiveListener.onReceiveData(device, result);

                // 通知设备收到正确数据
                sendOperate(device, 0, 0xFF, 3000);
            } else {
                // The failure reply uses the same subN 0xFF and 3000 ms timeout as the success
                // reply; only operate differs.
                sendOperate(device, 1, 0xFF, 3000);
            }
        }
    }

    /**
     * Sends nothing when device is null; otherwise forwards to AckHandler with the flag true and a
     * DefaultCallback.
     */
    public static void sendOperate(Device device, int operate, int subN, int timeout) {
        if (device == null) {
            return;
        }
        AckHandler.sendCommand(device, operate, subN, timeout, true, new DefaultCallback());
    }

    public static void postOperate(Handler handler, Device device, int subN, int count, int timeoutMills) {
        // The bundle carries the device, subN, attempt count and timeout so that handleMessage can
        // resend and reschedule without other state.
        Message message = Message.obtain();
        message.what = MESSAGE_ID;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", subN);
        bundle.putInt("count", count);
        bundle.putInt("timeoutMillis", timeoutMills);
        message.setData(bundle);

        // Removing first means a new call replaces any earlier pending timer instead of adding a
        // second one.
        handler.removeMessages(MESSAGE_ID);
        // The delay equals the timeout carried in the bundle, so every rescheduled retry waits the
        // same interval.
        handler.sendMessageDelayed(message, timeoutMills);
    }

    public static void postOperateDefault(Handler handler, Device device, int subN, int count) {
        // Uses a 500 ms delay between retries.
        postOperate(handler, device, subN, count, 500);
    }

    /**
     * 数据包解析工具类
     */
    public static class FrameDecoder implements Handler.Callback {
        /**
         * Holds the packets of the frame being received, in arrival order. It is cleared when a
         * HEADER packet arrives and after an END packet is assembled.
         */
        public ArrayList<Packet> tempPackets = new ArrayList<>();
        public Handler mHandler;

        public FrameDecoder() {
            // Bound to the main looper with this decoder as callback, so retry messages are
            // handled on the main thread.
            this.mHandler = new Handler(Looper.getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_ID) {
                Bundle data = msg.getData();
                Device device = (Device) data.getSerializable("device");
                int subN = data.getInt("subN");
                int count = data.getInt("count");
                int timeoutMillis = data.getInt("timeoutMillis");

                // With a starting count of 0, counts 0, 1 and 2 each resend operate 1 and
                // reschedule. At count 3 the decoder stops retrying and sends operate 0 with subN
                // 0xFF.
                if (count < 3) {
                    sendOperate(device, 1, subN, timeoutMillis);
                    postOperate(mHandler, device, subN, count + 1, timeoutMillis);
                } else {
                    sendOperate(device, 0, 0xFF, 3000);
                }
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }

        public Handler getHandler(){
            return mHandler;
        }

        /**
         * 解析body
         */
        public final Packet parseFrame(Device device, byte[] body) {
            Packet packet = null;
            // Packets of any other length return null before the retry timer is touched.
            if (body == null || body.length != 20) {
                return packet;
            }

            int SUBN = ByteUtils.toUnsignedInt(body[0]);
            int SN = ByteUtils.toUnsignedInt(body[1]);

            // Every 20-byte packet cancels the pending retry, including one whose number matches
            // no branch below.
            mHandler.removeMessages(MESSAGE_ID);

            // Header layout: bytes 2-5 hold the time, bytes 6-7 the milliseconds, byte 8 the flags
            // (bit 0 leadOn, bit 1 activity), and bytes 9-18 five RR intervals.
            if (SN == 0) {
                HeaderPacket header = new HeaderPacket();
                header.frame = body;
                header.sequence = SUBN;
                header.number = SN;

                long time = TimeUtils.bytes2Time(body[2], body[3], body[4], body[5]);
                long ms = ByteUtils.byte2UnsignedInt(body[6], body[7]);
                header.leadOn = (body[8] & 0x01) == 0x01;
                header.activity = (body[8] & 0x02) == 0x02;

                // Scales the time by 1000 and adds the millisecond field; for example 1000 and 250
                // give 1000250.
                header.time = time * 1000 + ms;
                header.rri = new int[5];
                // Each RR value is big-endian: bytes 0x01 0x2C give 300.
                header.rri[0] = (int) ((body[9] & 0xFF) << 8) | (int) (body[10] & 0xFF);
                header.rri[1] = (int) ((body[11] & 0xFF) << 8) | (int) (body[12] & 0xFF);
                header.rri[2] = (int) ((body[13] & 0xFF) << 8) | (int) (body[14] & 0xFF);
                header.rri[3] = (int) ((body[15] & 0xFF) << 8) | (int) (body[16] & 0xFF);
                header.rri[4] = (int) ((body[17] & 0xFF) << 8) | (int) (body[18] & 0xFF);
                packet = header;
            } else if (SN == 1) {
                Body1Packet body1 = new Body1Packet();
                body1.frame = body;
                body1.number = SN;
                body1.sequence = SUBN;

                // Bytes 2-3 give the number of acceleration samples; bytes 4-19 carry the first 16
                // acceleration bytes.
                int samples = ByteUtils.byte2UnsignedInt(body[2], body[3]);
                body1.count = samples;
                byte[] data = new byte[16];
                System.arraycopy(body, 4, data, 0, data.length);
                body1.data = data;
                packet = body1;
            } else if (2 <= SN && SN <= 90) {
                Body2Packet body2 = new Body2Packet();
                body2.frame = body;
                body2.number = SN;
                body2.sequence = SUBN;

                byte[] data = new byte[18];
                System.arraycopy(body, 2, data, 0, data.length);
                body2.data = data;
                packet = body2;
            } else if (SN == 91) {
                Body3Packet body3 = new Body3Packet();
                body3.frame = body;
                body3.number = SN;
                body3.sequence = SUBN;

                byte[] data = new byte[2];
                System.arraycopy(body, 2, data, 0, data.length);
                body3.data = data;
                body3.times = new int[16];
                for (int i = 0; i < body3.times.length; i++) {
                    body3.times[i] = ByteUtils.toUnsignedInt(body[4 + i]);
                }
                packet = body3;
            } else if (92 <= SN && SN <= 106) {
                Body4Packet body4 = new Body4Packet();
                body4.frame = body;
                body4.number = SN;
                body4.sequence = SUBN;

                int count = SN == 106 ? 2 : 18;
                body4.times = new int[count];
                for (int i = 0; i < count; i++) {
                    body4.times[i] = ByteUtils.toUnsignedInt(body[2 + i]);
                }
                packet = body4;
            } else if (107 <= SN && SN <= 133) {
                Body5Packet body5 = new Body5Packet();
                body5.frame = body;
                body5.number = SN;
                body5.sequence = SUBN;

                body5.ecg = new int[9];
                for (int i = 0; i < body5.ecg.length; i++) {
                    body5.ecg[i] = toSignedShort(body[2 + i * 2], body[2 + i * 2 + 1]);
                }
                packet = body5;
            } else if (SN == 134) {
                EndPacket endBody = new EndPacket();
                endBody.frame = body;
                endBody.number = SN;
                endBody.sequence = SUBN;

                endBody.ecg = new int[7];
                for (int i = 0; i < endBody.ecg.length; i++) {
                    endBody.ecg[i] = toSignedShort(body[2 + i * 2], body[2 + i * 2 + 1]);
                }
                endBody.crc = ByteUtils.byte2UnsignedInt(body[16], body[17]);
                packet = endBody;
            }

            // Numbers above 134 leave packet null, and decodeFrame drops them.
            return packet;
        }

        /**
         * 数据帧解码
         * @param device 设备信息
         * @param body 数据帧
         * @return DataRecord 代表数据组装完毕，可进行上报，可能为null
         */
        public DataRecord decodeFrame(Device device, byte[] body) {
            Packet packet = parseFrame(device, body);
            if (packet == null) {
                return null;
            }

            // A header starts a new frame, so a partial earlier frame still in the buffer is
            // discarded.
            if (packet.type == PacketType.HEADER) {
                if (!tempPackets.isEmpty()) {
                    tempPackets.clear();
                }
            }

            // 添加到缓存
            tempPackets.add(packet);

            // Assembly runs as soon as END arrives, whether or not every earlier number was
            // received.
            if (packet.type == PacketType.END) {
                // 接收到尾包，数据组装
                DataRecord dataRecord = new DataRecord();
                dataRecord.deviceID = device.getId();
                dataRecord.deviceSN = device.getSn();
                dataRecord.deviceName = device.getName();
                dataRecord.deviceModel = device.getModel();
                dataRecord.putData(DataType.DataKey.magnification, DeviceInfoUtils.getMagnification(device));

                assemble(tempPackets, dataRecord);

                // Clearing after assembly means a later frame without a header still starts from
                // an empty buffer.
                tempPackets.clear();
                return dataRecord;
            }
            return null;
        }

        /**
         * 组装分包数据
         *
         * @param packages 一帧数据对应所有的分包
         * @param data     回调的数据对象
         */
        public final void assemble(ArrayList<Packet> packages, DataRecord data) {
            // Packets may arrive out of order, so they are sorted by number. Numbers lie between 0
            // and 134, so the subtraction cannot overflow.
            Collections.sort(packages, new Comparator<Packet>() {
                @Override
                public int compare(Packet o1, Packet o2) {
                    return o1.number - o2.number;
                }
            });

            int accCount = 0; // 加速度样本点数
            byte[] accBytes = new byte[0]; // 加速度载荷拷贝
            ArrayList<Integer> times = new ArrayList<>(); // 记录加速度数据点的时间
            for (int i = 0; i < packages.size(); i++) {
                byte[] tempData;
                // Payload lengths are chosen by list position, so they match packet numbers only
                // when each number from 0 to 134 is present exactly once (135 packets). Position 0
                // takes header bytes 2-18, position 106 takes its two times, and the last packet
                // takes 14 ECG bytes, leaving out the CRC.
                if (i == 0) {
                    // HEADER 包
                    tempData = new byte[17];
                } else if (i <= 105) {
                    // BODY 1 - 105 包
                    tempData = new byte[18];
                } else if (i == 106) {
                    // BODY 106 包
                    tempData = new byte[2];
                } else if (i < packages.size() - 1) {
                    tempData = new byte[18];
                } else {
                    // END 包
                    tempData = new byte[14];
                }
                // Copying starts at byte 2 so that the sequence and number bytes are left out of
                // the payload.
                System.arraycopy(packages.get(i).frame, 2, tempData, 0, tempData.length);

                data.addPayload(tempData);
                data.addFrame(packages.get(i).frame);

                Packet packet = packages.get(i);
                if (packet.type == PacketType.HEADER) {
                    HeaderPacket headerPacket = ((HeaderPacket) packet);
                    data.putData(DataType.DataKey.time, headerPacket.time);
                    data.setTime(headerPacket.time);
                    data.putData(DataType.DataKey.leadOn, headerPacket.leadOn);
                    data.putData(DataType.DataKey.activity, headerPacket.activity);
                    data.putData(DataType.DataKey.rri, headerPacket.rri);
                } else if (packet.type == PacketType.BODY_1) {
                    Body1Packet packet1 = (Body1Packet) packet;
                    accCount = packet1.count;
                    accBytes = ArrayUtils.addAll(accBytes, packet1.data);
                } else if (packet.type == PacketType.BODY_2) {
                    Body2Packet packet2 = ((Body2Packet) packet);
                    accBytes = ArrayUtils.addAll(accBytes, packet2.data);
                } else if (packet.type == PacketType.BODY_3) {
                    Body3Packet packet3 = (Body3Packet) packet;
                    accBytes = ArrayUtils.addAll(accBytes, packet3.data);
                    for (int j = 0; j < packet3.times.length; j++) {
                        times.add(packet3.times[j]);
                    }
                } else if (packet.type == PacketType.BODY_4) {
                    Body4Packet packet4 = (Body4Packet) packet;
                    for (int j : packet4.times) {
                        times.add(j);
                    }
                } else if (packet.type == PacketType.BODY_5) {
                    Body5Packet packet5 = (Body5Packet) packet;
                    data.addECG(packet5.ecg);
                } else if (packet.type == PacketType.END) {
                    EndPacket endBody = (EndPacket) packet;
                    data.addECG(endBody.ecg);
                    data.fwCrc = endBody.crc;
                }
            }

            // The CRC16 of the record's rawData must equal the value carried by the END packet;
            // otherwise no acceleration samples are added.
            int crc16 = CRC16.crc16(data.rawData);
            data.crcValid = data.fwCrc == crc16;
            VitalLog.d("crc16_fw = " + crc16 + ", hexString = 0x" + Integer.toHexString(crc16).toUpperCase()
                    + ", fwCRC = 0x" + Integer.toHexString(data.fwCrc).toUpperCase() + ", success = " + data.crcValid);
            if (!data.crcValid) {
                return;
            }

            ArrayList<Motion> motions = new ArrayList<>();
            // Requires exactly 1620 bytes, matching the 16 + 1602 + 2 split. Any other length
            // marks the record invalid.
            if (accBytes.length != 1620) {// 6字节 * 270 = 1620
                VitalLog.e("0x42: error accBytes collecting, accBytes.length = " + accBytes.length);
                data.crcValid = false;
                return;
            }
            if (accCount > 0) {
                // The cap is 500, but the guard below stops earlier: with accCount 300, i = 270
                // gives index 1620 and the loop breaks, so at most 270 samples are decoded.
                int count = Math.min(accCount, 500);
                for (int i = 0; i < count; i++) {
                    int index = i * 3 * 2;
                    if (index + 6 - 1 >= accBytes.length) {
                        break;
                    }
                    // Each sample is 6 bytes, two per axis. The second byte of each pair is passed
                    // first, as the byte whose value decides the sign.
                    int x = decodeAxis(accBytes[index + 1], accBytes[index]);
                    int y = decodeAxis(accBytes[index + 2 + 1], accBytes[index + 2]);
                    int z = decodeAxis(accBytes[index + 4 + 1], accBytes[index + 4]);
                    Motion motion = new Motion(x, y, z, resolveTime(data, times, i));
                    motions.add(motion);
                }
            }
            Motion[] m = new Motion[motions.size()];
            motions.toArray(m);
            data.addACC(m);
        }

        public final int resolveTime(DataRecord dataTime, List<Integer> times, int index) {
            // When the index runs past the collected times, the error is logged and the last time
            // is reused.
            if (index >= times.size() || times.size() <= 0) {
                VitalLog.e("Error time index: " + index + ", length = " + times.size() + ", dataTime = " + dataTime.getData(DataType.DataKey.time));
                return times.get(times.size() - 1);
            }
            return times.get(index);
        }

        /**
         * Builds an unsigned value from the two bytes. When b1 is 0x20 or more, the value becomes
         * -(max - i + 1). If max parses to 0x3FFF, as the hex string reads, then i = 0x3FFF gives
         * -1 and i = 0x2000 gives -8192.
         */
        public final int decodeAxis(byte b1, byte b2) {
            int i = ByteUtils.byte2UnsignedInt(b1, b2);
            String maxHex = "3FFF";
            int max = (int) ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes(maxHex));
            if (ByteUtils.toUnsignedInt(b1) >= 0x20) {
                i = -(max - i + 1);
            }
            return i;
        }

        /**
         * Big-endian signed 16-bit decoding: bytes 0xFF 0xFE give 65534, which becomes 65534 -
         * 65536 = -2.
         */
        public final int toSignedShort(byte b1, byte b2) {
            int n = (int) ((b1 & 0xFF) << 8) | (int) (b2 & 0xFF);
            if (n > 32767) {
                n = n - 65536;
            }
            return n;
        }
    }
}
