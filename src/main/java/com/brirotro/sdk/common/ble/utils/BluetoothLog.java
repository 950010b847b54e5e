/*
 * Static logging facade for the BLE module that forwards each message or throwable, unchanged, to
 * the VitalLog method of the same level.
 */
package com.brirotro.sdk.common.ble.utils;

import com.brirotro.sdk.common.utils.log.VitalLog;

/**
 * 蓝牙(BLE)模块的日志Logger
 */
public class BluetoothLog {

	public static void i(String msg) {
		VitalLog.i(msg);
	}


	public static void e(String msg) {
		VitalLog.e(msg);
	}


	public static void v(String msg) {
		VitalLog.v(msg);
	}


	public static void d(String msg) {
		VitalLog.d(msg);
	}


	public static void w(String msg) {
		VitalLog.w(msg);
	}


	public static void e(final Throwable e) {
		VitalLog.e(e);
	}


	public static void w(final Throwable e) {
		VitalLog.w(e);
	}
}
