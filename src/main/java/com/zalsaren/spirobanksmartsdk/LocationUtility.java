/*
 * Tells whether device location is enabled by checking the GPS provider.
 */
package com.zalsaren.spirobanksmartsdk;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 *位置工具
 */
public class LocationUtility {
    public static boolean isLocationEnabled(Context context) {
        // Below API level 23 no check is made and the answer is always true.
        if (Build.VERSION.SDK_INT < 23) return true;
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Get Location Manager and check for the GPS location service
        if (mLocationManager != null)
            return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // A missing location service also counts as enabled.
        return true;

    }
}
