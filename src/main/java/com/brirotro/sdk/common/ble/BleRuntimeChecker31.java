/*
 * Adds the Android 12 Bluetooth permissions to the status bitmask built by BleRuntimeChecker23.
 * onBluetoothPermissionCheck ORs in one bit per missing permission, and the static helpers test a
 * status for those bits.
 */
package com.brirotro.sdk.common.ble;

import android.Manifest;
import android.content.Context;

import com.brirotro.sdk.common.utils.PermissionHelper;

/**
 * From Android 12 scanning and connecting need the runtime permissions BLUETOOTH_SCAN and
 * BLUETOOTH_CONNECT; the old BLUETOOTH/BLUETOOTH_ADMIN are no longer granted.
 */
public class BleRuntimeChecker31 extends BleRuntimeChecker23 {

    /**
     * These are bits 14 and 15 (16384 and 32768). A status with both set, 0xC000, means neither
     * permission is granted.
     */
    public static int NO_BLUETOOTH_SCAN_PERMISSION = 1 << 14;
    public static int NO_BLUETOOTH_CONNECT_PERMISSION = 1 << 15;

    public BleRuntimeChecker31(Context context) {
        super(context);
    }

    @Override
    protected int onBluetoothPermissionCheck(Context context, int status) {
        // Bits already in the incoming status are kept; this method only adds flags and never
        // clears them.
        if (!PermissionHelper.hasPermission(mContext, Manifest.permission.BLUETOOTH_SCAN)) {
            status |= NO_BLUETOOTH_SCAN_PERMISSION;
        }
        if (!PermissionHelper.hasPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)) {
            status |= NO_BLUETOOTH_CONNECT_PERMISSION;
        }
        return status;
    }

    /**
     * True when the scan bit is clear, so a status of 0 reports the permission as present.
     */
    public static boolean hasBluetoothScanPermission(int status) {
        return ((status & NO_BLUETOOTH_SCAN_PERMISSION) == 0);
    }

    public static boolean hasBluetoothConnectPermission(int status) {
        return ((status & NO_BLUETOOTH_CONNECT_PERMISSION) == 0);
    }
}
