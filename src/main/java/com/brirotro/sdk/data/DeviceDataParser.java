/*
 * Turns raw bytes received from a device into decoded frames, deciphering them first when the
 * device is marked as encrypted. receiveData is the entry point: it picks one of three deciphering
 * paths by firmware support and version, then routes each frame by its first byte either to
 * ecgDecoder or to the protocol that frameDecoder holds for that byte. Samples decoded through the
 * SampleSource callback come back in onData and go to handler. handler exists only after start, so
 * onData, setProfile and setUseAlgorithm need start to have run first, since they use handler
 * without a null check.
 */
package com.brirotro.sdk.data;

import android.text.TextUtils;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.callback.SampleSource;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.core.crypt.EcgCryptor;
import com.brirotro.sdk.data2.FrameCipher;
import com.brirotro.sdk.device2.EcgDeviceMaster;
import com.brirotro.sdk.poster.FrameListener;
import com.brirotro.sdk.firmware.FirmwareCompatibility;
import com.brirotro.sdk.frame.FrameParseException;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.protocol.ProtocolManager;
import com.brirotro.sdk.protocol2.FrameReceiver3;
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.LogCommon;

import java.util.Arrays;

/**
 * 设备指令数据解析器、心电数据解析器
 */
public class DeviceDataParser implements SampleSource.Callback2 {
    public static final String TAG = "DataParser";
    // device
    public Device device;
    //EcgDeviceMaster
    public EcgDeviceMaster deviceMaster;
    // 数据接收监听
    public DataReceiveListener receiveListener;
    // 数据分发
    public AbstractDataHandler handler;
    // 指令数据解析
    public ProtocolManager frameDecoder;
    // 心电效据解析
    public FrameListener ecgDecoder;
    /**
     * Computed once in the constructor from the serial and hardware version, and read only by
     * decryptFrame for frames whose first byte is 0x51, 0x52 or 0x53.
     */
    public byte[] keyBytes;


    public DeviceDataParser(Device device, EcgDeviceMaster deviceMaster, DataReceiveListener receiveListener) {
        this.device = device;
        this.receiveListener = receiveListener;
        this.deviceMaster = deviceMaster;
        //由于加密需要使用到sn，所以需要优化处理时序。
        this.frameDecoder = new ProtocolManager(device, this);
        if (TextUtils.isEmpty(device.getSn())) {
            DeviceInfoUtils.initVVDeviceSN(device);
        }
        // The decoder is chosen by sampling rate: 250 picks an HR or no-HR variant, 128 picks the
        // low-rate decoder, and any other value falls back to the HR decoder.
        // The HR, no-HR and low-rate decoders are versions of one status-frame decoder; the build
        // holds one of them, FrameReceiver3, and each branch takes it.
        if (DeviceInfoUtils.getEcgSamplingFrequency(device) == 250) {
            if (DeviceInfoUtils.hasHR(device)) {
                ecgDecoder = new FrameReceiver3();
            } else {
                ecgDecoder = new FrameReceiver3();
            }
        } else if (DeviceInfoUtils.getEcgSamplingFrequency(device) == 128) {
            ecgDecoder = new FrameReceiver3();
        } else {
            ecgDecoder = new FrameReceiver3();
        }
        // Later changes to the device's serial or hardware version do not reach keyBytes, while
        // the decipherWithSn paths read both again on every call.
        this.keyBytes = EcgCryptor.getKeyBytes(device.getSn(), DeviceInfoUtils.getHwVersion(device));
    }

    @Override
    public void onError(int erroCode, String errorMsg) {
        VitalLog.d(TAG, LogCommon.getPrefix(device, this) + ", parse error: code = " + erroCode + ", msg = " + errorMsg);
    }


    @Override
    public boolean onData(SampleData... rawData) {
        // The return value is whatever handler.pushSamples reports about accepting the samples.
        return handler.pushSamples(rawData);
    }

    @Override
    public void onStart() {
    }

    // 建立链接
    public void start(Device device, boolean baselineOpen) {
        // The handler is created once and reused, but every start call applies the connection
        // state and baseline flag to it again.
        if (handler == null) {
            handler = new DataHandler(deviceMaster, device, receiveListener);
        }
        handler.setDeviceConnected(device, baselineOpen);
    }

    public void setProfile(Profile profile) {
        this.handler.setProfile(profile);
    }

    /**
     * Only the first byte is examined, so an empty array throws ArrayIndexOutOfBoundsException.
     */
    public boolean isControlFrame(byte[] frameData) {
        return frameDecoder.isSupported(frameData[0]);
    }

    public boolean isDataFrame(byte[] frameData) {
        return frameDecoder.isStatusFrame(frameData[0]);
    }

    public final void dispatchFrame(byte[] frameData) {
        try {
            // A parse failure is logged and the frame is dropped, so one bad frame does not stop
            // the frames that follow.
            frameDecoder.getProtocol(frameData[0]).receiveFrame(frameData);
        } catch (FrameParseException e) {
            VitalLog.e(e);
        }
    }


