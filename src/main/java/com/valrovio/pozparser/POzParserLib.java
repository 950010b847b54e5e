/*
 * Bridges Java and two native libraries loaded when the class initializes: native static methods
 * drive licensing, channel start and stop, and data parsing, while two static SparseArray
 * registries hold per-channel callbacks and per-peripheral senders. The public static forwarding
 * methods look up the entry for the given key and pass the call on, doing nothing, or returning
 * false for sends, when nothing is registered. Register a callback or peripheral before the
 * matching events or sends occur, since anything arriving for an unregistered key is dropped.
 */
package com.valrovio.pozparser;

import android.content.Context;
import android.util.SparseArray;

public class POzParserLib {


    static {
        // Runs once at class initialization; if either library cannot be loaded an
        // UnsatisfiedLinkError is thrown and no method of this class can be used.
        System.loadLibrary("POzParser");
        System.loadLibrary("POzReport");
    }

    /**
     * Keyed by channel id; put replaces any earlier callback for that id, and storing null makes
     * the forwarders skip that channel.
     */
    private static SparseArray<POzCallback> mDataCallback = new SparseArray<POzCallback>();
    /**
     * Keyed by peripheral index, a key space separate from the channel ids used for callbacks.
     */
    private static SparseArray<POzBluePeripheral> mPeriphreal = new SparseArray<POzBluePeripheral>();


    public native static void init();
    public native static void setToken(String token);
    public native static void setDispatchMaxChannel(int maxChannel);
    public native static int  localActivate(Context context, String license);
    public native static int  remoteActivate(Context context, String license);
    public native static int licenseState(); // return state 0, "missing" 1 "invalid", 2 "valid", 3 "expired"
    public native static void start(int channelId, POzInfo info);
    public native static void stop(int channelId);
    public native static void setStoragePath(String path);
    public native static void configNetworkService(String source, int id, String phone, int channel, String salt);
    public native static boolean sendPeripheralStart(int channelId);
    public native static boolean sendPeripheralStop(int channelId);
    public native static POzDeviceInfo analyseBroadcastManufactureSpecificData(byte[] data, int length);
    public native static void loadChannelId(int peripheralIndex, int channelId);
    public native static void analyseData(int peripheralIndex, byte[] data);
    public native static void reset(int channelId);


    public static void setDataCallback(int channelId, POzCallback cb) {
        mDataCallback.put(channelId, cb);
    }

    public static void setBluePeripheral(int peripheralIndex, POzBluePeripheral bp) {
        mPeriphreal.put(peripheralIndex, bp);
    }

    /**
     * Passes the index back to the sender so one implementation can serve several peripherals;
     * returns false when no sender is registered for the index.
     */
    public static boolean peripheralSendData(int peripheralIndex,  byte[] data) {
        POzBluePeripheral p = mPeriphreal.get(peripheralIndex);
        if (p == null) return false;
        return p.sendData(peripheralIndex, data);
    }

    /**
     * Like the other forwarders, drops the event silently when no callback is registered for the
     * channel.
     */
    public static void willStartMonitor(int channelId) {
        POzCallback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.willStartMonitor(channelId);
    }

    public static void didStopMonitor(int channelId) {
        POzCallback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.didStopMonitor(channelId);
    }

    public static void onReceivePOz(int channelId, float pOz, long timestamp) {
        POzCallback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.onReceivePOz(channelId, pOz, timestamp);
    }

    public static void onReceiveOriRawData(int channelId, float temperature, float fluorescent, float reference, long timestamp) {
        POzCallback cb = mDataCallback.get(channelId);
        if (cb == null) return;
        cb.onReceiveOriRawData(channelId, temperature, fluorescent, reference, timestamp);
    }



    // 状态标记
    public static final int LICENSE_STATE_MISSING = 0;
    /**
     * Codes compared against the result of licenseState().
     */
    public static final int LICENSE_STATE_INVALID = 1;
    public static final int LICENSE_STATE_VALID = 2;
    public static final int LICENSE_STATE_EXPIRED = 3;
    public static final int LICENSE_STATE_LIMITED = 4;

    // 回调函数
    public interface POzCallback {
        // 开始计算
        void willStartMonitor(int channelId);
        // 结束计算
        void didStopMonitor(int channelId);

        /**
         * 得到 POz 数值
         * @param channelId channelId
         * @param timestamp 时间
         */
        void onReceivePOz(int channelId, float pOz, long timestamp);
        /**
         *
         * @param channelId channelId
         * @param timestamp 时间
         */
        void onReceiveOriRawData(int channelId, float temperature, float fluorescent, float reference, long timestamp);
    }
}
