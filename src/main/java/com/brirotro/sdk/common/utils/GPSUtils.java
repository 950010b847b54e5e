package com.brirotro.sdk.common.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtils {

    /** Whether location is switched on (by GPS or by network); BLE scans need it on older Android. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service, location counts as off.
        if (manager == null) {
            return false;
        }
        // Either provider being enabled is enough.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
