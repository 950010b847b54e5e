/*
 * Rebuilds samples from 20-byte frames. onReceiveFrame sends frames with type byte 0x02 to the
 * normal collector and 0x01 to the flash collector. Each collector parses a frame by its index
 * byte into a header, body or end package; a header starts a new group and an end package closes
 * it. fillSampleData marks a group valid only if it has exactly four packages in consecutive
 * sequence and every frame passes checkFrame. After each group the collector sends an
 * acknowledgement command, and onReceiveFrame drops samples whose header time is not newer than
 * the last in that stream before posting the rest to the main thread.
 */
package com.brirotro.sdk.devicedata;

import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.converter.EcgConverter;
import com.brirotro.sdk.frame.FrameListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.WorkMode;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.protocol.AckHandler;
import com.brirotro.sdk.sample.DataRecord;
import com.brirotro.sdk.sample.Packages;
import com.brirotro.sdk.utils.BleParserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DataParser implements FrameListener {

    public static final int MAGIC_NUMBER = 10024;
    public static final String KEY_DEVICE = "device";
    public static final String KEY_SUB_N = "subN";
    public static final String KEY_COUNT = "count";
    public static final String KEY_IS_FLASH = "isFlash";
    public static final String KEY_TIMEOUT_MILLIS = "timeoutMillis";
    /**
     * Separate collectors keep interleaved normal and flash frames from mixing into one group.
     */
    public PackageCollector normalCollector = new PackageCollector();
    public PackageCollector flashCollector = new PackageCollector();
    /**
     * Bound to the main looper, so the data callback always runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest accepted header time per stream; reset() sets both back to 0.
     */
    public long lastFlashTime;
    public long lastNormalTime;

    public static void sendCommand(Device device, int state, boolean isFlash, int subN, int timeoutMillis) {
        AckHandler.sendFlashCommand(device, state, subN, timeoutMillis, isFlash, 2, true, new DefaultCallback());
    }


    public static void requestData(Device device, int state, boolean isFlash, int count, int timeoutMillis) {
        // count is passed on as the subN argument.
        sendCommand(device, state, isFlash, count, timeoutMillis);
    }

    /**
     * frame[3] holds the package index: 0 gives a header, 1 or 2 a body and 3 an end package,
     * while index 4 through 127 returns null.
     */
    public static Packages.Package parseFrame(byte[] frame) {

        if (frame[3] == (byte) 0) {
            //0 header
            Packages.HeaderPackage pack = new Packages.HeaderPackage();
            pack.data = frame;
            pack.frameType = frame[2];
            pack.index = frame[3];
            // Lead-on is true only when byte 10 is exactly 1.
            pack.leadOn = (frame[10] == 1);
            byte[] timeBytes = new byte[6];
            // Bytes 4–9 hold the timestamp; if the date cannot be parsed, the time becomes 0.
            System.arraycopy(frame, 4, timeBytes, 0, 6);
            Date date = EcgConverter.parseDate(timeBytes);
            pack.time = date == null ? 0 : date.getTime();
            int[] rri = new int[3];
            // Reads three big-endian RR intervals: i=6 uses bytes 11 and 12, i=7 uses bytes 13 and
            // 14, i=8 uses bytes 15 and 16.
            for (int i = 6; i < 9; i++) {
                rri[i - 6] = (frame[i * 2 - 1] & 0xFF) << 8 | (frame[i * 2] & 0xFF);
            }
            pack.rri = rri;
            return pack;
        } else if (frame[3] < (byte) 3) {
            //1 2 body
            Packages.BodyPackage pack = new Packages.BodyPackage();
            pack.data = frame;
            pack.frameType = frame[2];
            pack.index = frame[3];
            // One RR interval from bytes 4–5, then four motion triples: i=2 reads bytes 6–8 and
            // i=5 reads bytes 15–17.
            pack.rri = new int[]{(frame[4] & 0xFF) << 8 | (frame[5] & 0xFF)};
            Motion[] accs = new Motion[4];
            for (int i = 2; i < 6; i++) {
                accs[i - 2] = new Motion(BleParserUtils.checkOneByteValue(frame[i * 3] & 0xFF), BleParserUtils.checkOneByteValue(frame[i * 3 + 1] & 0xFF), BleParserUtils.checkOneByteValue(frame[i * 3 + 2] & 0xFF));
            }
            pack.acc = accs;
            return pack;
        } else if (frame[3] == (byte) 3) {
            //3 end
            Packages.EndPackage pack = new Packages.EndPackage();
            pack.data = frame;
            pack.frameType = frame[2];
            pack.index = frame[3];
            // Two motion triples from bytes 6–11, followed by five unsigned values from bytes
            // 12–16.
            Motion[] accs = new Motion[2];
            for (int i = 2; i < 4; i++) {
                accs[i - 2] = new Motion(BleParserUtils.checkOneByteValue(frame[i * 3] & 0xFF), BleParserUtils.checkOneByteValue(frame[i * 3 + 1] & 0xFF), BleParserUtils.checkOneByteValue(frame[i * 3 + 2] & 0xFF));
            }
            pack.acc = accs;
            int[] rwl = new int[5];
            for (int i = 12; i < 17; i++) {
                rwl[i - 12] = frame[i] & 0xFF;
            }
            pack.rwl = rwl;
            return pack;
        }
        return null;
    }

    /**
     * Sorts the caller's list in place by index, so raw data, RRI and ACC are added header first.
     * Sequences 7, 8, 9, 10 are valid; 7, 8, 10, 11 are not.
     */
    public static DataRecord fillSampleData(ArrayList<Packages.Package> packages, DataRecord sample) {

        Collections.sort(packages, new Comparator<Packages.Package>() {
            @Override
            public int compare(Packages.Package o1, Packages.Package o2) {
                return o1.index - o2.index;
            }
        });

        boolean correctPackage = true;
        boolean framesValid = true;

        for (Packages.Package pack : packages) {
            sample.addRawData(pack.data);
            // Once one frame fails, the && skips checkFrame for all later frames.
            framesValid = framesValid && EcgConverter.checkFrame(pack.data);

            if (pack.type == Packages.PackageType.HEADER) {
                Packages.HeaderPackage headerPackage = (Packages.HeaderPackage) pack;
                sample.putData(DataType.DataKey.time, headerPackage.time);
                sample.setTime(headerPackage.time);
                sample.putData(DataType.DataKey.leadOn, ((Packages.HeaderPackage) pack).leadOn);
                sample.addRRI(headerPackage.rri);
            } else if (pack.type == Packages.PackageType.BODY) {
                Packages.BodyPackage bodyPackage = (Packages.BodyPackage) pack;
                sample.addRRI(bodyPackage.rri);
                sample.addACC(bodyPackage.acc);
            } else if (pack.type == Packages.PackageType.END) {
                Packages.EndPackage endPackage = (Packages.EndPackage) pack;
                sample.addACC(endPackage.acc);
                sample.addRWL(endPackage.rwl);
                // Only an end package sets the flash key, which the collector and onReceiveFrame
                // later read.
                sample.putData(DataType.DataKey.flash, endPackage.isFlash());
            }
        }

        //包的顺序是否正确
        if (packages.size() == 4) {
            Packages.Package abstractPackage1 = packages.get(0);
            Packages.Package abstractPackage2 = packages.get(1);
            Packages.Package abstractPackage3 = packages.get(2);
            Packages.Package abstractPackage4 = packages.get(3);

            int i1 = abstractPackage2.getSequence() - abstractPackage1.getSequence();
            int i2 = abstractPackage3.getSequence() - abstractPackage2.getSequence();
            int i3 = abstractPackage4.getSequence() - abstractPackage3.getSequence();
            if (!(i1 == 1 && i2 == 1 && i3 == 1)) {
                correctPackage = false;
            }
        } else {
            VitalLog.w("package size error, size = " + packages.size());
            correctPackage = false;
        }
        sample.valid = correctPackage && framesValid;
        return sample;
    }

    public static DataRecord buildSampleData(ArrayList<Packages.Package> packages, DataRecord sample) {
        return fillSampleData(packages, sample);
    }

    /**
     * After this, the next sample in each stream is accepted whatever its time.
     */
    public void reset() {
        lastNormalTime = 0;
        lastFlashTime = 0;
    }

    @Override
    public void onReceiveFrame(Device device, byte[] frame, DataReceiveListener callback) {
        // Frames of the wrong length, and types other than 0x01 and 0x02, produce no result.
        if (frame == null || frame.length != 20) {
            return;
        }
        SampleData result = null;
        if (frame[2] == 0x02) {
            result = normalCollector.addFrame(device, frame);
        } else if (frame[2] == 0x01) {
            result = flashCollector.addFrame(device, frame);
        }
        if (result != null && result.getData(DataType.DataKey.time) != null) {
            // Assumes flash was set, which only an end package provides. A group without a
            // header time is skipped.
            long timestamp = (long) result.getData(DataType.DataKey.time);
            // A time equal to or older than the stored one is dropped as a repeat. With
            // lastNormalTime 1000, a sample at 1000 is discarded, while one at 1500 is delivered
            // and stored.
            if ((boolean) result.getData(DataType.DataKey.flash)) {
                if (lastFlashTime >= timestamp) {
                    return;
                } else {
                    lastFlashTime = timestamp;
                }
            } else {
                if (lastNormalTime >= timestamp) {
                    return;
                } else {
                    lastNormalTime = timestamp;
                }
            }
            //回调数据
            VitalLog.printI("handleDataReceived -- onReceiveModeData: mode one");
            VitalLog.v(result.toString());
            // The listener gets the sample under "data" and the work mode under "type"; the post
            // moves delivery off the receiving thread.
            final Map<String, Object> data = new HashMap<>();
            data.put("data", result);
            data.put("type", WorkMode.ONE_RRIACC);
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReceiveData(device, data);
                    }
                });
            }
        }
    }

    /**
     * Holds the group being built for one stream and the number of retries sent for failed groups.
     */
    public static class PackageCollector {

        public ArrayList<Packages.Package> packages = new ArrayList<>();
        public int retryCount = 0;

        public SampleData addFrame(Device device, byte[] frame) {
            Packages.Package aPackage = decodeFrame(device, frame);
            // A frame that cannot be parsed leaves the group in progress as it is.
            if (aPackage == null) return null;
            else {
                SampleData sampleData = collectPackage(device, aPackage, packages);
                return sampleData;
            }
        }

        /**
         * Returns null for a null frame or one that is not 20 bytes long.
         */
        public final Packages.Package decodeFrame(Device device, byte[] frame) {
            Packages.Package aPackage = null;
            if (frame != null && frame.length == 20) {
                return DataParser.parseFrame(frame);
            }
            return aPackage;
        }

        public final SampleData collectPackage(Device device, Packages.Package aPackage, ArrayList<Packages.Package> packages) {
            SampleData result = null;
            // A header throws away any unfinished group; packages that arrive before any header
            // join whatever list is already there.
            if (aPackage.type == Packages.PackageType.HEADER) {
                packages.clear();
            }

            packages.add(aPackage);

            // Only an end package completes a group, and the list is cleared afterwards whether or
            // not the group was valid.
            if (aPackage.type == Packages.PackageType.END) {

                DataRecord sample = new DataRecord();
                sample.deviceID = device.getId();
                sample.deviceSN = device.getSn();
                sample.deviceName = device.getName();
                sample.deviceModel = device.getModel();
                // Device details and scaling metadata are stored before the packages are merged
                // in.
                sample.putData(DataType.DataKey.magnification, DeviceInfoUtils.getMagnification(device));
                sample.putData(DataType.DataKey.accAccuracy, DeviceInfoUtils.getAccSamplingAccuracy(device));

                buildSampleData(packages, sample);
                // An invalid group returns null, so onReceiveFrame delivers nothing for it.
                result = sample.valid ? sample : null;

                // State 0 acknowledges success. On failure, counts 0, 1 and 2 each send state 1
                // and increment; a fourth failure in a row sends state 0 and resets the count to
                // 0.
                if (sample.valid) {
                    retryCount = 0;
                    requestData(device, 0, (boolean) sample.getData(DataType.DataKey.flash), 255, 3000);

                } else {
                    if (retryCount < 3) {
                        //retry
                        requestData(device, 1, (boolean) sample.getData(DataType.DataKey.flash), 255,
                                3000);
                        retryCount++;
                    } else {
                        retryCount = 0;
                        //retries exhausted, stop retrying
                        requestData(device, 0, (boolean) sample.getData(DataType.DataKey.flash), 255,
                                3000);
                    }
                }
                packages.clear();
            }
            return result;
        }
    }
}
