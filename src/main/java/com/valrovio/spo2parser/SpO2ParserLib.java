/*
 * Java face of a native SpO2 parser. Loading the class loads two native libraries, and all
 * Java-side state lives in two static SparseArrays keyed by channel id: one maps channels to
 * callbacks and one maps channels to peripherals. Raw device bytes go to the native analyseData.
 * The static willStartMonitor, didStopMonitor and onReceive methods look up the channel's
 * SpO2Callback and forward to it, and they drop the event when no callback is registered.
 * peripheralSendData routes bytes to the channel's registered SpO2BluePeripheral. Because the maps
 * are static, every registration is shared by the whole process.
 */
package com.valrovio.spo2parser;

import android.content.Context;
import android.util.SparseArray;

public class SpO2ParserLib {
		// 无验证文件
		public static final int LICENSE_STATE_MISSING = 0;
		// 验证失败
		public static final int LICENSE_STATE_INVALID = 1;
		// 验证通过
		public static final int LICENSE_STATE_VALID = 2;
		// 已过期
		public static final int LICENSE_STATE_EXPIRED = 3;
		// 被限制
		public static final int LICENSE_STATE_LIMITED = 4;
    /**
     * Holds one callback per channel id. put replaces an earlier callback for the same id. Storing
     * null makes get return null, which the dispatchers treat the same as no registration.
     */
    private static SparseArray<SpO2Callback> mDataCallback = new SparseArray<SpO2Callback>();
    /**
     * Holds one peripheral per channel id. Only peripheralSendData reads it, and setBluePeripheral
     * replaces any earlier entry for the same id.
     */
    private static SparseArray<SpO2BluePeripheral> mPeriphreal = new SparseArray<SpO2BluePeripheral>();

    static {
    	// This runs once, the first time the class is used. If either library is missing,
    	// loadLibrary throws UnsatisfiedLinkError and the class fails to initialise.
    	System.loadLibrary("SpO2Parser");
    	System.loadLibrary("SpO2Report");
    }

    /**
     * Receives the results for each channel. Every method gets the channel id, so one
     * implementation can serve several channels.
     */
    public static abstract interface SpO2Callback {

        public abstract void willStartMonitor(int channelId);

        public abstract void didStopMonitor(int channelId);

        /**
         * 电池电量
         *
         * @param channelId
         * @param battery   0-100
         */
        public abstract void onReceiveBattery(int channelId, int battery);

        /**
         * 原始光电数据
         *
         * @param channelId
         * @param redLeds
         * @param irLeds
         * @param red
         * @param ir
         * @param timestamp
         * @param serial
         */
        public abstract void onReceiveOriRawData(int channelId, int[] redLeds, int[] irLeds, int red, int ir, long timestamp, int serial);

        /**
         * 平滑光电数据
         *
         * @param channelId
         * @param red
         * @param ir
         * @param validation
         * @param timestamp
         */
        public abstract void onReceiveSmoothData(int channelId, int[] red, int[] ir, boolean validation, long timestamp);

        /**
         * R值
         *
         * @param channelId
         * @param red
         * @param ir
         * @param timestamp
         */
        public abstract void onReceiveRValue(int channelId, double red, double ir, long timestamp);

        /**
         * 血氧
         *
         * @param channelId
         * @param spo2
         * @param timestamp
         */
        public abstract void onReceiveSpO2(int channelId, int spo2, long timestamp);

        /**
         * 心率
         *
         * @param channelId
         * @param heartRate
         * @param timestamp
         */
        public abstract void onReceiveHeartRate(int channelId, int heartRate, long timestamp);
    }


    public native static void setStoragePath(String path);

    public native static void init();

    public native static void reset(int channelId);

    /**
     * SparseArray does no locking, so callers that register and dispatch from different threads
     * must synchronize on their own.
     */
    public static void setDataCallback(int channelId, SpO2Callback cbk) {
        mDataCallback.put(channelId, cbk);
    }

    public static void setBluePeripheral(int channelId, SpO2BluePeripheral bluePeripheral) {
        mPeriphreal.put(channelId, bluePeripheral);
    }

    public native static void setDispatchMaxChannel(int channelMax);

    public native static void loadChannelId(int channelId, int minute);

    /**
     * Returns false in two cases: when no peripheral is registered for the channel, and when the
     * peripheral's own sendData returns false. The caller cannot tell these two cases apart.
     */
    public static boolean peripheralSendData(int channelId, byte[] data) {
        SpO2BluePeripheral peripheral = mPeriphreal.get(channelId);
        if (peripheral == null) {
            return false;
        }
        return peripheral.sendData(channelId, data);
    }

    public native static boolean sendPeripheralStart(int channelId);

    public native static boolean sendPeripheralStop(int channelId);

    public native static void analyseData(int channelId, byte[] data);

    /**
     * This and each dispatcher below looks up the callback at call time. A callback swapped in
     * with setDataCallback therefore receives the very next event, and with none registered the
     * event is silently dropped.
     */
    public static void willStartMonitor(int channelId) {
        SpO2Callback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.willStartMonitor(channelId);
    }

    public static void didStopMonitor(int channelId) {
        SpO2Callback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.didStopMonitor(channelId);
    }

    public static void onReceiveBattery(int channelId, int battery) {
        SpO2Callback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.onReceiveBattery(channelId, battery);
    }

    /**
     * The arrays are handed to the callback by reference and are not copied here.
     */
    public static void onReceiveOriRawData(int channelId, int[] redLeds, int[] irLeds, int red, int ir, long timestamp, int serial) {
        SpO2Callback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.onReceiveOriRawData(channelId, redLeds, irLeds, red, ir, timestamp, serial);
    }

    public static void onReceiveSmoothData(int channelId, int[] red, int[] ir, boolean validation, long timestamp) {
        SpO2Callback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.onReceiveSmoothData(channelId, red, ir, validation, timestamp);
    }

    public static void onReceiveRValue(int channelId, double red, double ir, long timestamp) {
        SpO2Callback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.onReceiveRValue(channelId, red, ir, timestamp);
    }

    public static void onReceiveSpO2(int channelId, int spo2, long timestamp) {
        SpO2Callback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.onReceiveSpO2(channelId, spo2, timestamp);
    }

    public static void onReceiveHeartRate(int channelId, int heartRate, long timestamp) {
        SpO2Callback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.onReceiveHeartRate(channelId, heartRate, timestamp);
    }

    public native static void start(int channelId, SpO2Info info);

    public native static void stop(int channelId);

    public native static void configNetworkService(String host, int port, String key, int timerInterval, String path);

    public native static void setToken(String token);

    public native static int licenseState();

    public native static int remoteActivate(Context context, String path);

    public native static int localActivate(Context context, String data);

    public native static SpO2DeviceInfo analyseBroadcastManufactureSpecificData(byte[] data, int macType);


}
