package com.brirotro.sdk.common.ble;

import android.Manifest;
import android.content.Context;

import com.brirotro.sdk.common.utils.PermissionHelper;

public class BleRuntimeChecker23 extends BleRuntimeChecker18{

    /**
     * Bits 12 and 13 avoid clashing with the bits inherited from BleRuntimeChecker18.
     */
    public static int NO_LOCATION_PERMISSION = 1 << 12;
    public static int LOCATION_NOT_ENABLED = 1 << 13;


    public BleRuntimeChecker23(Context context) {
        super(context);
    }

    @Override
    protected int onSpecialAndroidVersionCheck(Context context, int status) {
        if (!PermissionHelper.hasPermission(mContext,Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionHelper.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            status |= NO_LOCATION_PERMISSION;
        }
        return status;
    }


    public static boolean hasLocationPermission(int status) {
        return ((status & NO_LOCATION_PERMISSION) == 0);
    }

    /**
     * Nothing shown here sets LOCATION_NOT_ENABLED, so this returns true unless a subclass sets
     * that bit.
     */
    public static boolean isLocationEnable(int status) {
        return ((status & LOCATION_NOT_ENABLED) == 0);
    }
}
