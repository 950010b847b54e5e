/*
 * Java face of a native temperature parser, in the same shape as the SpO2 one. Loading the class
 * loads two native libraries. A static SparseArray maps each channel id to a TemperatureCallback.
 * Device bytes, whether live or cached, go to the native analyse methods together with a tail
 * length and a timestamp. The static willStartMonitor, didStopMonitor, handleCacheStart,
 * handleCacheEnd and handleTemperatureData methods look up the channel's callback and forward to
 * it, doing nothing if none is set. The network-type and deploy-status constants are plain int
 * codes. Nothing in the Java code here reads them.
 */
package com.valrovio.tempparser;

import android.util.SparseArray;

public class TempParserLib {
	// 网络不启用
	public static final int NetworkTypeDisable = -1;
	// FTP 服务
	public static final int NetworkTypeFTP = 0;
	// HTTP 回调方式
	public static final int NetworkTypeHospitalSytem = 1;
	// 业务系统 回调方式
	public static final int NetworkTypeCloudPlatform = 2;
	// 网络服务部署成功
	public static final int NetworkDeploySuccess = 0;
	// 网络服务部署失败（缺少服务器地址等相关信息）
	public static final int NetworkDeployInfoLost = 1;
	// 网络服务部署失败（无wifi）
	public static final int NetworkDeployWifiNotFound = 2;
	// 网络服务部署失败（wifi不可用）
	public static final int NetworkDeployWifiDisable = 3;
	// 网络服务部署失败（服务不可用）
	public static final int NetworkDeployServerDisable = 4;
	// 网络服务部署中断
	public static final int NetworkDeployInterrupt = 253;
	// 网络服务部署超时
	public static final int NetworkDeployTimeout = 254;
	/**
	 * Holds one callback per channel id. setCallback overwrites an earlier callback for the same
	 * id, and a null entry behaves like no registration.
	 */
	private static SparseArray<TemperatureCallback> mCallback = new SparseArray<TemperatureCallback>();

    static {
    	// This runs once, the first time the class is used. If either library is missing, class
    	// initialisation fails with UnsatisfiedLinkError.
    	System.loadLibrary("TempParser");
    	System.loadLibrary("TempReport");
    }

    /**
     * Unlike the SpO2 callback, this one adds onCacheStart and onCacheEnd, which bracket data
     * replayed from the device cache.
     */
    public static abstract interface TemperatureCallback {
        public abstract void willStartMonitor(int channelId);
        public abstract void didStopMonitor(int channelId);
        public abstract void onCacheStart(int channelId);
        public abstract void onCacheEnd(int channelId);
        public abstract void onReceiveTemperatureData(int channelId, TemperatureData data, long timestamp);
    }

    public native static void setStoragePath(String path);

    public native static void init();

    public native static void reset(int channelId, TemperatureData temperatureData);

    /**
     * SparseArray does no locking, so registering while another thread dispatches needs outside
     * synchronization.
     */
    public static void setCallback(int channelId, TemperatureCallback cbk) {
    	mCallback.put(channelId, cbk);
    }

    public native static void setDispatchMaxChannel(int channelMax);

    public native static void loadChannelId(int channelId);

    public native static void startMonitor(int channelId, TempUserInfo info);

    public native static void stopMonitor(int channelId);

    public native static void analyseData(int channelId, byte[] data, int tailLen, long timestamp);

    public native static void analyseCacheData(int channelId, byte[] data, int tailLen, long timestamp);

    public native static void configNetworkService(int networkType,
    		String host, int port, String key, int timerInterval, String path, int lineCode, String token);

    public native static void setToken(String token);

    public native static String getVersion();

    public native static TempDeviceInfo analyseBroadcastManufactureSpecificData(byte[] data, int macType);

    /**
     * Each dispatcher below reads the callback at call time and checks it for null, so an event
     * for an unregistered channel is dropped without error.
     */
    public static void willStartMonitor(int channelId) {
    	TemperatureCallback cb = mCallback.get(channelId);
    	if (cb != null) {
    		cb.willStartMonitor(channelId);
    	}
    }
    public static void didStopMonitor(int channelId) {
    	TemperatureCallback cb = mCallback.get(channelId);
    	if (cb != null) {
    		cb.didStopMonitor(channelId);
    	}
    }
    public static void handleCacheStart(int channelId) {
    	TemperatureCallback cb = mCallback.get(channelId);
    	if (cb != null) {
    		cb.onCacheStart(channelId);
    	}    	
    }
    public static void handleCacheEnd(int channelId) {
    	TemperatureCallback cb = mCallback.get(channelId);
    	if (cb != null) {
    		cb.onCacheEnd(channelId);
    	}    	    	
    }
    /**
     * The TemperatureData object is passed to the callback by reference and is not copied.
     */
    public static void handleTemperatureData(int channelId, TemperatureData temperatureData, long timestamp) {
    	TemperatureCallback cb = mCallback.get(channelId);
    	if (cb != null) {
    		cb.onReceiveTemperatureData(channelId, temperatureData, timestamp);
    	}
    }
}
