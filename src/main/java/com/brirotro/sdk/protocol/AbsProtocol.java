/*
 * Reassembles a multi-frame transfer from a device into one sample record and drives the
 * acknowledge and retry cycle around it. Subclasses split each frame into named buffers in
 * parseFrame and decide which frame ends a set. processFrame resets state on serial number 0,
 * checks serial order and CRC on the tail frame, then parses the buffers into a SampleData for the
 * callback. Every path shares the ackHandler: a timeout task is posted when a set starts and
 * removed on success or error, followed by either an ack or a retry. A per-device persisted flag
 * records whether the last set was handed off and accepted.
 */
package com.brirotro.sdk.protocol;

import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.device2.DeviceConnection;
import com.brirotro.sdk.device2.DeviceHub;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType.DataKey;
import com.brirotro.sdk.open.VivaLINKMMKV;
import com.brirotro.sdk.parser.DataKeys;
import com.brirotro.sdk.utils.DeviceInfoGsonUtils;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 协议基类
 */
public abstract class AbsProtocol extends FrameDataParser implements FrameSpec, SampleSource.Callback2 {

    /**
     * Number of consecutive failed-CRC sets rejected before one is let through. With 3, the first
     * three failures each raise an error and a retry, and the fourth is emitted with its crc flag
     * false, which resets the count.
     */
    public static int MAX_CRC_RETRY = 3;

    public static final String TAG = "AbsProtocol";

    /**
     * Appended to the device id to form the persistent key written by setParseFinish and read by
     * readParseFinish.
     */
    public static final String KEY_FINISH_SUFFIX = "make_key_parse_finish_suffix";
    public Device device;
    public SampleSource.Callback2 callback;
    public long frameStartTime;
    /**
     * Posted for 3000 ms by startReceiving. If the set is not handled in time it reports error
     * 4029, and through onError that also schedules a retry.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ackHandler.removeTask(this);
            onError(4029, "data receive timeout");
            VitalLog.w(TAG, LogCommon.getPrefix(device) + ", parse data on time out!");
        }
    };
    /**
     * Consecutive CRC failures since the last set that went through; it is reset when a set passes
     * or the limit is reached.
     */
    public int crcRetryCount = 0;

    /**
     * Raw frames of the set in progress, held in arrival order until checkSerialNumbers sorts them
     * in place.
     */
    public List<byte[]> frames;

    public AckHandler ackHandler;

    /**
     * The per-device handler from DeviceHub; its last time is the bound that isTimeValid compares
     * sample times against.
     */
    public DeviceConnection timeConfig;

    /**
     * The parser registry is already built by the FrameDataParser constructor when this runs. Only
     * callback is checked, and a null callback fails here with NullPointerException.
     */
    public AbsProtocol(Device device, AckHandler ackHandler, SampleSource.Callback2 callback) {
        this.device = device;
        Objects.requireNonNull(callback);
        this.callback = callback;
        this.frames = new ArrayList<>();
        this.ackHandler = ackHandler;
        timeConfig = DeviceHub.getInstance().getOrCreateHandler(device);
    }

