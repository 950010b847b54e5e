package com.brirotro.sdk.common.ble.utils;

import android.os.Build;

import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.BleRuntimeChecker18;
import com.brirotro.sdk.common.ble.BleRuntimeChecker23;
import com.brirotro.sdk.common.ble.BleRuntimeChecker31;

/**
 * Bluetooth related system check codes in Java
 */

public class CheckCodeUtils {

    /**
     * is support BLE
     *
     * @param code code
     * @return boolean
     */
    public static boolean isSupportBLE(int code) {

        // Each method reads one result from the code produced by the runtime check rather than
        // querying the system again.
        return BleRuntimeChecker.isSupportBLE(code);
    }


    /**
     * has bluetooth permission
     *
     * @param code code
     * @return boolean
     */
    public static boolean hasBluetoothPermission(int code) {

        return BleRuntimeChecker.hasBluetoothPermission(code);
    }


    /**
     * has bluetooth admin permission
     *
     * @param code code
     * @return boolean
     */
    public static boolean hasBluetoothAdminPermission(int code) {

        return BleRuntimeChecker.hasBluetoothAdminPermission(code);
    }


    /**
     * is bluetooth enable
     *
     * @param code code
     * @return boolean
     */
    public static boolean isBluetoothEnable(int code) {

        return BleRuntimeChecker.isBluetoothEnable(code);
    }


	/**
	 * is bluetooth available
	 *
	 * @return boolean
	 */
	public static boolean isBluetoothAvailable(int code) {

		return BleRuntimeChecker.isBluetoothAvailable(code);
	}


    /**
     * has external storage permission
     *
     * @return boolean
     */
    public static boolean hasSDCardPermission(int code) {

        // Storage permission is only checked through BleRuntimeChecker18 on API 18 and below; on
        // newer versions this always returns true.
        if (android.os.Build.VERSION.SDK_INT <= 18) {
            return BleRuntimeChecker18.hasSDCardPermission(code);
        }
        return true;
    }


    /**
     * is external storage available
     *
     * @return boolean
     */
    public static boolean isSDCardAvailable(int code) {

        // Unlike the permission check, availability is read from the code on every API level.
        return BleRuntimeChecker18.isSDCardAvailable(code);
    }


    /**
     * has location permission
     *
     * @return boolean
     */
    public static boolean hasLocationPermission(int code) {

        // Location permission is only part of the runtime checks from Android M onward; earlier
        // versions always return true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return BleRuntimeChecker23.hasLocationPermission(code);
        }
        return true;
    }


    /**
     * is location enable
     *
     * @param code code
     * @return boolean
     */
    public static boolean isLocationEnable(int code) {

        // Location services are only checked from Android M onward, otherwise this always returns
        // true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return BleRuntimeChecker23.isLocationEnable(code);
        }
        return true;
    }

	/**
	 * has bluetooth scan permission
	 *
	 * @param code code
	 * @return boolean
	 */
	public static boolean hasBluetoothScanPermission(int code) {

		// The scan permission exists only from Android S, so older versions always return true.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			return BleRuntimeChecker31.hasBluetoothScanPermission(code);
		}
		return true;
	}

	/**
	 * has bluetooth connect permission
	 *
	 * @param code code
	 * @return boolean
	 */
	public static boolean hasBluetoothConnectPermission(int code) {

		// The connect permission exists only from Android S, so older versions always return true.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			return BleRuntimeChecker31.hasBluetoothConnectPermission(code);
		}
		return true;
	}
}
