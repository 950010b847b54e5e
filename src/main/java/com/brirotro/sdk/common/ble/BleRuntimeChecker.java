/*
 * Checks whether the device and app can use Bluetooth LE and returns every problem found as one
 * int of bit flags, where 0 means every check passed. checkRuntime runs four hooks in a fixed
 * order, and each ORs its flags into the status it receives. The hooks cover BLE feature support,
 * the BLUETOOTH and BLUETOOTH_ADMIN permissions, adapter presence and state, and a
 * version-specific hook that adds nothing in this class. checkBleRuntime builds a checker for the
 * running API level on first use and then reuses it.
 */
package com.brirotro.sdk.common.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brirotro.sdk.common.utils.PermissionHelper;

public class BleRuntimeChecker {

    public static int CHECK_RESULT_OK = 0x00000000;

    /**
     * Each flag is a distinct single bit, so results combine with OR; the subclasses shown here
     * use further bits 5, 8, 12 and 13.
     */
    public static int NOT_SUPPORT_BLE = 1 << 0;
    public static int NO_BLUETOOTH_PERMISSION = 1 << 1;
    public static int NO_BLUETOOTH_ADMIN_PERMISSION = 1 << 2;
    public static int BLUETOOTH_NOT_AVAILABLE = 1 << 3;
    public static int BLUETOOTH_NOT_ENABLED = 1 << 4;

    protected Context mContext;

    public BleRuntimeChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    public int checkRuntime(Context context) {
        int status = CHECK_RESULT_OK;
        status = onBleSupportCheck(context, CHECK_RESULT_OK);
        status = onBluetoothPermissionCheck(context, status);
        status = onBleServiceStateCheck(context, status);
        status = onSpecialAndroidVersionCheck(context, status);
        return status;
    }

    protected int onSpecialAndroidVersionCheck(Context context, int status) {
        return status;
    }

    protected int onBleSupportCheck(Context context, int status) {
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            status |= NOT_SUPPORT_BLE;
        }
        return status;
    }

    protected int onBluetoothPermissionCheck(Context context, int status) {
        if (!PermissionHelper.hasPermission(mContext, Manifest.permission.BLUETOOTH)) {
            status |= NO_BLUETOOTH_PERMISSION;
        }
        if (!PermissionHelper.hasPermission(mContext, Manifest.permission.BLUETOOTH_ADMIN)) {
            status |= NO_BLUETOOTH_ADMIN_PERMISSION;
        }
        return status;
    }


    protected int onBleServiceStateCheck(Context context, int status) {
        BluetoothManager bl = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bl.getAdapter();
        // With no adapter, only BLUETOOTH_NOT_AVAILABLE (bit 3) is added before returning, so
        // BLUETOOTH_NOT_ENABLED is never set alongside it.
        if (adapter == null) {
            status |= BLUETOOTH_NOT_AVAILABLE;
            return status;
        }
        if (!adapter.isEnabled()) {
            status |= BLUETOOTH_NOT_ENABLED;
            return status;
        }
        return status;
    }

    public static boolean isSupportBLE(int status) {
        // Each helper tests one bit. For example, status 0b10010 (bits 1 and 4) gives true here
        // but false from hasBluetoothPermission and isBluetoothEnable.
        return ((status & NOT_SUPPORT_BLE) == 0);
    }

    public static boolean hasBluetoothPermission(int status) {
        return ((status & NO_BLUETOOTH_PERMISSION) == 0);
    }

    public static boolean hasBluetoothAdminPermission(int status) {
        return ((status & NO_BLUETOOTH_ADMIN_PERMISSION) == 0);
    }

    public static boolean isBluetoothEnable(int status) {
        return ((status & BLUETOOTH_NOT_ENABLED) == 0);
    }

    public static boolean isBluetoothAvailable(int status) {
        return ((status & BLUETOOTH_NOT_AVAILABLE) == 0);
    }

    private static class InternalSingleInstance {
        static BleRuntimeChecker runtimeChecker;

        public static void createInstance(Context context) {
            // Checks the newest level first: API 31 and above gets BleRuntimeChecker31, 23 to 30
            // gets BleRuntimeChecker23, 18 and below gets BleRuntimeChecker18, and 19 to 22 falls
            // through to the base class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                runtimeChecker = new BleRuntimeChecker31(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                runtimeChecker = new BleRuntimeChecker23(context);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                runtimeChecker = new BleRuntimeChecker18(context);
            } else {
                runtimeChecker = new BleRuntimeChecker(context);
            }
        }

        public static int checkRuntime(Context context) {
            // The checker is built from the first context seen and kept in a static field; later
            // contexts reach only the hooks that read their context parameter.
            if (runtimeChecker == null) {
                createInstance(context);
            }
            return runtimeChecker.checkRuntime(context);
        }
    }

    public static int checkBleRuntime(Context context) {
        return InternalSingleInstance.checkRuntime(context);
    }

}