    /**
     * Cancels the pending timeout so it cannot raise a second error, asks the ack handler for a
     * retry, then forwards the code to the callback. The persisted finish flag is left unchanged.
     */
    @Override
    public void onError(int code, String msg) {

        ackHandler.removeTask(timeoutTask);

        ackHandler.scheduleRetry();
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onStart() {

        startReceiving(true); // 开始接收数据时，重置超时任务
    }

    /**
     * Feeds one frame into the current set. Serial number 0 starts a new set: earlier buffers and
     * frames are discarded, and the timeout is armed only when checkTimeout is true. Errors while
     * storing or parsing the frame are only logged, so the tail handling below still runs for that
     * frame.
     */
    public void processFrame(byte[] frameValue, boolean checkTimeout) {

        try {
            if (isFirstFrame(frameValue)) {
                // reset
                frameStartTime = System.currentTimeMillis();
                clearBuffers();
                startReceiving(checkTimeout); // 开始接收数据时，重置超时任务
            }
            // Added before parseFrame, so a frame whose parsing throws still takes part in the
            // serial-number check.
            frames.add(frameValue);
            parseFrame(frameValue);
        } catch (Throwable throwable) {
            VitalLog.e(LogCommon.getPrefix(device) + ", add frame exception, stack = " + LogUtils.getStackTraceString(throwable));
        }
        try {
            // On the tail frame the steps run in a fixed order: serial check, onFrameSetFinished
            // hook, CRC, onParseFinished hook, then emit. A serial gap ends the set with error
            // 4002 before any CRC work is done.
            if (isTailFrame(frameValue)) {
                if (!checkSerialNumbers()) {
                    onError(4002, "serialNumberCheck check failed!" + GSON.toJson(frames));
                    return;
                }
                onFrameSetFinished();
                boolean crcCheckRet = checkCrc();
                // Goes on when the CRC matches, when the firmware compatibility rule accepts it,
                // or when the retry limit has been reached. emitSamples still gets the raw CRC
                // result, so a forced pass is reported with crc false.
                if (fixCrcResult(crcCheckRet) || crcRetryCount >= MAX_CRC_RETRY) {
                    crcRetryCount = 0;
                } else {
                    crcRetryCount++;
                    onError(4002, "crc check failed");
                    return;
                }
                onParseFinished();
                emitSamples(crcCheckRet, buffers);
                long frameStopTime = System.currentTimeMillis();
                VitalLog.d(LogCommon.getPrefix(device) + ", onFinishCollect total time = " + (frameStopTime - frameStartTime));
            }
        } catch (Throwable exception) {
            VitalLog.e(LogCommon.getPrefix(device) + ", parser exception, frame = " + ByteUtils.byteToString(frameValue));
            VitalLog.e(LogCommon.getPrefix(device) + ", parser exception, stack = " + LogUtils.getStackTraceString(exception));
            // Any exception during tail handling becomes error 4002, which cancels the timeout and
            // schedules a retry.
            onError(4002, "exception: " + exception.getMessage());
        }
    }

    /**
     * Entry point for live frames; it always arms the timeout when a new set starts.
     */
    public void receiveFrame(byte[] frameValue) {
        processFrame(frameValue, true);
    }

    @Override
    public void clearBuffers() {
        super.clearBuffers();
        frames.clear();
    }

    public abstract void parseFrame(byte[] frame);

    public abstract boolean isTailFrame(byte[] frame);

    /**
     * The second byte is read as an unsigned serial number, and a set starts at 0. The frame must
     * hold at least two bytes.
     */
    public boolean isFirstFrame(byte[] frame) {
        return (frame[1] & 0xff) == 0;
    }

    /**
     * Passes when the set carried no firmware CRC buffer. Otherwise the CRC16_FW bytes give the
     * firmware value, the CRC16_BYTES buffer gives the value computed here, and the two must be
     * equal.
     */
    public boolean checkCrc() {
        byte[] crc16Fw = getBuffer(DataKeys.CRC16_FW);
        boolean crc16CheckRet = true;
        if (crc16Fw != null) {
            Integer crc16_fw = parseValue(DataKeys.CRC16_FW, crc16Fw);
            byte[] bytes = getBuffer(DataKeys.CRC16_BYTES);
            int crc16_sdk = parseValue(DataKeys.CRC16_BYTES, bytes);
            VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", crc16_sdk = " + crc16_sdk + ", hexString = 0x" + Integer.toHexString(crc16_sdk).toUpperCase() + ", crc16_fw = 0x" + Integer.toHexString(crc16_fw).toUpperCase() + ", success = " + (crc16_fw == crc16_sdk));
            crc16CheckRet = crc16_fw == crc16_sdk;
        }
        return crc16CheckRet;
    }

    public void clearAckHandler() {
        ackHandler.cancelPending();
    }

    /**
     * Sorts the frames by unsigned serial, then requires the lowest to be serial 0, the highest to
     * be a tail frame, and each serial to be one more than the one before. Example: serials 2, 0,
     * 1 sort to 0, 1, 2 and pass if frame 2 is a tail; 0, 1, 3 fails at 3 because 3 is not 1 + 1.
     */
    public boolean checkSerialNumbers() {

        Collections.sort(frames, new Comparator<byte[]>() {
            @Override
            public int compare(byte[] o1, byte[] o2) {
                return (o1[1] & 0xff) - (o2[1] & 0xff);
            }
        });

        if (!isFirstFrame(frames.get(0))) {
            VitalLog.e(TAG, LogCommon.getPrefix(device, this) + ", error first frame: " + ByteUtils.byteToString(frames.get(0)));
            return false;
        }

        if (!isTailFrame(frames.get(frames.size() - 1))) {
            VitalLog.e(TAG, LogCommon.getPrefix(device, this) + ", error tail frame: " + ByteUtils.byteToString(frames.get(frames.size() - 1)));
            return false;
        }

        int preSerialNo = frames.get(0)[1] & 0xff;
        for (int i = 1; i < frames.size(); i++) {
            int frameSerialNo = frames.get(i)[1] & 0xff;
            if (frameSerialNo != preSerialNo + 1) {
                VitalLog.e(TAG, LogCommon.getPrefix(device, this) + ", error frame SN: pre = " + preSerialNo + ", current = " + frameSerialNo);
                return false;
            }
            preSerialNo = frameSerialNo;
        }
        return true;
    }

