/*
 * Receives fixed 20-byte frames from a device, assembles them by their index byte into one
 * DataRecord, checks its CRC and acknowledges the device. onFrame hands each frame to
 * FrameParser.collectFrame, which calls parseFrame to decode it into a typed Frame and buffers it
 * until the END frame (index 30) arrives. fillData then sorts the buffer, joins the ECG bytes,
 * computes the CRC and lists missing indexes. parseFrame also arms a main-thread Handler timer
 * that, if the next frame is late, re-requests it up to three times through sendCommand. The frame
 * buffer and the single pending timer belong to the one parser, not to a device.
 */
package com.brirotro.sdk.protocol2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CRC16;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.record.DataRecord;
import com.brirotro.sdk.record.frame.Body1Frame;
import com.brirotro.sdk.record.frame.Body2Frame;
import com.brirotro.sdk.record.frame.Body3Frame;
import com.brirotro.sdk.record.frame.Body4Frame;
import com.brirotro.sdk.record.frame.EndFrame;
import com.brirotro.sdk.record.frame.Frame;
import com.brirotro.sdk.record.frame.FrameType;
import com.brirotro.sdk.record.frame.HeaderFrame;
import com.brirotro.sdk.protocol.AckHandler;
import com.brirotro.sdk.receiver.FrameListener;
import com.brirotro.sdk.ecg.EcgConverter;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class FrameReceiver2 implements FrameListener {
    /**
     * Holds the frame buffer and retry timer across onFrame calls; replacing it drops any partly
     * collected record.
     */
    public FrameParser parser = new FrameParser();

    static {
        // Runs once when the class is loaded, before any receiver exists.
        SdkInitializer.init();
    }

    @Override
    public void onFrame(Device device, byte[] frame, DataReceiveListener listener) {
        // Returns null until an END frame completes a record, so most calls end here without any
        // reply.
        DataRecord dataRecord = parser.collectFrame(device, frame);
        if (dataRecord != null) {
            // A record with a matching CRC is delivered to the listener and answered with operate
            // 0; a mismatch sends operate 1 and the record is not delivered.
            if (dataRecord.crcValid) {
                Map<String, Object> params = new HashMap<>();
                params.put("data", dataRecord);
                if (null != listener) {
                    listener.onReceiveData(device, params);
                }
                sendCommand(device, 0, 255, 3000);
            } else {
                sendCommand(device, 1, 255, 3000);
            }
        }
    }

    /**
     * What code of the retry timer message; removeMessages with it cancels whichever timer is
     * pending, so at most one is queued on a handler.
     */
    public static final int MSG_OPERATE = 10024;

    public void sendDelayed(Handler mHandler, Device device, int subN, int count, int timeoutMillis) {
        Message message = Message.obtain();
        message.what = MSG_OPERATE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putInt("subN", subN);
        bundle.putInt("count", count);
        bundle.putInt("timeoutMillis", timeoutMillis);
        message.setData(bundle);
        // Removing first means a new frame or retry replaces the old timer instead of adding a
        // second one.
        mHandler.removeMessages(MSG_OPERATE);
        mHandler.sendMessageDelayed(message, timeoutMillis);
    }

    /**
     * Same as sendDelayed with a fixed 500 ms delay.
     */
    public void sendOperate(Handler mHandler, Device device, int subN, int count) {
        sendDelayed(mHandler, device, subN, count, 500); // 500毫秒没有收到数据，认为是丢包了
    }

    public void sendCommand(final Device device, int operate, int subN, int timeoutMillis) {
        // A null device is ignored, which also covers a device read back from the Bundle in
        // handleMessage.
        if (null == device) return;
        AckHandler.sendCommand(device, operate, subN, timeoutMillis, true, new DefaultCallback());
    }

    /**
     * Acts as the Handler.Callback, so timers posted through sendDelayed come back to
     * handleMessage on this parser.
     */
    public class FrameParser implements Handler.Callback {
        public ArrayList<Frame> frames = new ArrayList<>();
        /**
         * Bound to the main looper, so the retry logic runs on the main thread whichever thread
         * delivers frames.
         */
        public Handler handler = new Handler(Looper.getMainLooper(), this);

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_OPERATE) {
                Bundle bundle = msg.getData();
                Device device = (Device) bundle.getSerializable("device");
                int subN = bundle.getInt("subN");
                int count = bundle.getInt("count");
                int timeoutMillis = bundle.getInt("timeoutMillis");
                // Count starts at 0 from parseFrame, so a missing frame is requested with operate
                // 1 on counts 0, 1 and 2, each timer adding one; when the timer with count 3
                // fires, the parser stops asking and sends operate 0 with subN 255.
                if (count < 3) {
                    sendCommand(device, 1, subN, timeoutMillis);
                    sendDelayed(handler, device, subN, count + 1, timeoutMillis);
                } else {
                    sendCommand(device, 0, 255, 3000);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }

        public Handler getHandler() {
            return handler;
        }

        /**
         * 解析一帧数据
         */
        public final Frame parseFrame(Device device, byte[] frame) {

            // Any other length is ignored and leaves the pending timer running; every fixed offset
            // below, up to byte 19, relies on this length.
            if (null == frame || frame.length != 20) return null;

            // Any 20-byte frame cancels the timer waiting for it; indexes below 16 then arm a new
            // 500 ms timer for index + 1, e.g. frame 5 schedules a request for 6.
            handler.removeMessages(MSG_OPERATE);
            if (frame[1] < 0x10) {
                sendDelayed(handler, device, frame[1] + 1, 0, 500); // 500毫秒后询问下一帧
            }

            // Byte 1 selects the layout; byte 0 is kept as head but not checked. Header layout:
            // time in bytes 2..5, a millisecond field in 6..7 reduced mod 1000, flag bits in 8,
            // five RR intervals in 9..18 and one rwl value in 19.
            if (frame[1] == 0) {
                HeaderFrame pkg = new HeaderFrame();
                pkg.rawData = frame;
                pkg.payload = copyBytes(frame, 2, 18);
                pkg.head = frame[0];
                pkg.index = frame[1];
                pkg.timestamp = TimeUtils.bytes2Time(frame[2], frame[3], frame[4], frame[5]);
                pkg.millis = ByteUtils.byte2UnsignedInt(frame[6], frame[7]) % 1000;
                pkg.leadOn = (frame[8] & 0x1) == 1;
                pkg.activity = (frame[8] & 0x2) == 2;
                pkg.rri = new int[5];
                for (int i = 0; i < pkg.rri.length; i++) {
                    // Each RR interval is big-endian across two bytes, e.g. 0x03 0x20 gives 800;
                    // the & 0xff stops sign extension.
                    pkg.rri[i] = ((frame[9 + i * 2] & 0xff) << 8) | (frame[9 + i * 2 + 1] & 0xff);
                }
                pkg.rwl = new int[1];
                for (int i = 0; i < pkg.rwl.length; i++) {
                    int value = frame[i + 19] & 0xFF;
                    // 0xFF marks no value and becomes -1.
                    pkg.rwl[i] = (value == 0xFF) ? -1 : value;
                }
                return pkg;
            }

            // Layout: four rwl values in bytes 2..5, heart rate in 6..7, and four 3-byte motion
            // samples in 8..19, filling the frame exactly.
            if (frame[1] == 1) {
                Body1Frame pkg = new Body1Frame();
                pkg.rawData = frame;
                pkg.payload = copyBytes(frame, 2, 18);
                pkg.head = frame[0];
                pkg.index = frame[1];
                pkg.rwl = new int[4];
                for (int i = 0; i < pkg.rwl.length; i++) {
                    int value = frame[i + 2] & 0xFF;
                    pkg.rwl[i] = (value == 0xFF) ? -1 : value;
                }
                pkg.hr = ByteUtils.byte2UnsignedInt(frame[6], frame[7]);
                pkg.acc = new Motion[4];
                for (int i = 0; i < pkg.acc.length; i++) {
                    pkg.acc[i] = new Motion(frame[8 + i * 3], frame[8 + i * 3 + 1], frame[8 + i * 3 + 2]);
                }
                return pkg;
            }

            // One motion sample in bytes 2..4, then the first 15 ECG bytes in 5..19.
            if (2 == frame[1]) {
                Body2Frame pkg = new Body2Frame();
                pkg.rawData = frame;
                pkg.payload = copyBytes(frame, 2, 18);
                pkg.head = frame[0];
                pkg.index = frame[1];
                pkg.acc = new Motion[]{new Motion(frame[2], frame[3], frame[4])};
                pkg.data = new byte[15];
                System.arraycopy(frame, 5, pkg.data, 0, pkg.data.length);
                return pkg;
            }

            // Indexes 3 to 28 each carry 18 ECG bytes in bytes 2..19; byte 1 is signed, so
            // negative indexes fall through to null.
            if (3 <= frame[1] && frame[1] <= 28) {
                Body3Frame pkg = new Body3Frame();
                pkg.rawData = frame;
                pkg.payload = copyBytes(frame, 2, 18);
                pkg.head = frame[0];
                pkg.index = frame[1];
                pkg.data = new byte[18];
                System.arraycopy(frame, 2, pkg.data, 0, pkg.data.length);
                return pkg;
            }

            // The last ECG chunk is 17 bytes; byte 19 holds the first CRC byte, stored as flag.
            if (frame[1] == 29) {
                Body4Frame pkg = new Body4Frame();
                pkg.rawData = frame;
                pkg.payload = copyBytes(frame, 2, 18);
                pkg.head = frame[0];
                pkg.index = frame[1];
                pkg.data = new byte[17];
                System.arraycopy(frame, 2, pkg.data, 0, pkg.data.length);
                pkg.flag = frame[19];
                return pkg;
            }

            // Byte 2 holds the second CRC byte; the payload is bytes 2..3.
            if (frame[1] == 30) {
                EndFrame pkg = new EndFrame();
                pkg.rawData = frame;
                pkg.payload = copyBytes(frame, 2, 2);
                pkg.head = frame[0];
                pkg.index = frame[1];
                pkg.data = frame[2];
                return pkg;
            }

            return null;
        }

        /**
         * A HEADER discards whatever was buffered, so frames of an unfinished earlier record are
         * not mixed in; frames arriving before any header are still kept. Only END builds and
         * returns a record, then empties the buffer.
         */
        public DataRecord collectFrame(Device device, byte[] frame) {
            Frame pkg = parseFrame(device, frame);
            if (null == pkg) return null;
            if (pkg.type == FrameType.HEADER && !ListUtils.isEmpty(frames)) {
                frames.clear();
            }
            frames.add(pkg);
            if (pkg.type == FrameType.END) {
                DataRecord data = new DataRecord();
                data.deviceID = device.getId();
                data.deviceSN = device.getSn();
                data.deviceName = device.getName();
                data.deviceModel = device.getModel();
                data.putData(DataKey.magnification, DeviceInfoUtils.getMagnification(device));
                fillData(frames, data);
                frames.clear();
                return data;
            }
            return null;
        }

        public final void fillData(ArrayList<Frame> packages, DataRecord data) {
            // Sorting by index restores device order regardless of arrival and puts END (index 30)
            // last, so the ECG bytes are complete when the END branch runs.
            Collections.sort(packages, new Comparator<Frame>() {
                @Override
                public int compare(Frame o1, Frame o2) {
                    return o1.index - o2.index;
                }
            });

            byte[] crc = new byte[2];

            // A full record yields 15 + 26 * 18 + 17 = 500 ECG bytes, i.e. 250 samples; a missing
            // frame shortens the array without leaving a gap.
            byte[] ecg = new byte[0];
            for (Frame frame :
                    packages) {
                data.appendRawData(frame.rawData);
                data.appendPayload(frame.payload);
                if (frame.type == FrameType.HEADER) {
                    HeaderFrame pkg = (HeaderFrame) frame;
                    // The header timestamp is scaled by 1000 and the millisecond part added, e.g.
                    // 1000 and 250 give 1000250.
                    data.putData(DataKey.time, (pkg.timestamp) * 1000L + pkg.millis);
                    data.setTime((pkg.timestamp) * 1000L + pkg.millis);
                    data.putData(DataKey.leadOn, pkg.leadOn);
                    data.putData(DataKey.activity, pkg.activity);
                    data.addRRI(pkg.rri);
                    data.addRWL(pkg.rwl);
                } else if (frame.type == FrameType.BODY_1) {
                    Body1Frame pkg = (Body1Frame) frame;
                    data.addRWL(pkg.rwl);
                    data.putData(DataKey.hr, pkg.hr);
                    data.addACC(pkg.acc);
                } else if (frame.type == FrameType.BODY_2) {
                    Body2Frame pkg = (Body2Frame) frame;
                    data.addACC(pkg.acc);
                    ecg = ArrayUtils.addAll(ecg, pkg.data);
                } else if (frame.type == FrameType.BODY_3) {
                    Body3Frame pkg = (Body3Frame) frame;
                    ecg = ArrayUtils.addAll(ecg, pkg.data);
                } else if (frame.type == FrameType.BODY_4) {
                    Body4Frame pkg = (Body4Frame) frame;
                    ecg = ArrayUtils.addAll(ecg, pkg.data);
                    crc[0] = pkg.flag;
                } else if (frame.type == FrameType.END) {
                    EndFrame pkg = (EndFrame) frame;
                    crc[1] = pkg.data;
                    // An odd byte count drops the last byte, e.g. 15 bytes give 7 samples.
                    int[] ints = new int[ecg.length / 2];
                    // ECG samples are 2 bytes each. Every complete sample is converted.
                    for (int i = 0; i < ints.length; i++) {
                        ints[i] = EcgConverter.convert(ecg[i * 2], ecg[i * 2 + 1]);
                    }
                    data.putData(DataKey.ecg, ints);
                    // Combines the BODY_4 flag byte and the END byte; if the BODY_4 frame was
                    // missing, its byte stays 0.
                    data.crc = ByteUtils.byte2UnsignedInt(crc[0], crc[1]);
                    int crc16_fw = CRC16.crc16(data.bytes);
                    VitalLog.d("crc16_fw = " + crc16_fw + ", hexString = 0x" + Integer.toHexString(crc16_fw).toUpperCase());
                    // onFrame delivers the record only when this comparison holds.
                    data.crcValid = (data.crc == crc16_fw);
                    fillLostIndexes(data, packages);
                }
            }
        }

        /**
         * Walks indexes 0..16 against the list with two cursors and records each index not
         * present, so it relies on fillData having sorted the list. Duplicates are skipped by the
         * inner loop. Example: indexes 0, 1, 3 and 4..30 give lost [2]; indexes above 16 are never
         * reported.
         */
        public final void fillLostIndexes(DataRecord data, ArrayList<Frame> packages) {
            data.lostIndexes = new ArrayList<>();
            for (int i = 0, j = 0; i < 17; i++) {
                while (j < packages.size() && packages.get(j).index < i) j++;
                if (j < packages.size()) {
                    if (i == packages.get(j).index) {
                        j++;
                        continue;
                    }
                }
                data.lostIndexes.add(i);
            }
        }

        /**
         * Throws if startIndex + copyLength exceeds the array; each caller stays within the
         * 20-byte frame.
         */
        public final byte[] copyBytes(byte[] frame, int startIndex, int copyLength) {
            byte[] bytes = new byte[copyLength];
            System.arraycopy(frame, startIndex, bytes, 0, copyLength);
            return bytes;
        }
    }
}
