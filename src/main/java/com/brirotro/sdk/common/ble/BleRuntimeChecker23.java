/*
 * Replaces the storage checks inherited from BleRuntimeChecker18 with location checks. The version
 * hook does not call super, so bits 5 and 8 are never set here. It sets NO_LOCATION_PERMISSION
 * (bit 12) and LOCATION_NOT_ENABLED (bit 13), and hasLocationPermission and isLocationEnable test
 * them.
 */
package com.brirotro.sdk.common.ble;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.brirotro.sdk.common.utils.PermissionHelper;

public class BleRuntimeChecker23 extends BleRuntimeChecker18{

    public static int NO_LOCATION_PERMISSION = 1 << 12;
    public static int LOCATION_NOT_ENABLED = 1 << 13;


    public BleRuntimeChecker23(Context context) {
        super(context);
    }

    @Override
    protected int onSpecialAndroidVersionCheck(Context context, int status) {
        // Either fine or coarse location is enough; the flag is set only when both are missing.
        if (!PermissionHelper.hasPermission(mContext,Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionHelper.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            status |= NO_LOCATION_PERMISSION;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager skips this check and leaves the flag clear.
        if (locationManager != null
                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            status |= LOCATION_NOT_ENABLED;
        }
        return status;
    }


    public static boolean hasLocationPermission(int status) {
        return ((status & NO_LOCATION_PERMISSION) == 0);
    }

    /**
     * LOCATION_NOT_ENABLED is set when both GPS and network location providers are switched off,
     * so this returns false in that case.
     */
    public static boolean isLocationEnable(int status) {
        return ((status & LOCATION_NOT_ENABLED) == 0);
    }
}
