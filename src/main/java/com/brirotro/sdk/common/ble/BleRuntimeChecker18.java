/*
 * Extends the base runtime check with external storage checks. The version hook sets
 * SDCARD_NOT_AVAILABLE (bit 5) unless storage is mounted, and sets NO_SDCARD_PERMISSION (bit 8)
 * when WRITE_EXTERNAL_STORAGE is not granted. Two helpers test those bits.
 */
package com.brirotro.sdk.common.ble;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.brirotro.sdk.common.utils.PermissionHelper;

public class BleRuntimeChecker18 extends BleRuntimeChecker{
    
    public static int NO_SDCARD_PERMISSION = 1 << 8;
    public static int SDCARD_NOT_AVAILABLE = 1 << 5;

    public BleRuntimeChecker18(Context context) {
        super(context);
    }

    @Override
    protected int onSpecialAndroidVersionCheck(Context context, int status) {
        // Any state other than MEDIA_MOUNTED, including read-only mounting, counts as unavailable.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            status |= SDCARD_NOT_AVAILABLE;
        }
        if (!PermissionHelper.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            status |= NO_SDCARD_PERMISSION;
        }
        return status;
    }

    public static boolean hasSDCardPermission(int status) {
        return ((status & NO_SDCARD_PERMISSION) == 0);
    }

    public static boolean isSDCardAvailable(int status) {
        return ((status & SDCARD_NOT_AVAILABLE) == 0);
    }
}