    public static final void setParseFinish(Device device, boolean finish) {
        VivaLINKMMKV.defaultMMKV().putBoolean(device.getId() + KEY_FINISH_SUFFIX, finish);
    }

    /**
     * Defaults to true, so a device that never started a set reads as finished. startReceiving
     * writes false, and onData writes the callback's answer.
     */
    public static final boolean readParseFinish(Device device) {
        return VivaLINKMMKV.defaultMMKV().getBoolean(device.getId() + KEY_FINISH_SUFFIX, true);
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Looks up the same DeviceHub handler as timeConfig and casts it; the cast throws
     * ClassCastException if that handler is not an EcgDeviceMaster.
     */
    public EcgDeviceMaster getPatchProvider() {
        return (EcgDeviceMaster) DeviceHub.getInstance().getOrCreateHandler(device);
    }

    /**
     * Parses the inherited buffers, adds the CRC result under the crc key over any parsed value,
     * and passes exactly one SampleData to onData.
     */
    public void emitSamples(boolean crcCheckResult, Map<String, byte[]> metaDataBufs) {

        Map<String, Object> map = parseAll(crcCheckResult, buffers);
        map.put(DataKey.crc, crcCheckResult);

        SampleData sampleData = buildSampleData(device, map);
        SampleData[] data = {sampleData};

        onData(data);
    }

    /**
     * Marks the device as not finished before notifying the callback. With useTimeout false no
     * timeout is armed, so the set waits for its tail with no limit.
     */
    public void startReceiving(boolean useTimeout) {
        setParseFinish(device, false);
        if (useTimeout) {
            ackHandler.postTask(timeoutTask, 3000L);
        }
        callback.onStart();
    }

    /**
     * Uses the sampling frequency from the live patch status, and falls back to the stored device
     * info only when no status is available.
     */
    public final Object getEcgFrequency(Device device) {
        PatchStatusInfo patchStatusInfo = getPatchProvider().getPatchStatusInfo();
        Object frequency;
        if (patchStatusInfo == null) {
            frequency = DeviceInfoUtils.getEcgSamplingFrequency(device);
        } else {
            frequency = patchStatusInfo.ecgSampleFrequency;
        }
        return frequency;
    }

    public final Object getAccFrequency(Device device) {
        PatchStatusInfo patchStatusInfo = getPatchProvider().getPatchStatusInfo();
        Object frequency;
        if (patchStatusInfo == null) {
            frequency = DeviceInfoUtils.getAccSamplingFrequency(device);
        } else {
            frequency = patchStatusInfo.accSampleFrequency;
        }
        return frequency;
    }

    /**
     * Appends each new byte array after the existing one for the same key, creating the key if it
     * is absent. Example: pre {ecg: [1, 2]} with new {ecg: [3]} gives ecg [1, 2, 3]; keys found
     * only in pre stay unchanged.
     */
    public void mergeMetaData(Map<String, byte[]> preMetaDataMap, Map<String, byte[]> metaDataMap) {
        for (Map.Entry<String, byte[]> entry : metaDataMap.entrySet()) {
            byte[] preValue = preMetaDataMap.get(entry.getKey());
            byte[] newValue = ArrayUtils.addAll(preValue, entry.getValue());
            preMetaDataMap.put(entry.getKey(), newValue);
        }
    }

    /**
     * Persists the callback's answer as the finish flag and cancels the timeout. An accepted set
     * leads to an ack and a rejected one to a retry.
     */
    @Override
    public boolean onData(SampleData... data) {

        boolean handle = callback.onData(data);

        VitalLog.w(TAG, "callback.onHandle: return = " + handle);
        setParseFinish(device, handle);
        ackHandler.removeTask(timeoutTask);
        if (handle) {
            ackHandler.resetAndScheduleAck();
        } else {
            ackHandler.scheduleRetry();
        }
        return handle;
    }

    /**
     * A failed CRC is accepted only if the subclass turns on needsCrcCompat and the device
     * firmware version compares at or below 2.2.0.0045.
     */
    public boolean fixCrcResult(boolean crcCheckRet) {
        // crc 校验失败兼容：固件版本 2.2.0.0045(含)及以下
        return crcCheckRet || (needsCrcCompat() && VersionUtils.compareVersion(DeviceInfoUtils.getFwVersion(device), "2.2.0.0045") <= 0);
    }

    /**
     * Off here, so fixCrcResult returns the raw CRC result unless a subclass overrides this.
     */
    public boolean needsCrcCompat() {
        return false;
    }

    /**
     * Hook run on the tail frame after the serial check and before the CRC check; it does nothing
     * here.
     */
    public void onFrameSetFinished() {

    }

    /**
     * Hook run after the CRC decision and before samples are parsed and emitted; it does nothing
     * here.
     */
    public void onParseFinished() {

    }

    /**
     * Copies device identity and parsed values into a SampleData. For keys the set did not carry,
     * map.get yields null, and that null is passed to putData. Temperature comes from the
     * accTemperature entry, ECG frequency from getEcgFrequency, ACC frequency from the parsed map,
     * and flash from isTimeValid on the parsed time.
     */
    public SampleData buildSampleData(Device device, Map<String, Object> map) {
        SampleData sampleData = new SampleData();
        sampleData.deviceID = device.getId();
        sampleData.deviceSN = device.getSn();
        sampleData.deviceName = device.getName();
        sampleData.deviceModel = device.getModel();
        sampleData.putData(DataKey.time, map.get(DataKey.time));
        // parseAll always adds a time entry, which is Long.MIN_VALUE when no seconds field was
        // parsed, so this cast gets a Long.
        sampleData.setTime((Long) map.get(DataKey.time));
        sampleData.putData(DataKey.crc, map.get(DataKey.crc));
        sampleData.putData(DataKey.leadOn, map.get(DataKey.leadOn));
        sampleData.putData(DataKey.activity, map.get(DataKey.activity));
        sampleData.putData(DataKey.hr, map.get(DataKey.hr));
        sampleData.putData(DataKey.rri, map.get(DataKey.rri));
        sampleData.putData(DataKey.rwl, map.get(DataKey.rwl));
        sampleData.putData(DataKey.acc, map.get(DataKey.acc));
        sampleData.putData(DataKey.ecg, map.get(DataKey.ecg));
        sampleData.putData(DataKey.rmssd, map.get(DataKey.rmssd));
        sampleData.putData(DataKey.temperature, map.get(DataKey.accTemperature));
        sampleData.putData(DataKey.accActivity, map.get(DataKey.accActivity));
        sampleData.putData(DataKey.accStepOffset, map.get(DataKey.accStepOffset));
        sampleData.putData(DataKey.accStepTotal, map.get(DataKey.accStepTotal));
        sampleData.putData(DataKey.magnification, DeviceInfoUtils.getMagnification(device));
        sampleData.putData(DataKey.ecgFrequency, getEcgFrequency(device));
        sampleData.putData(DataKey.accAccuracy, DeviceInfoUtils.getAccSamplingAccuracy(device));
        sampleData.putData(DataKey.accFrequency, map.get(DataKey.accFrequency));
        sampleData.putData(DataKey.protocol, getHexCode());
        sampleData.putData(DataKey.hwVer, DeviceInfoUtils.getHwVersion(device));
        sampleData.putData(DataKey.fwVer, DeviceInfoUtils.getFwVersion(device));
        sampleData.putData(DataKey.fwError, map.get(DataKey.fwError));
        sampleData.putData(DataKey.deviceInfo, DeviceInfoGsonUtils.toJson(device.getExtras()));
        sampleData.putData(DataKey.flash, isTimeValid((Long) map.get(DataKey.time)));
        sampleData.putData(DataKey.rssi, device.getRssi());
        sampleData.putData(DataKey.receiveTime, System.currentTimeMillis());
        sampleData.putData(DataKey.battery, map.get(DataKey.battery));
        return sampleData;
    }

    /**
     * Negative times, including the Long.MIN_VALUE that marks a missing timestamp, are invalid.
     * Any other time is valid only when it is earlier than the handler's last time: for example,
     * 1000 against a last time of 2000 is true, and 2000 against 2000 is false.
     */
    public boolean isTimeValid(Long time) {

        if (time < 0) {
            // 没有时间戳或时间戳解析错误
            VitalLog.e(TAG, LogCommon.getPrefix(device, this) + ", parse time error or there is no time field");
            return false;
        }

        boolean valid = time < timeConfig.getLastTime();
        return valid;
    }
}