    /**
     * 对心电数据加密进行解密
     */
    public final byte[] decryptFrame(final byte[] bytes) {

        byte[] result = bytes;


        long decryptStartTime = System.currentTimeMillis();
        try {
            // The first two bytes stay in plain form and only the rest is deciphered; a 20-byte
            // frame gives a 2-byte head plus an 18-byte deciphered body, joined again below. An
            // input shorter than two bytes makes the second copyOfRange throw, and that ends in
            // the RuntimeException below.
            byte[] frameHead = Arrays.copyOfRange(bytes, 0, 2);
            byte[] body = Arrays.copyOfRange(bytes, 2, bytes.length);

            byte[] code;
            // These three first-byte values use the precomputed keyBytes, and any other value
            // derives the key from serial and hardware version on each call.
            if ((bytes[0] & 0xff) == 0x51 || (bytes[0] & 0xff) == 0x52 || (bytes[0] & 0xff) == 0x53) {
                code = FrameCipher.decipher(body, keyBytes);
            } else {
                code = FrameCipher.decipherWithSn(body, device.getSn(), DeviceInfoUtils.getHwVersion(device));
            }

            result = ArrayUtils.contact(frameHead, code);

            long decryptEndTime = System.currentTimeMillis();

            logDecryptTime(decryptStartTime, decryptEndTime, result);
        } catch (Exception e) {
            VitalLog.e(e);
            // Rethrown unchecked so that receiveData never routes bytes that could not be
            // deciphered.
            throw new RuntimeException(e);
        }


        return result;
    }

    /**
     * 对心电数据加密进行解密
     */
    public final byte[] decryptLegacy(byte[] temp) {
        // Unlike decryptFrame, the whole frame, header included, is deciphered with the
        // serial-based key.
        try {
            long decryptStartTime = System.currentTimeMillis();
            byte[] decrypt = FrameCipher.decipherWithSn(temp, device.getSn(), DeviceInfoUtils.getHwVersion(device));

            long decryptEndTime = System.currentTimeMillis();


            logDecryptTime(decryptStartTime, decryptEndTime, decrypt);

            return decrypt;
        } catch (Exception e) {
            VitalLog.e(e);
            throw new RuntimeException(e);
        }
    }

    public void setAutoAck(boolean autoAck) {
        frameDecoder.setAutoAck(autoAck);
    }

    /**
     * Releases both decoders, then lets the handler run its start2 teardown if start ever created
     * one.
     */
    public void release() {
        ecgDecoder.destroy();
        frameDecoder.release();
        if (handler != null) {
            handler.start2();
        }
    }

    public void stop() {
        if (handler != null) {
            handler.onClear();
        }
    }

    public boolean isReady() {
        // Readiness here is only the auto-ack flag held by frameDecoder.
        return frameDecoder.isAutoAck();
    }

    public void setRetryPolicy(long retryLimit, long timeOut, long retryDelay) {
        frameDecoder.onAckResult(retryLimit, timeOut, retryDelay);
    }

    public void receiveData(final byte[] bytes) {
        byte[] calValue = bytes;
        if (DeviceInfoUtils.isEncryption(device)) {
            // Locking on the class object serializes deciphering across every parser instance, so
            // one device's native aes128_init cannot run between another device's init and
            // decrypt.
            synchronized (DeviceDataParser.class) {

                // Supported firmware below the fixed version goes whole-frame through
                // decryptLegacy, and at or above it keeps the header through decryptFrame.
                // Unsupported firmware re-initialises the native AES with this device's serial and
                // hardware version before every frame.
                if (FirmwareCompatibility.isSupported(DeviceInfoUtils.getFwVersion(device), device.getModel())) {
                    int i1 = VersionUtils.compareVersion(device.getFwVersion(), "2.1.0.0007");
                    if (i1 < 0) {
                        calValue = decryptLegacy(calValue);
                    } else {
                        calValue = decryptFrame(calValue);
                    }
                } else {
                    long startTime = System.currentTimeMillis();
                    BrirotroLibrary.aes128_init(device.getSn(), DeviceInfoUtils.getHwVersion(device));
                    calValue = BrirotroLibrary.aes128_Decrypt(calValue);
                    long endTime = System.currentTimeMillis();
                    logDecryptTime(startTime, endTime, calValue);
                }
            }
        }
        // Frames that frameDecoder reports as status frames go to ecgDecoder together with the
        // listener; all other frames go to their protocol through dispatchFrame.
        boolean isControl = isDataFrame(calValue);
        if (isControl) {
            this.ecgDecoder.handleFrame(device, calValue, receiveListener);
        } else {
            dispatchFrame(calValue);
        }
    }

    public void resume() {
        if (handler != null) {
            handler.stop();
        }
    }

    public void setUseAlgorithm(boolean value) {
        this.handler.setAlgorithmEnabled(value);
    }

    public final void logDecryptTime(long decryptStartTime, long decryptEndTime, byte[] calValue) {
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        buffer.append(LogCommon.getPrefix(device, this))
                .append(", time = ").append(decryptEndTime - decryptStartTime)
                .append(", data▌decrypted: ").append(ByteUtils.getRawData(calValue));
        VitalLog.d(TAG, buffer.toString());
    }

    /**
     * Ignored until start has created the handler.
     */
    public void setMultiple(int multipleValue) {
        if (this.handler != null) {
            this.handler.setFrequency(multipleValue);
        }
    }
}
